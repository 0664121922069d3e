package zorq;

/**
 * A bullet or laser: flies along the facing it was fired on and hits any ship but its creator's.
 */
public abstract class Shot extends FlyingObject {

    private final String creator;
    final int damage;

    Shot(float x, float y, float facing, String creator, float speed, int damage) {
        super(x, y, 2);
        this.creator = creator;
        this.damage = damage;
        push(speed, facing);
    }

    /**
     * The name of the controller of the ship that fired it.
     */
    public String getCreator() {
        return creator;
    }
}
