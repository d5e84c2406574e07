package g;

/**
 * An activity result callback: f is handed the result (a g.a_2).
 */
public interface b_2 {

    void f(Object result);
}
