package H1;

/** A resource the engine hands out, counted by how many users hold it. */
public class v_2 {
    public final F_2 resource;

    public v_2(F_2 resource) {
        this.resource = resource;
    }
}
