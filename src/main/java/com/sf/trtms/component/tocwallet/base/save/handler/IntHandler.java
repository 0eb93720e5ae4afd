/*
 * Moves an int field tagged with IntSavedField in and out of extras, with the annotation key used
 * for both reading and saving. Injection falls back to the annotation's defaultValue when
 * ExtrasKt.getInt finds nothing.
 */
package com.sf.trtms.component.tocwallet.base.save.handler;

import android.content.Intent;
import android.os.Bundle;

import com.sf.trtms.component.tocwallet.base.save.SavedFieldHandler;
import com.sf.trtms.component.tocwallet.base.save.anno.IntSavedField;

import app.extras.ExtrasKt;

import java.lang.reflect.Field;

public class IntHandler implements SavedFieldHandler<IntSavedField> {
    @Override
    public void injectField(IntSavedField annotation, Object target, Field field, Intent intent, Bundle bundle) {
        int defaultValue = annotation.defaultValue();
        String name = annotation.key();

        try {
            field.set(target, ExtrasKt.getInt(intent, bundle, name, defaultValue));
        } catch (IllegalAccessException e) {
            // An access failure is only printed, and the field keeps its previous value.
            e.printStackTrace();
        }

    }

    @Override
    public void saveField(Bundle bundle, Object target, Field field, IntSavedField annotation) {
        try {
            // The boxed value is cast to Integer and unboxed by putInt.
            bundle.putInt(annotation.key(), (Integer)field.get(target));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
