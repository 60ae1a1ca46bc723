package androidx.databinding;

/**
 * The data binding compiler's component interface; this app's layouts use no binding adapters, so
 * it has no methods.
 */
public interface DataBindingComponent {
}
