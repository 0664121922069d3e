package zorq;

/**
 * Adds its amount to the ship's lives.
 */
public class LifeBonus extends Bonus {

    public LifeBonus(float x, float y) {
        super(x, y, 1);
    }

    @Override
    void giveTo(Ship ship) {
        ship.lives += getAmount();
    }
}
