/*
 * Returns the text before the first comma of a non-blank string, so "A,B" gives "A"; otherwise
 * null.
 */
package com.sf.shiva.oms.csm.utils.common.utils;

/**
 * oms扩展属性解析器
 *
 */
public class ExtendUtils {
    
    private ExtendUtils(){
        
    }

    public static String parsingOrganization(String org){
        if(StringUtils.isNotBlank(org)){
            String[] strings = org.split(",");
            return strings[0];
        }
        return null;
    }

}
