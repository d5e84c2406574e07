package screens;

/** A fragment that gives the activity it is shown in. */
public interface HostFragment {
    androidx.fragment.app.FragmentHostActivity getHostActivity();
}
