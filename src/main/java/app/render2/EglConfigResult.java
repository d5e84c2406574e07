/*
 * Immutable pair of an EGL config and an error string, with value equality and positional
 * accessors.
 */
package app.render2;

import app.parcel.ParcelMapUtils;

import javax.microedition.khronos.egl.EGLConfig;

public final class EglConfigResult {

    private final EGLConfig configGL;
    private final String error;

    public EglConfigResult(EGLConfig eGLConfig, String str) {
        this.configGL = eGLConfig;
        this.error = str;
    }

    public final EGLConfig component1() {
        return this.configGL;
    }

    public final String component2() {
        return this.error;
    }

    /**
     * Builds a new result from the arguments alone; nothing is taken from this instance.
     */
    public final EglConfigResult copy(EGLConfig eGLConfig, String str) {
        return new EglConfigResult(eGLConfig, str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EglConfigResult) {
                EglConfigResult eglConfigResult = (EglConfigResult) obj;
                // Both fields are compared through ParcelMapUtils.areEqual, and the same instance
                // returns true at once.
                if (ParcelMapUtils.areEqual(this.configGL, eglConfigResult.configGL) && ParcelMapUtils.areEqual(this.error, eglConfigResult.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final EGLConfig getConfigGL() {
        return this.configGL;
    }

    public final String getError() {
        return this.error;
    }

    @Override
    public final int hashCode() {
        EGLConfig eGLConfig = this.configGL;
        int i = 0;
        // Null fields hash as 0, so a null config with error "x" gives 0 * 31 + 120 = 120.
        int hashCode = (eGLConfig == null ? 0 : eGLConfig.hashCode()) * 31;
        String str = this.error;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // The printed label is ResultConfigChooser rather than the class name.
        return "ResultConfigChooser(configGL=" + this.configGL + ", error=" + this.error + ")";
    }
}
