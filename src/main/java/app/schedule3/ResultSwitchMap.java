/*
 * Builds, once at class load, a table from each Result constant's ordinal to a case number:
 * SUCCESS 1, FAILED 2, ABORTED 3, and any other constant 0. A constant missing at run time raises
 * NoSuchFieldError, which is caught, so its entry stays 0.
 */
package app.schedule3;

import app.status.Result;

public abstract class ResultSwitchMap {
    public static final int[] $SwitchMap$app$status$Result;

    static {
        int[] iArr = new int[Result.values().length];
        $SwitchMap$app$status$Result = iArr;
        try {
            iArr[Result.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$status$Result[Result.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$app$status$Result[Result.ABORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
