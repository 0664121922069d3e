/*
 * Each move finds the nearest other object, ignoring bullets whose creator equals this
 * controller's name. It then picks one action in priority order: toggle the shield by distance,
 * fire a shot aimed earlier, aim at a nearby ship, turn away from a wall, or circle the nearest
 * object at a π/8 offset. Aiming and firing take two moves, linked through the fireBullet flag and
 * the direction field.
 */
package zorq.controllers;

import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class TheDoomSlayer extends ShipController {

    public TheDoomSlayer(Ship ship) {
        super(ship);
    }

    @Override
    public String getName(){
        return "The Doomslayer";
    }

    /**
     * Set on an aiming move and consumed by the next move on which the ship can fire.
     */
    private boolean fireBullet = false;

    private float direction;

    /**
     * closestEnemyDistance is set only when the overall nearest object is a Ship. Otherwise it
     * stays Float.MAX_VALUE for this move.
     */
    private FlyingObject closestEnemy;

    /**
     * Updated only when a Ship becomes the running nearest during the scan. It can therefore keep
     * that ship's distance even if a nearer non-ship object comes later in the list.
     */
    private float closestEnemyDistance;

    private float closestDistance;

    private float pi = (float) Math.PI;

    private float piNeg = (float) -Math.PI;
    public ControllerAction makeMove(Universe u) {

        closestEnemy = ship;

        closestDistance = Float.MAX_VALUE;

        closestEnemyDistance = Float.MAX_VALUE;

        float distance = Float.MAX_VALUE;

        for (FlyingObject flyingObject : u.getFlyingObjects()) {

            if (ship.equals(flyingObject))
                continue;

            if(flyingObject instanceof Bullet){
                if(((Bullet) flyingObject).getCreator().equals(getName()))
                    continue;
            }

            distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2));

            if (distance < closestDistance) {
                closestEnemy = flyingObject;
                //set closest distance to closest flight object;
                closestDistance = distance;

                //incase the closest object is a ship
                if(closestEnemy instanceof Ship)
                    closestEnemyDistance = distance;
            }
        }

        // The shield drops beyond 100 and rises under 75; between the two it is left as it is, so
        // it does not flip on every move near one threshold.
        if(closestDistance > 100f && ship.isShieldUp())
            return new ToggleShield();

        if(closestDistance < 75f && !ship.isShieldUp())
            return new ToggleShield();


        // Fires the shot aimed on an earlier move, whose heading is still held in direction.
        if (ship.canFire() && fireBullet) {
            fireBullet = false;
            return new FireBullet();
        }

        //find angle of closest enemy
        else if (ship.canFire() && closestEnemyDistance < 230) {
            // direction of ship to enemy
            direction = pi * 2 - Util.findAngle(ship.getX(), ship.getY(), closestEnemy.getNextX((int) (closestEnemyDistance / 10f)), closestEnemy.getNextY((int) (closestEnemyDistance / 10f)))
                    + pi / 2;
            // Only a Ship can make the distance under 230. The lead argument is the distance
            // divided by 10 and truncated, so 150 gives 15. This aim is returned by the final
            // FlightAdjustment below.
            fireBullet = true;
        }
        //adjust ship degrees to closest object
        else {

            //check if the ship is against a wall
            if (ship.getX() > Universe.getWidth() - 40){
                // Within 40 of an edge the ship turns straight away at full acceleration, checking
                // right, left, bottom and top in that order.
                return new FlightAdjustment(pi,1);
            }
            else if (ship.getX() < 40){
                return new FlightAdjustment(0,1);
            }
            else if (ship.getY() > Universe.getHeight() - 40){
                return new FlightAdjustment(piNeg / 2,1);
            }
            else if (ship.getY() < 40){
                return new FlightAdjustment(pi / 2,1);
            }

            //angle of closest object
            direction = pi / 8 + Util.calcAngle(ship.getX(), ship.getY(), closestEnemy.getX(), closestEnemy.getY());
        }

        //prohibit further acceleration
        if (ship.getSpeed() < 5 || ship.getHeading() != direction)
            return new FlightAdjustment(direction, 0.05f);

        else
            return new FlightAdjustment(direction, 0);
    }
}
