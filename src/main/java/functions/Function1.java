package functions;

/** A callback of one value (what a screen observes), as a Kotlin function of one argument. */
public interface Function1 extends kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    Object invoke(Object value);
}
