package zorq;

/**
 * Pulls what comes near; swallows what touches it, and throws a touching ship elsewhere for a life.
 */
public class BlackHole extends FlyingObject {

    static final float RANGE = 300, PULL = 0.2f;

    public BlackHole(float x, float y) {
        super(x, y, 30);
    }
}
