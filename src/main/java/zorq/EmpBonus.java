package zorq;

/**
 * Adds its amount to the ship's EMPs.
 */
public class EmpBonus extends Bonus {

    public EmpBonus(float x, float y) {
        super(x, y, 1);
    }

    @Override
    void giveTo(Ship ship) {
        ship.emps += getAmount();
    }
}
