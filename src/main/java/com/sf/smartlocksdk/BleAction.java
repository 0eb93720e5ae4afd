/*
 * Integer codes for Bluetooth lock events and results, plus one request code for enabling
 * Bluetooth. The last three digits group the codes by operation: 001 connection, 002 opening, 003
 * closing, 004 password change, 005 key change, 006 forced opening, 007 reset, 008 firmware
 * upgrade, 009 version, 010 lock information, 011 unrecognised response.
 */
package com.sf.smartlocksdk;

/**
 * The leading digit usually marks the outcome: 1 for success, 2 for failure, and 3 or 4 for other
 * states. The upgrade group differs: 10008 enters upgrade mode, 30008 reports progress, 40008 is
 * success and 50008 is failure. These are compile-time constants, so callers compiled against them
 * keep the old number if one changes.
 */
public final class BleAction {
    /**
     * 蓝牙启动
     */
    public final static int REQUEST_ENABLE_BT = 10000;
    /**
     * 成功连接蓝牙
     */
    public final static int Ble_Connect_Success = 10001;
    /**
     * 连接蓝牙失败
     */
    public final static int Ble_Connect_Fail = 20001;
    /**
     * 正在连接蓝牙
     */
    public final static int Ble_Connecting = 30001;

    /**
     * 蓝牙未连接
     */
    public final static int Ble_UnConnect = 40001;

    /**
     * 开锁成功
     */
    public final static int Ble_Open_Lock_Success = 10002;
    /**
     * 开锁失败
     */
    public final static int Ble_Open_Lock_Fail = 20002;

    /**
     * 已开锁
     */
    public final static int Ble_Unlocked = 30002;

    /**
     * 关锁成功
     */
    public final static int Ble_Close_Lock_Success = 10003;

    /**
     * 关锁失败
     */
    public final static int Ble_Close_Lock_Fail = 20003;

    /**
     * 已关锁
     */
    public final static int Ble_Locked = 30003;

    /**
     * 修改密码成功
     */
    public final static int Ble_Change_Pwd_Success = 10004;
    /**
     * 修改密码失败
     */
    public final static int Ble_Change_Pwd_Fail = 20004;

    /**
     * 旧密码输入错误
     */
    public final static int Ble_Old_Pwd_Error = 30004;

    /**
     * 修改秘钥成功
     */
    public final static int Ble_Modify_Key_Success = 10005;
    /**
     * 修改秘钥失败
     */
    public final static int Ble_Modify_Key_Fail = 20005;

    /**
     * 待关锁
     */
    public final static int Ble_Wait_Lock = 40003;

    /**
     * 强制开锁成功
     */
    public final static int Ble_Force_Open_Lock_Success = 10006;
    /**
     * 强制开锁失败
     */
    public final static int Ble_Force_Open_Lock_Fail = 20006;

    /**
     * 重置成功
     */
    public final static int Ble_Reset_Success = 10007;
    /**
     * 重置失败
     */
    public final static int Ble_Reset_Fail = 20007;

    /**
     * 升级成功
     */
    public final static int Ble_Firmware_Upgrade_Success = 40008;
    /**
     * 升级失败
     */
    public final static int Ble_Firmware_Upgrade_Fail = 50008;
    /**
     * 升级进度
     */
    public final static int Ble_Firmware_Upgrade = 30008;

    /**
     * 进入升级模式成功
     */
    public final static int Ble_Firmware_Upgrade_Mode = 10008;
    /**
     *  升级不支持
     */
    public final static int Ble_Firmware_Upgrade_Nonsupport= 20008;

    /**
     * 固件版本
     */
    public final static int Ble_Firmware_Version = 10009;
    /**
     * 锁体信息
     */
    public final static int Ble_Lock_Info = 10010;
    /**
     * 控制命令响应数据错误，无法识别稳定
     */
    public final static int Ble_Resp_Data_Error = 10011;

}
