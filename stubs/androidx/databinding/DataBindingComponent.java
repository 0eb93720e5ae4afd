// Stand-in for androidx.databinding:databinding-runtime (not served by Maven Central): DataBindingComponent.
package androidx.databinding;

/** Carries the instance binding adapters of a binding; the project's layouts use only static ones. */
public interface DataBindingComponent {
}
