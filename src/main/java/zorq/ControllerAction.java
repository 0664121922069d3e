package zorq;

/**
 * One move of a ship, as its controller returns it.
 */
public abstract class ControllerAction {

    abstract void carryOut(Ship ship, Universe u);
}
