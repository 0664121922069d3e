package zorq;

/**
 * A bonus waits in the field until a ship touches it and takes it.
 */
public abstract class Bonus extends FlyingObject {

    private final int amount;

    protected Bonus(float x, float y, int amount) {
        super(x, y, 8);
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    abstract void giveTo(Ship ship);
}
