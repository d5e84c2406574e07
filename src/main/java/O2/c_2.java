package O2;

/** The status text (e) the receiver application on a cast device reported. */
public final class c_2 {
    public final String e;

    public c_2(String e) {
        this.e = e;
    }
}
