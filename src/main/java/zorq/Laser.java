/*
 * A shot fired along its facing at speed 40, dealing 300 damage.
 */
package zorq;

public class Laser extends Shot {

    public Laser(float x, float y, float facing, String creator) {
        super(x, y, facing, creator, 40, 300);
    }
}
