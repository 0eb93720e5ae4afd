/*
 * Derives an invoice code from a comma-separated string.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

/**
 * 发票业务相关工具类
 */

public class InvoiceUtils {


    private InvoiceUtils(){}
    /**
     *转换光大增值税专用发票编码
     * @param originInvoice 原始编码
     * @return invoiceCode 目标编码
     */

    public static String getEverbrightVATCode(String originInvoice) {
       if (StringUtils.isBlank(originInvoice)) {
           return null;
       }
       String[] invoiceStrs = originInvoice.split(",");
       // Requires at least four fields, the first two both "01", and non-blank third and fourth
       // fields. The result is the third and fourth fields joined, so "01,01,A,B" gives "AB".
       // Because split drops trailing empty fields, "01,01,A," yields only three fields and
       // returns null.
       if (invoiceStrs.length >= 4 && "01".equals(invoiceStrs[0]) && "01".equals(invoiceStrs[1]) && StringUtils.isNotBlank(invoiceStrs[2]) && StringUtils.isNotBlank(invoiceStrs[3])) {
            return new StringBuilder(invoiceStrs[2]).append(invoiceStrs[3]).toString();
        }
       return null;
    }
}
