package app.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the Executor that runs work on the background pool, for long work. */
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundQualifier {
}
