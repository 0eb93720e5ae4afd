/*
 * Source-only annotation whose string constants list the accepted app names; compiled classes keep
 * none of it.
 */
package com.sf.tbp.lib.slbase.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppNameType {
    String SL = "sl";
    String QYB = "qyb";
    String FQS = "fqs";
    String YJY = "yjy";
}
