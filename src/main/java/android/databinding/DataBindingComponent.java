package android.databinding;

/**
 * The component that the data-binding processor generates for this app. The app's layouts use
 * no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
