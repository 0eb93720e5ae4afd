package com.sf.shiva.oms.csm.utils;

import java.util.Set;

/**
 * 获取月结大客户自定义箱规则接口
 */
public interface ICustomerBoxRuleObtain {

    /**
     * 获取月结大客户箱规则 所见即所得：如果需要学习则在自己的实现类中学习其逻辑，而在这里仅做调用（需对学习结果进行处理，return给工具类）
     * @param customerCode 月结客户代码
     * @param boxNo 需校验的箱号
     * @return Set<String> 自定义箱规则
     */
    Set<String> getBoxRule(String customerCode, String boxNo);
}
