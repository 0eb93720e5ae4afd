package com.sf.trtms.component.tocwallet.base.save.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a int field that BaseStateActivity fills from the launch extras or saved state under key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IntSavedField {
    String key();

    int defaultValue() default 0;
}
