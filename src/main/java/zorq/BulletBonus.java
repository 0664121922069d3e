package zorq;

/**
 * Adds its amount to the ship's bullets.
 */
public class BulletBonus extends Bonus {

    public BulletBonus(float x, float y) {
        super(x, y, 25);
    }

    @Override
    void giveTo(Ship ship) {
        ship.bullets += getAmount();
    }
}
