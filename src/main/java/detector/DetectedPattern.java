package detector;

import com.google.zxing.ResultPoint;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler.findFinderPattern (a
 * barcode reader's alignment pattern finder) works on; the served library keeps its own: a found
 * pattern centre and the module size estimated there.
 */
public final class DetectedPattern extends ResultPoint {
    public final float estimatedModuleSize;

    public DetectedPattern(float posX, float posY, float estimatedModuleSize) {
        super(posX, posY);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /** Whether a centre at row i, column j with that module size is this same pattern. */
    public boolean aboutEquals(float moduleSize, float i, float j) {
        if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
            float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
            return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
        }
        return false;
    }

    /** The average of this centre and module size with the new ones. */
    public DetectedPattern combineEstimate(float i, float j, float newModuleSize) {
        float combinedX = (getX() + j) / 2.0f;
        float combinedY = (getY() + i) / 2.0f;
        float combinedModuleSize = (estimatedModuleSize + newModuleSize) / 2.0f;
        return new DetectedPattern(combinedX, combinedY, combinedModuleSize);
    }
}
