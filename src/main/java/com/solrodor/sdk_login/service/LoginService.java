package com.solrodor.sdk_login.service;

import android.content.Context;

import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean;
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.solrodor.sdk_login.bean.rs.GrantServiceTicketRsBean;
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean;
import com.solrodor.sdk_login.bean.rs.ModifyPhoneRsBean;
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean;
import com.solrodor.sdk_login.bean.rs.SendPhoneMessageRsBean;
import com.solrodor.sdk_login.bean.rs.TicketValidateRsBean;
import com.solrodor.sdk_login.net.HttpReply;

/**
 * Instances come from LoginServiceFactory as a proxy that forwards every call to LoginServiceImpl
 * through reflection.
 */
public interface LoginService {


    /**
     * 初始化SDK
     *
     * @param orgCode 机构编码
     * @param context context文件
     */
    void init(String orgCode, Context context);

    /**
     * 获取登录配置信息，默认登录的方式，登录的logo等
     * @param orgCode 机构编码
     * @param httpReply 回调
     */
    void initLoginConfigure(String orgCode,HttpReply<AppGetConfigureRsBean> httpReply) ;


    /**
     * 发送短信验证码
     * @param httpReply 回调
     */
    void sendMessage(String phone, HttpReply<SendMessageRsBean> httpReply);

    /**
     * 修改手机号
     * @param oldPhone 旧的手机号
     * @param phone 修改后的手机号
     * @param messageCode 短信验证码
     * @param httpReply  回调
     */
    void modifyPhone(String oldPhone, String phone, String messageCode, HttpReply<ModifyPhoneRsBean> httpReply);

    /**
     * @param orgCode 当前登录的机构编码
     * @param phone 手机号
     * @param loginPassword  登录密码
     * @param sfCode  短信验证码
     * @param netPassword   云仓账号密码
     * @param httpReply  回调
     */
    void appLogin(String orgCode, String phone, String loginPassword, String sfCode, String netPassword, HttpReply<AppLoginRsBean> httpReply);


    /**
     * 校验验证码
     * @param phone 手机号
     * @param code 短信验证码
     * @param httpReply  回调
     */
    void validateMessage(String phone,String code,HttpReply<MessageValidateRsBean> httpReply);

    /**
     * 获取用户信息
     * @param httpReply 回调
     */
    void getUserInfo(HttpReply<GetUserInfoRsBean> httpReply);

    /**
     * 根据票据ticket 以及 系统orgCode，获取出ServiceTicket
     *
     * @param ticket ticket凭证
     * @param orgCode 系统orgCode
     */
    void grantServiceTicket(String ticket, String orgCode,
                            HttpReply<GrantServiceTicketRsBean> httpReply);

    /**
     * 业务方验证ticket，核验ticket 是否过期，核验用户是否已经注销。
     *
     * @param serviceTicket 已经获取到的，用于查询信息
     */
    void ticketValidate(String serviceTicket, HttpReply<TicketValidateRsBean> httpReply);

    /**
     * Results arrive through httpReply, as with the other request methods.
     */
    void sendPhoneMessage(String loginFlag, String mobile, HttpReply<SendPhoneMessageRsBean> httpReply);

}
