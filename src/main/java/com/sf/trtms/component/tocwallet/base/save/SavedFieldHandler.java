/*
 * Handler for one annotation type: injectField reads a value from the intent or bundle into a
 * field, and saveField writes it back into a bundle.
 */
package com.sf.trtms.component.tocwallet.base.save;

import android.content.Intent;
import android.os.Bundle;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public interface SavedFieldHandler<T extends Annotation> {
    void injectField(T annotation, Object target, Field field, Intent intent, Bundle bundle);

    void saveField(Bundle bundle, Object target, Field field, T annotation);
}
