/*
 * Makes Date values set to the current time for Date and its subclasses; annotation values are
 * ignored.
 */
package com.sf.trtms.lib.common.mock.handler;

import com.sf.trtms.lib.common.mock.ClassGenerateHandler;

import java.util.Date;

public class DateGenerateHandler extends AbstractGenerateHandler implements ClassGenerateHandler {

    @Override
    public boolean canHandler(Class clazz) {
        return Date.class.isAssignableFrom(clazz);
    }

    @Override
    public Object generateValue(Class clazz, String[] mockValue) {
        // An exact Date is built directly.
        if (Date.class.equals(clazz)) {
            return new Date();
        }
        try {
            // A subclass such as java.sql.Timestamp is built through its long constructor, and if
            // that fails a plain Date is returned instead.
            return clazz.getConstructor(long.class).newInstance(System.currentTimeMillis());
        } catch (Exception e) {
            return new Date(System.currentTimeMillis());
        }
    }
}
