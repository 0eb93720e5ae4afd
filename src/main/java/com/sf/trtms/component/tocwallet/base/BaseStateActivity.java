/*
 * Fills annotated fields of the concrete activity from the launching intent or a restored bundle,
 * and writes them back when state is saved. handleIntent walks the subclass's declared fields and
 * asks HandlerFactory for a handler for each annotation; the handler injects the value, and the
 * field is remembered in mSavedFieldMap. onSaveInstanceState replays that map through the same
 * handlers to store each value under its annotation key, so only fields seen by handleIntent are
 * saved.
 */
package com.sf.trtms.component.tocwallet.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.sf.trtms.component.tocwallet.base.save.HandlerFactory;
import com.sf.trtms.component.tocwallet.base.save.SavedFieldHandler;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseStateActivity<VM extends BaseViewModel, Binding extends ViewDataBinding> extends BaseBindingActivity<VM, Binding> {
    /**
     * Maps each injected field to the annotation that matched it; if one field carries two
     * recognised annotations, put keeps only the later one.
     */
    private HashMap<Field, Annotation> mSavedFieldMap = new HashMap();

    private void injectField(Annotation[] annotations, Field field, Intent intent, Bundle bundle) {
        int i = 0;

        for(int length = annotations.length; i < length; ++i) {
            Annotation annotation = annotations[i];
            // A null handler means the annotation has no handler, so it is skipped.
            SavedFieldHandler handler = HandlerFactory.get(annotation);
            if (handler != null) {
                handler.injectField(annotation, this, field, intent, bundle);
                this.mSavedFieldMap.put(field, annotation);
            }
        }

    }

    @Override
    public void handleIntent(Intent intent, Bundle bundle) {
        super.handleIntent(intent, bundle);
        // getDeclaredFields covers only the concrete subclass, not fields inherited from classes
        // between it and this one.
        Field[] fields = this.getClass().getDeclaredFields();
        int count = fields.length;

        for(int i = 0; i < count; ++i) {
            Field field = fields[i];
            // Lets handlers read and write private fields.
            field.setAccessible(true);
            injectField(field.getAnnotations(), field, intent, bundle);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Iterator<Map.Entry<Field, Annotation>> iterator = this.mSavedFieldMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<Field, Annotation> entry = iterator.next();
            Field key = entry.getKey();
            Annotation value = entry.getValue();
            SavedFieldHandler handler = HandlerFactory.get(value);
            if (handler != null) {
                handler.saveField(bundle, this, key, value);
            }
        }

    }
}
