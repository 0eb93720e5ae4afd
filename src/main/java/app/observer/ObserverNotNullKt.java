/*
 * Forwards a value to onChangedNotNull only when it is non-null; null updates are dropped.
 */
package app.observer;

import com.sf.tbp.lib.slbase.ext.ObserverExt;

public final class ObserverNotNullKt {
    public static void dispatchNotNull(ObserverExt observer, Object value) {
        if (value != null) {
            observer.onChangedNotNull(value);
        }
    }
}
