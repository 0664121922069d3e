package zorq.base;

import zorq.ControllerAction;
import zorq.Ship;
import zorq.Universe;

/**
 * Steers one ship: once a turn the game asks it for one move.
 */
public abstract class ShipController {

    protected Ship ship;

    public ShipController(Ship ship) {
        this.ship = ship;
        ship.setShipController(this);
    }

    public Ship getShip() {
        return ship;
    }

    public abstract String getName();

    public abstract ControllerAction makeMove(Universe u);
}
