package parcel;

/** Plane geometry helpers for image coordinates. */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** The straight-line distance between (aX, aY) and (bX, bY). */
    public static float distance(int aX, int aY, int bX, int bY) {
        double dx = aX - bX;
        double dy = aY - bY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
