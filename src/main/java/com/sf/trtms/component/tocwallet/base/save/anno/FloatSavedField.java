package com.sf.trtms.component.tocwallet.base.save.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a float field that BaseStateActivity fills from the launch extras or saved state under key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FloatSavedField {
    String key();

    float defaultValue() default 0f;
}
