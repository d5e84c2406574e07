/*
 * Supplies coroutine dispatchers to an injection container. Each of the four shared instances
 * looks up a differently qualified Executor in the container passed to create and wraps it with
 * ExecutorsKt.from, the kotlinx.coroutines adapter from Executor to dispatcher. The kind field,
 * fixed at construction, is the only difference between instances and picks the qualifier.
 */
package app.dispatch5;

import app.container.BezierCurve;

import app.inject.InstanceFactory;
import app.inject.QualifiedKey;

import app.parcel.ParcelMapUtils;

import app.qualifiers.BackgroundQualifier;
import app.qualifiers.DefaultQualifier;
import app.qualifiers.LightQualifier;
import app.qualifiers.UiQualifier;

import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorsKt;

public final class ExecutorProvider implements InstanceFactory {
    public static final ExecutorProvider backgroundExecutor = new ExecutorProvider(0);
    public static final ExecutorProvider uiExecutor = new ExecutorProvider(1);
    public static final ExecutorProvider defaultExecutor = new ExecutorProvider(2);
    public static final ExecutorProvider lightExecutor = new ExecutorProvider(3);

    /**
     * Kinds 0, 1 and 2 select the background, UI and default qualifiers; any other value selects
     * the light qualifier.
     */
    public final int kind;

    public ExecutorProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(BezierCurve container) {
        switch (this.kind) {
            case 0:
                Object backgroundPool = container.g(new QualifiedKey(BackgroundQualifier.class, Executor.class));
                // The lookup result is checked before the cast; the message string only labels the
                // check.
                ParcelMapUtils.checkNotNullValue(backgroundPool, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return ExecutorsKt.from((Executor) backgroundPool);
            case 1:
                Object uiPool = container.g(new QualifiedKey(UiQualifier.class, Executor.class));
                ParcelMapUtils.checkNotNullValue(uiPool, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return ExecutorsKt.from((Executor) uiPool);
            case 2:
                Object defaultPool = container.g(new QualifiedKey(DefaultQualifier.class, Executor.class));
                ParcelMapUtils.checkNotNullValue(defaultPool, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return ExecutorsKt.from((Executor) defaultPool);
            // This is a default branch rather than case 3, so any kind outside 0 to 2 built
            // through the public constructor also gets the light Executor.
            default:
                Object lightPool = container.g(new QualifiedKey(LightQualifier.class, Executor.class));
                ParcelMapUtils.checkNotNullValue(lightPool, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return ExecutorsKt.from((Executor) lightPool);
        }
    }
}
