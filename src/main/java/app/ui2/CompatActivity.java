package app.ui2;

/** The compat activity the single sign-on screens build on; it is the app's compat activity. */
public class CompatActivity extends compat.CompatActivity {
}
