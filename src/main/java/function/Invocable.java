package function;

import kotlin.jvm.functions.Function1;

/** A function of one argument, as Kotlin calls it. */
public interface Invocable extends Function1<Object, Object> {
}
