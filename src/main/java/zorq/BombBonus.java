package zorq;

/**
 * Hits the ship that takes it with its amount as damage.
 */
public class BombBonus extends Bonus {

    public BombBonus(float x, float y) {
        super(x, y, 300);
    }

    @Override
    void giveTo(Ship ship) {
        ship.hit(getAmount());
    }
}
