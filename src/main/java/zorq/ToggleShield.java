package zorq;

/**
 * Lowers a raised shield; raises a lowered one while it has health left.
 */
public class ToggleShield extends ControllerAction {

    @Override
    void carryOut(Ship ship, Universe u) {
        ship.shieldUp = !ship.shieldUp && ship.canShield();
    }
}
