package holder;

/** Holds the fragment that started a request, for the code that handles its result. */
public class FragmentHolder {
    public final Object fragment;

    public FragmentHolder(Object fragment) {
        this.fragment = fragment;
    }
}
