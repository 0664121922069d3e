package zorq;

/**
 * Clears bullets, lasers and bomb bonuses within its range and drops the shields of other ships
 * there.
 */
public class FireEMP extends ControllerAction {

    static final float RANGE = 150;

    @Override
    void carryOut(Ship ship, Universe u) {
        if (!ship.canFireEMP()) {
            return;
        }
        ship.emps--;
        u.getFlyingObjects().removeIf(fo -> (fo instanceof Shot || fo instanceof BombBonus)
                && ship.distanceTo(fo) < RANGE);
        for (FlyingObject fo : u.getFlyingObjects()) {
            if (fo instanceof Ship && fo != ship && ship.distanceTo(fo) < RANGE) {
                ((Ship) fo).shieldUp = false;
            }
        }
    }
}
