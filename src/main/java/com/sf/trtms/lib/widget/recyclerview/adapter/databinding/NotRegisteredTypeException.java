package com.sf.trtms.lib.widget.recyclerview.adapter.databinding;

/**
 * Thrown for an item whose class (and no supertype of it) has a registered binder.
 */
public class NotRegisteredTypeException extends RuntimeException {

    public NotRegisteredTypeException(Class<?> clazz) {
        super("Do you have registered the binder for " + clazz.getName() + " in the adapter/pool?");
    }
}
