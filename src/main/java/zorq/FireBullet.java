/*
 * Spends one bullet, if any are left, firing a Bullet from the ship's nose along its facing.
 */
package zorq;

public class FireBullet extends ControllerAction {

    @Override
    void carryOut(Ship ship, Universe u) {
        if (ship.canFire()) {
            ship.bullets--;
            u.getFlyingObjects().add(new Bullet(ship.noseX(), ship.noseY(), ship.facing, ship.getName()));
        }
    }
}
