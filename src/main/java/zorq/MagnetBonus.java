package zorq;

/**
 * Runs the ship's magnet, which pulls bonuses near it, for amount turns.
 */
public class MagnetBonus extends Bonus {

    static final float RANGE = 300, PULL = 0.5f;

    public MagnetBonus(float x, float y) {
        super(x, y, 300);
    }

    @Override
    void giveTo(Ship ship) {
        ship.magnetTurns = getAmount();
    }
}
