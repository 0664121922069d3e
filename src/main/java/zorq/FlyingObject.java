package zorq;

/**
 * Anything in the field: a position, a velocity per turn and a radius for touches.
 */
public abstract class FlyingObject {

    float x, y, vx, vy;
    private final float radius;

    protected FlyingObject(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * The direction of travel in −π..π; 0 when still.
     */
    public float getHeading() {
        return (float) Math.atan2(vy, vx);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Where this object will be after n turns at its present velocity.
     */
    public float getNextX(int n) {
        return x + vx * n;
    }

    public float getNextY(int n) {
        return y + vy * n;
    }

    public float getNextX() {
        return getNextX(1);
    }

    public float getNextY() {
        return getNextY(1);
    }

    void move() {
        x += vx;
        y += vy;
    }

    /**
     * Gains this much velocity along the given facing.
     */
    void push(float strength, float facing) {
        vx += strength * (float) Math.cos(facing);
        vy += strength * (float) Math.sin(facing);
    }

    void pullToward(FlyingObject other, float strength) {
        push(strength, Util.calcAngle(x, y, other.x, other.y));
    }

    float distanceTo(FlyingObject other) {
        return Util.distance(x, y, other.x, other.y);
    }

    boolean touches(FlyingObject other) {
        return distanceTo(other) < radius + other.radius;
    }

    boolean isInside() {
        return x >= 0 && x <= Universe.getWidth() && y >= 0 && y <= Universe.getHeight();
    }
}
