/*
 * Moves a double field tagged with DoubleSavedField in and out of extras, with the annotation key
 * used in both directions so that a saved value is read back from the same key. Injection falls
 * back to the annotation's defaultValue when ExtrasKt.getDouble finds nothing.
 */
package com.sf.trtms.component.tocwallet.base.save.handler;

import android.content.Intent;
import android.os.Bundle;

import com.sf.trtms.component.tocwallet.base.save.SavedFieldHandler;
import com.sf.trtms.component.tocwallet.base.save.anno.DoubleSavedField;

import app.extras.ExtrasKt;

import java.lang.reflect.Field;

public class DoubleHandler implements SavedFieldHandler<DoubleSavedField> {
    @Override
    public void injectField(DoubleSavedField annotation, Object target, Field field, Intent intent, Bundle bundle) {
        double defaultValue = annotation.defaultValue();
        String name = annotation.key();

        try {
            field.set(target, ExtrasKt.getDouble(intent, bundle, name, defaultValue));
        } catch (IllegalAccessException e) {
            // An access failure is only printed, and the field keeps its previous value.
            e.printStackTrace();
        }

    }

    @Override
    public void saveField(Bundle bundle, Object target, Field field, DoubleSavedField annotation) {
        try {
            // The field value comes back boxed, so it is cast to Double before putDouble unboxes
            // it.
            bundle.putDouble(annotation.key(), (Double)field.get(target));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
