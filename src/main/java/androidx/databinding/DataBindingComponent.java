package androidx.databinding;

/**
 * The app's binding component, generated per app: it hands out the instances of non-static
 * binding adapters. Every binding adapter of this app is static, so it has no getters.
 */
public interface DataBindingComponent {
}
