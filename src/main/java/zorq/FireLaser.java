/*
 * Spends one laser, if any are left, firing a Laser from the ship's nose along its facing.
 */
package zorq;

public class FireLaser extends ControllerAction {

    @Override
    void carryOut(Ship ship, Universe u) {
        if (ship.canFireLaser()) {
            ship.lasers--;
            u.getFlyingObjects().add(new Laser(ship.noseX(), ship.noseY(), ship.facing, ship.getName()));
        }
    }
}
