package widgets;

/** Told when the selected page changes. */
public interface PageListener {
    void onPageChanged(int position);
}
