/*
 * A shot moving 20 units per turn that deals 100 damage.
 */
package zorq;

public class Bullet extends Shot {

    public Bullet(float x, float y, float facing, String creator) {
        super(x, y, facing, creator, 20, 100);
    }
}
