package functions;

import kotlin.jvm.functions.Function0;

/** Makes a value on demand, as a Kotlin function of no arguments. */
public interface ValueSupplier extends Function0<Object> {
}
