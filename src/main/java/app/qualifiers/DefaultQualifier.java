package app.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the Executor that runs work on the shared default pool. */
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultQualifier {
}
