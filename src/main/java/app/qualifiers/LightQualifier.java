package app.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the Executor that runs work on the pool for short, non-blocking work. */
@Retention(RetentionPolicy.RUNTIME)
public @interface LightQualifier {
}
