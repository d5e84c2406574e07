/*
 * Maps each AntialiasingMode ordinal to a fixed case number: MULTISAMPLING to 1 and COVERAGE to 2.
 * Other modes stay 0.
 */
package app.render2;

import render.AntialiasingMode;

public abstract class RenderFeatureSwitchMap {

    public static final int[] $SwitchMap$render$AntialiasingMode;

    static {
        int[] iArr = new int[AntialiasingMode.values().length];
        iArr[AntialiasingMode.MULTISAMPLING.ordinal()] = 1;
        iArr[AntialiasingMode.COVERAGE.ordinal()] = 2;
        $SwitchMap$render$AntialiasingMode = iArr;
    }
}
