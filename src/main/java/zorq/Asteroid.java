package zorq;

/**
 * Drifts through the field; breaks on a shot or a ship, which it hits.
 */
public class Asteroid extends FlyingObject {

    static final int DAMAGE = 200;

    public Asteroid(float x, float y) {
        super(x, y, 20);
    }
}
