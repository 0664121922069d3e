package zorq;

/**
 * Angle and distance helpers in the field's own terms: y grows to the north and a facing is
 * radians counter-clockwise from east.
 */
public class Util {

    /**
     * The facing that points from point 1 to point 2.
     */
    public static float calcAngle(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2(y2 - y1, x2 - x1);
    }

    /**
     * The bearing from point 1 to point 2, clockwise from north. 2π − bearing + π/2 is the facing.
     */
    public static float findAngle(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2(x2 - x1, y2 - y1);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
