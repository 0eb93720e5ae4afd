// Stand-in for androidx.databinding:adapters (not served by Maven Central): CompoundButtonBindingAdapter.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    /** android:checked; sets it only when it changes, so no listener hears a repeat. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
