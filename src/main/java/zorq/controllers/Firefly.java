/*
 * Picks one action per turn by ranking the nearby objects. It scans every object except its own
 * ship and ignores any that sit within SAFE_DIST of a wall. From the rest it records the nearest
 * ship, the nearest bonus with a positive amount and the nearest black hole, plus how far away the
 * nearest bomb bonus and nearest foreign bullet or laser are. A chain of checks then runs: fuel,
 * threats, shield, black hole, and finally bonus or enemy. A returned action ends the turn;
 * otherwise the FlightAdjustment carries whichever facing and acceleration were written last.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Laser;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class Firefly extends ShipController {

    private final float PI = (float) Math.PI;
    private final float BRAKE = 0;
    private final float SAFE_DIST = 50;
    /**
     * Computed from the universe size when the controller is built, so the wall band is SAFE_DIST
     * wide on every side.
     */
    private final float MAX_HEIGHT = Universe.getHeight() - SAFE_DIST;
    private final float MAX_WIDTH = Universe.getWidth() - SAFE_DIST;
    private final float ACCEL = 0.4f;
    private final float REVERSE = -1 * ACCEL;
    private final float TURBO = 1.25f;
    private final float WATCH_OUT_BLACKHOLE = 320;

    /**
     * Shared scratch flag, overwritten for each scanned object and then reused for the ship's own
     * position.
     */
    private boolean tooClose;

    public Firefly(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "Serenity";
    }

    public ControllerAction makeMove(Universe gd) {
        FlightAdjustment fa = new FlightAdjustment();

        FlyingObject enemyShip = null;
        FlyingObject bonusObj = null;
        FlyingObject blackhole = null;

        // Each distance stays at Float.MAX_VALUE when nothing of that kind is seen, which keeps
        // every "< threshold" test below false.
        float BombDist = Float.MAX_VALUE;
        float bulletDist = Float.MAX_VALUE;
        float blackholeDist = Float.MAX_VALUE;
        float bonusObjDist = Float.MAX_VALUE;
        float enemyShipDist = Float.MAX_VALUE;

        float distance = 0;
        float facing = 0;
        float attackDist = 400;
        int minBonusAmount = 0;

        for (FlyingObject fo : gd.getFlyingObjects()) {

            if (ship.equals(fo))
                continue;
            // Objects near a wall are skipped entirely, so they never become targets or threats.
            tooClose = objCloseToWall(fo);
            distance = Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());

            if (tooClose == false) {
                if (fo instanceof Ship) {
                    if (distance < enemyShipDist) {
                        enemyShipDist = distance;
                        enemyShip = fo;
                    }
                }

                if (fo instanceof Bonus) {
                    if (distance < bonusObjDist) {
                        // minBonusAmount is 0, so only bonuses with a positive amount qualify.
                        if (((Bonus) fo).getAmount() > minBonusAmount) {
                            bonusObjDist = distance;
                            bonusObj = fo;

                        }
                    }
                }

                if (fo instanceof BlackHole) {
                    if (distance < blackholeDist) {
                        blackholeDist = distance;
                        blackhole = fo;
                    }
                }

                if (fo instanceof BombBonus) {

                    if (distance < BombDist) {
                        BombDist = distance;
                    }
                }
                // Projectiles count as threats unless their creator matches this controller's name
                // ignoring case, so shots from any ship named "Serenity" are ignored too.
                if ((fo instanceof Bullet && !(((Bullet) fo).getCreator()
                        .equalsIgnoreCase(this.getName())))
                        || ((fo instanceof Laser
                                && !(((Laser) fo).getCreator().equalsIgnoreCase(this.getName()))))) {

                    if (distance < bulletDist) {
                        bulletDist = distance;
                    }
                }
            }

        }

        if (bonusObj != ship) {

            tooClose = objCloseToWall(ship);
            if (tooClose == false) {

                // headTowardsFuel returns 0 when no fuel bonus exists, and that 0 is read as "none
                // found", so acceleration drops to 0. Later branches can still overwrite this
                // facing and acceleration because nothing is returned here.
                if (ship.getFuelAmmount() < 200) {
                    facing = headTowardsFuel(gd);

                    if (facing != 0) {
                        facing = headTowardsFuel(gd);
                        fa.setFacing(facing);
                        fa.setAcceleration(0.4f);

                    }

                    else {
                        fa.setAcceleration(0f);
                    }
                }

                // A hostile projectile or bomb bonus within 50 while unshielded prefers an EMP,
                // then raising the shield. If neither is available, control falls through to
                // steering.
                if ((bulletDist < 50 && !ship.isShieldUp())
                        || (BombDist < 50 && !ship.isShieldUp())) {

                    if (ship.canFireEMP()) {
                        return new FireEMP();
                    }

                    else if (ship.canShield()) {
                        return new ToggleShield();
                    }

                } else if (bulletDist > 50 && BombDist > 50 && ship.isShieldUp()) {
                    return new ToggleShield();
                }

                // Within 320 of a black hole the ship aims at the hole's predicted position but
                // uses negative acceleration to back off. A later bonus or enemy branch replaces
                // this.
                if (blackholeDist < WATCH_OUT_BLACKHOLE) {
                    facing = setAttack(blackhole, blackholeDist);
                    fa.setFacing(facing);
                    fa.setAcceleration(-0.5f);
                }

                // With no enemy seen, enemyShipDist is MAX_VALUE, so any found bonus wins here. If
                // neither was found, or both distances tie, neither this branch nor the enemy
                // branch runs.
                if (bonusObjDist < enemyShipDist) {
                    facing = setBearing(bonusObj);
                    fa.setFacing(facing);
                    fa.setAcceleration(ACCEL);
                    // An enemy within attackDist (400) overrides the bonus chase unless the bonus
                    // is within 100. Weapon priority is EMP at point blank (under 50), then laser,
                    // then bullet.
                    if (enemyShipDist <= attackDist && bonusObjDist > 100) {
                        facing = setAttack(enemyShip, enemyShipDist);
                        fa.setFacing(facing);
                        fa.setAcceleration(ACCEL);

                        if (enemyShipDist < 50 && ship.canFireEMP()) {
                            return new FireEMP();
                        }

                        else if (ship.canShield()) {
                            ship.isShieldUp();
                        }

                        if (ship.canFireLaser()) {
                            return new FireLaser();
                        } else if (!ship.canFireLaser() && ship.canFire()) {
                            return new FireBullet();
                        }

                        else if (ship.getBulletsAmmount() == 0 && bonusObj != null) {
                            facing = setBearing(bonusObj);
                            fa.setFacing(facing);
                            fa.setAcceleration(ACCEL);
                        } else if (ship.getBulletsAmmount() == 0 && bonusObj == null) {
                            // With no ammunition and no bonus, the ship heads for the fixed point
                            // (1200, 800).
                            facing = Util.calcAngle(ship.getX(), ship.getY(), 1200, 800);
                            fa.setFacing(facing);
                            fa.setAcceleration(ACCEL);

                        }
                    }
                }

                // When the enemy is closer it is approached directly and, inside attackDist,
                // attacked with the same EMP, laser, bullet order.
                if (enemyShipDist < bonusObjDist) {
                    facing = setBearing(enemyShip);
                    fa.setFacing(facing);
                    fa.setAcceleration(ACCEL);
                    if (enemyShipDist <= attackDist) {
                        facing = setAttack(enemyShip, enemyShipDist);
                        fa.setFacing(facing);
                        fa.setAcceleration(ACCEL);
                        if (enemyShipDist < 50 && ship.canFireEMP()) {
                            return new FireEMP();
                        }

                        facing = setAttack(enemyShip, enemyShipDist);
                        fa.setFacing(facing);

                        if (ship.canFireLaser()) {
                            return new FireLaser();
                        } else if (!ship.canFireLaser() && ship.canFire()) {
                            return new FireBullet();
                        }

                    } else if (enemyShipDist > attackDist && bonusObj != null) {
                        facing = setBearing(bonusObj);
                        fa.setFacing(facing);
                        fa.setAcceleration(ACCEL);
                    }

                    else if (ship.getBulletsAmmount() == 0 && bonusObj != null) {
                        facing = setBearing(bonusObj);
                        fa.setFacing(facing);
                        fa.setAcceleration(ACCEL);
                    } else if (ship.getBulletsAmmount() == 0 && bonusObj == null) {
                        facing = Util.calcAngle(ship.getX(), ship.getY(), 1200, 800);
                        fa.setFacing(facing);
                        fa.setAcceleration(ACCEL);

                    }
                }
            } else {
                // Near a wall, the ship heads for fuel if any exists, otherwise for (1200, 800),
                // in both cases at ACCEL plus 0.1.
                facing = headTowardsFuel(gd);

                if (facing != 0) {
                    facing = headTowardsFuel(gd);
                    fa.setFacing(facing);
                    fa.setAcceleration(ACCEL + 0.1f);

                }

                else {
                    facing = Util.calcAngle(ship.getX(), ship.getY(), 1200, 800);
                    fa.setFacing(facing);
                    fa.setAcceleration(ACCEL + 0.1f);
                }
            }
        }
        return fa;
    }

    /**
     * Aims at the object's current position, with no lead.
     */
    private float setBearing(FlyingObject dest) {
        return Util.calcAngle(ship.getX(), ship.getY(), dest.getX(), dest.getY());
    }

    /**
     * Leads the target by asking for its position dist/10 steps ahead, truncated. For example, a
     * distance of 400 uses getNextX(40), and anything under 10 uses getNextX(0). The findAngle
     * result is then taken from 2π and shifted by π/2.
     */
    private float setAttack(FlyingObject enemy, float dist) {
        return (float) (2 * Math.PI)
                - Util.findAngle(ship.getX(), ship.getY(),
                        enemy.getNextX((int) (dist / 10)),
                        enemy.getNextY((int) (dist / 10)))
                + (float) (Math.PI / 2);
    }

    private float calcDistance(FlyingObject myShip, FlyingObject obj) {
        return Util.distance(myShip.getX(), myShip.getY(), obj.getX(), obj.getY());
    }

    /**
     * Boundaries count as close: x exactly 50 or exactly MAX_WIDTH returns true.
     */
    private boolean objCloseToWall(FlyingObject fo) {
        boolean isClose = true;

        if (fo.getX() > SAFE_DIST && fo.getX() < MAX_WIDTH && fo.getY() > SAFE_DIST && fo.getY() < MAX_HEIGHT) {
            isClose = false;
        }
        return isClose;
    }

    /**
     * Unlike the main scan, this search applies no wall filter, so a fuel bonus near a wall can
     * still be chosen. The return value 0 doubles as "no fuel bonus found".
     */
    private float headTowardsFuel(Universe uni) {

        float fuelBonusDist = Float.MAX_VALUE;

        FlyingObject fuelBonus = null;

        for (FlyingObject fo : uni.getFlyingObjects()) {

            if (ship.equals(fo))
                continue;
            float distance = Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());
            if (fo instanceof FuelBonus) {
                if (distance < fuelBonusDist) {
                    fuelBonusDist = distance;
                    fuelBonus = fo;
                }
            }
        }
        float angle;
        if (fuelBonus != null) {
            angle = setBearing(fuelBonus);
        } else {
            angle = 0;
        }
        return angle;
    }
}
