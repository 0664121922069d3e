/*
 * Controllers fill in a facing, an acceleration and a stop flag through the constructor or
 * setters, then return the object. carryOut copies these onto the ship. The no-argument form
 * leaves facing and acceleration at 0.
 */
package zorq;

/**
 * Sets the ship's facing and acceleration, kept until the next one; stop halts the ship.
 */
public class FlightAdjustment extends ControllerAction {

    private float facing, acceleration;
    private boolean stop;

    public FlightAdjustment() {
    }

    public FlightAdjustment(float facing, float acceleration) {
        this.facing = facing;
        this.acceleration = acceleration;
    }

    public void setFacing(float facing) {
        this.facing = facing;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    @Override
    void carryOut(Ship ship, Universe u) {
        ship.facing = facing;
        ship.acceleration = acceleration;
        // Stop runs after the copy, so it zeroes the acceleration just set as well as the
        // velocity.
        if (stop) {
            ship.stop();
        }
    }
}
