package zorq;

/**
 * Adds its amount to the ship's lasers.
 */
public class LaserBonus extends Bonus {

    public LaserBonus(float x, float y) {
        super(x, y, 3);
    }

    @Override
    void giveTo(Ship ship) {
        ship.lasers += getAmount();
    }
}
