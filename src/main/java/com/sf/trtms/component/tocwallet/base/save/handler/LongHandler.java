/*
 * Moves a long field tagged with LongSavedField in and out of extras, with the annotation key used
 * for both reading and saving. Injection falls back to the annotation's defaultValue when
 * ExtrasKt.getLong finds nothing.
 */
package com.sf.trtms.component.tocwallet.base.save.handler;

import android.content.Intent;
import android.os.Bundle;

import com.sf.trtms.component.tocwallet.base.save.SavedFieldHandler;
import com.sf.trtms.component.tocwallet.base.save.anno.LongSavedField;

import app.extras.ExtrasKt;

import java.lang.reflect.Field;

public class LongHandler implements SavedFieldHandler<LongSavedField> {
    @Override
    public void injectField(LongSavedField annotation, Object target, Field field, Intent intent, Bundle bundle) {
        long defaultValue = annotation.defaultValue();
        String name = annotation.key();

        try {
            field.set(target, ExtrasKt.getLong(intent, bundle, name, defaultValue));
        } catch (IllegalAccessException e) {
            // An access failure is only printed, and the field keeps its previous value.
            e.printStackTrace();
        }

    }

    @Override
    public void saveField(Bundle bundle, Object target, Field field, LongSavedField annotation) {
        try {
            // The boxed value is cast to Long and unboxed by putLong.
            bundle.putLong(annotation.key(), (Long)field.get(target));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
