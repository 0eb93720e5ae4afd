package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;

public class SecurityCodeUtils {

    private SecurityCodeUtils() {
    }

    /**
     * 是否是防伪码
     *
     * @param securityCode securityCode
     * @return boolean false：否  true：是
     */
    public static boolean isCurityCode(String securityCode) {
        // Delegates wholly to the match rule; no check code is verified here.
        return MatchRuleBiz.matchCurityCode(securityCode);
    }

}
