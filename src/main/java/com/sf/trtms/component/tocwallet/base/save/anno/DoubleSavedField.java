package com.sf.trtms.component.tocwallet.base.save.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a double field that BaseStateActivity fills from the launch extras or saved state under key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DoubleSavedField {
    String key();

    double defaultValue() default 0d;
}
