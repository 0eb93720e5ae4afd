/*
 * Annotation retained at runtime on methods, holding the candidate strings a mock value is picked
 * from.
 */
package com.sf.trtms.lib.common.mock;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 放在set方法上：生成该属性时从这些值中随机取一个
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MockValue {
    String[] value();
}
