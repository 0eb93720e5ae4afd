/*
 * Maps each of the five saved-field annotation types to one shared handler instance; the map is
 * built once when the class loads and only read afterwards.
 */
package com.sf.trtms.component.tocwallet.base.save;

import com.sf.trtms.component.tocwallet.base.save.anno.DoubleSavedField;
import com.sf.trtms.component.tocwallet.base.save.anno.FloatSavedField;
import com.sf.trtms.component.tocwallet.base.save.anno.IntSavedField;
import com.sf.trtms.component.tocwallet.base.save.anno.LongSavedField;
import com.sf.trtms.component.tocwallet.base.save.anno.StringSavedField;
import com.sf.trtms.component.tocwallet.base.save.handler.DoubleHandler;
import com.sf.trtms.component.tocwallet.base.save.handler.FloatHandler;
import com.sf.trtms.component.tocwallet.base.save.handler.IntHandler;
import com.sf.trtms.component.tocwallet.base.save.handler.LongHandler;
import com.sf.trtms.component.tocwallet.base.save.handler.StringHandler;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

/**
 * The handler for each saved-field annotation type; null for any other annotation.
 */
public final class HandlerFactory {
    /**
     * Keyed by annotation interface; one handler per key serves every field that carries that
     * annotation, so any state a handler held would be shared across all of those fields.
     */
    private static final Map<Class<? extends Annotation>, SavedFieldHandler> HANDLERS = new HashMap<>();

    static {
        HANDLERS.put(IntSavedField.class, new IntHandler());
        HANDLERS.put(LongSavedField.class, new LongHandler());
        HANDLERS.put(FloatSavedField.class, new FloatHandler());
        HANDLERS.put(DoubleSavedField.class, new DoubleHandler());
        HANDLERS.put(StringSavedField.class, new StringHandler());
    }

    private HandlerFactory() {
    }

    public static SavedFieldHandler get(Annotation annotation) {
        // Uses annotationType() rather than getClass(), because an annotation instance at run time
        // is a proxy class, not the annotation interface; any other annotation gives null, which
        // callers have to check for.
        return HANDLERS.get(annotation.annotationType());
    }
}
