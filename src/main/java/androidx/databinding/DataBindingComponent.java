package androidx.databinding;

/**
 * The component interface that data binding generates for the app's binding adapters; the app
 * declares no instance adapters, so it has no members.
 */
public interface DataBindingComponent {
}
