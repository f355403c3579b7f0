// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// for each app (the runtime isn't served here). This app's bindings call no instance binding
// adapters, so it declares no getters.
package androidx.databinding;

/** Supplies instance binding adapters to bindings; this app's bindings use only static ones. */
public interface DataBindingComponent {
}
