/*
 * Ship state is read through getters by controllers and the panel, and written directly by
 * actions, bonuses and Universe. Universe drives it once per turn in this order: move applies
 * thrust and the speed cap, keepInside clamps it to the field, hit and drainShield run during
 * touches, and endTurn ticks down the shield and magnet. getName depends on the controller having
 * been set, which the ShipController constructor does.
 */
package zorq;

import zorq.base.ShipController;

/**
 * A ship: steered by its controller, it thrusts along its facing while fuel lasts, fires, and
 * raises a shield that absorbs hits until its health runs out.
 */
public class Ship extends FlyingObject {

    /**
     * The cap on speed per turn, applied after thrust in move().
     */
    static final float MAX_SPEED = 10;

    private ShipController shipController;
    float facing, acceleration;
    /**
     * Starting stock: 1000 fuel, 100 bullets, 1000 shield health and 3 lives; lasers, EMPs, points
     * and magnet turns start at 0.
     */
    float fuel = 1000;
    int bullets = 100, lasers, emps, shieldHealth = 1000, lives = 3, points, magnetTurns;
    boolean shieldUp;

    public Ship(float x, float y) {
        super(x, y, 10);
    }

    public ShipController getShipController() {
        return shipController;
    }

    public void setShipController(ShipController shipController) {
        this.shipController = shipController;
    }

    public float getFacing() {
        return facing;
    }

    /**
     * The thrust last set.
     */
    public float getAcceleration() {
        return acceleration;
    }

    public float getSpeed() {
        return (float) Math.hypot(vx, vy);
    }

    public float getFuelAmmount() {
        return fuel;
    }

    public int getBulletsAmmount() {
        return bullets;
    }

    public int getShieldHealth() {
        return shieldHealth;
    }

    public int getLives() {
        return lives;
    }

    public int getPoints() {
        return points;
    }

    public boolean isShieldUp() {
        return shieldUp;
    }

    public boolean canShield() {
        return shieldHealth > 0;
    }

    public boolean canFire() {
        return bullets > 0;
    }

    public boolean canFireLaser() {
        return lasers > 0;
    }

    public boolean canFireEMP() {
        return emps > 0;
    }

    String getName() {
        return shipController.getName();
    }

    /**
     * The nose point sits one radius out along the facing, where fired shots start.
     */
    float noseX() {
        return x + getRadius() * (float) Math.cos(facing);
    }

    float noseY() {
        return y + getRadius() * (float) Math.sin(facing);
    }

    void stop() {
        vx = 0;
        vy = 0;
        acceleration = 0;
    }

    @Override
    void move() {
        // Thrust is applied in full whenever any fuel is left, and fuel then floors at 0. For
        // example, acceleration 0.5 with 0.3 fuel still pushes 0.5 and leaves 0 fuel.
        if (acceleration != 0 && fuel > 0) {
            push(acceleration, facing);
            fuel = Math.max(0, fuel - Math.abs(acceleration));
        }
        float speed = getSpeed();
        // Scaling both components by the same factor keeps the direction. For example, vx 8 and vy
        // 8 give a speed of about 11.31, which scales to about 7.07 each.
        if (speed > MAX_SPEED) {
            vx *= MAX_SPEED / speed;
            vy *= MAX_SPEED / speed;
        }
        super.move();
    }

    /**
     * Stops at the edge: kept inside the field, its speed into the wall dropped.
     */
    void keepInside() {
        float r = getRadius();
        // Clamps the centre to r..width−r. For example, x 2395 becomes 2390, and only the axis
        // that was clamped loses its velocity.
        float keptX = Math.max(r, Math.min(Universe.getWidth() - r, x));
        float keptY = Math.max(r, Math.min(Universe.getHeight() - r, y));
        if (keptX != x) {
            x = keptX;
            vx = 0;
        }
        if (keptY != y) {
            y = keptY;
            vy = 0;
        }
    }

    /**
     * A raised shield takes the damage; otherwise a life is lost.
     */
    void hit(int damage) {
        // With the shield up, no life is lost even if the damage exceeds the health left. For
        // example, 100 damage on 5 health leaves 0 and drops the shield.
        if (shieldUp) {
            drainShield(damage);
        } else {
            lives--;
        }
    }

    void drainShield(int amount) {
        shieldHealth = Math.max(0, shieldHealth - amount);
        if (shieldHealth == 0) {
            shieldUp = false;
        }
    }

    void endTurn() {
        // A raised shield costs 1 health each turn, so a full 1000 lasts 1000 untouched turns.
        if (shieldUp) {
            drainShield(1);
        }
        if (magnetTurns > 0) {
            magnetTurns--;
        }
    }
}
