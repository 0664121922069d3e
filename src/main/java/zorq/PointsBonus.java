package zorq;

/**
 * Adds its amount to the ship's points.
 */
public class PointsBonus extends Bonus {

    public PointsBonus(float x, float y) {
        super(x, y, 100);
    }

    @Override
    void giveTo(Ship ship) {
        ship.points += getAmount();
    }
}
