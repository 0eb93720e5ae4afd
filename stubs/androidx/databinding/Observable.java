// Stand-in for androidx.databinding:databinding-common (not served by Maven Central): Observable.
package androidx.databinding;

/** An object whose properties notify callbacks when they change. */
public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId is a BR id, or BR._all (0) when every property changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
