package app.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the Executor that runs work on the main thread. */
@Retention(RetentionPolicy.RUNTIME)
public @interface UiQualifier {
}
