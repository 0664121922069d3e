package zorq;

/**
 * Adds its amount to the ship's fuel.
 */
public class FuelBonus extends Bonus {

    public FuelBonus(float x, float y) {
        super(x, y, 300);
    }

    @Override
    void giveTo(Ship ship) {
        ship.fuel += getAmount();
    }
}
