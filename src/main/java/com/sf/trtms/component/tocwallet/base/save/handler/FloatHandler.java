/*
 * Moves a float field tagged with FloatSavedField in and out of extras, with the annotation key
 * used for both reading and saving. Injection falls back to the annotation's defaultValue when
 * ExtrasKt.getFloat finds nothing.
 */
package com.sf.trtms.component.tocwallet.base.save.handler;

import android.content.Intent;
import android.os.Bundle;

import com.sf.trtms.component.tocwallet.base.save.SavedFieldHandler;
import com.sf.trtms.component.tocwallet.base.save.anno.FloatSavedField;

import app.extras.ExtrasKt;

import java.lang.reflect.Field;

public class FloatHandler implements SavedFieldHandler<FloatSavedField> {
    @Override
    public void injectField(FloatSavedField annotation, Object target, Field field, Intent intent, Bundle bundle) {
        float defaultValue = annotation.defaultValue();
        String name = annotation.key();

        try {
            field.set(target, ExtrasKt.getFloat(intent, bundle, name, defaultValue));
        } catch (IllegalAccessException e) {
            // An access failure is only printed, and the field keeps its previous value.
            e.printStackTrace();
        }

    }

    @Override
    public void saveField(Bundle bundle, Object target, Field field, FloatSavedField annotation) {
        try {
            // The boxed value is cast to Float and unboxed by putFloat.
            bundle.putFloat(annotation.key(), (Float)field.get(target));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
