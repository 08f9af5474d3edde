package androidx.databinding;

/**
 * The app's data-binding component, which the Android build generates: the app declares no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
