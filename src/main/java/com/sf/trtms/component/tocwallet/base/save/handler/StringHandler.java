/*
 * Moves a String field tagged with StringSavedField in and out of extras, with the annotation key
 * used for both reading and saving. Injection falls back to the annotation's defaultValue when
 * ExtrasKt.getString finds nothing.
 */
package com.sf.trtms.component.tocwallet.base.save.handler;

import android.content.Intent;
import android.os.Bundle;

import com.sf.trtms.component.tocwallet.base.save.SavedFieldHandler;
import com.sf.trtms.component.tocwallet.base.save.anno.StringSavedField;

import app.extras.ExtrasKt;

import java.lang.reflect.Field;

public class StringHandler implements SavedFieldHandler<StringSavedField> {
    @Override
    public void injectField(StringSavedField annotation, Object target, Field field, Intent intent, Bundle bundle) {
        String defaultValue = annotation.defaultValue();
        String name = annotation.key();

        try {
            field.set(target, ExtrasKt.getString(intent, bundle, name, defaultValue));
        } catch (IllegalAccessException e) {
            // An access failure is only printed, and the field keeps its previous value.
            e.printStackTrace();
        }

    }

    @Override
    public void saveField(Bundle bundle, Object target, Field field, StringSavedField annotation) {
        try {
            // putString stores the value as is, with no unboxing step as in the numeric handlers.
            bundle.putString(annotation.key(), (String)field.get(target));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
