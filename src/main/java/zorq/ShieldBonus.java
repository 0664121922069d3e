package zorq;

/**
 * Adds its amount to the ship's shield health.
 */
public class ShieldBonus extends Bonus {

    public ShieldBonus(float x, float y) {
        super(x, y, 300);
    }

    @Override
    void giveTo(Ship ship) {
        ship.shieldHealth += getAmount();
    }
}
