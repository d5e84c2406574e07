package result;

/** Told the result a started activity answered. */
public interface ActivityResultListener {
    void onActivityResult(Object result);
}
