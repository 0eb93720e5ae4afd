/*
 * Makes random Boolean values for both boolean and Boolean, optionally choosing among annotation
 * strings.
 */
package com.sf.trtms.lib.common.mock.handler;

import com.sf.trtms.lib.common.mock.ClassGenerateHandler;

public class BooleanGenerateHandler extends AbstractGenerateHandler implements ClassGenerateHandler {

    /**
     * Holding both strings makes the default a fair coin flip.
     */
    private final String[] DEFAULT_VALUE = {Boolean.TRUE.toString(), Boolean.FALSE.toString()};

    @Override
    public boolean canHandler(Class clazz) {
        return Boolean.class.isAssignableFrom(clazz) || boolean.class.isAssignableFrom(clazz);
    }

    @Override
    public Object generateValue(Class clazz, String[] mockValue) {
        // Boolean.valueOf yields true only for "true" in any case, so an annotation value such as
        // "yes" gives false.
        return Boolean.valueOf(randomValue(mockValue, DEFAULT_VALUE));
    }
}
