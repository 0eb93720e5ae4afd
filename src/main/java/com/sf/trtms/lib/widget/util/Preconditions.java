/*
 * Null check that returns its argument, so it can wrap an expression inline.
 */
package com.sf.trtms.lib.widget.util;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
