/*
 * Steers the ship each move. It first scans every other flying object for the nearest one. It sets
 * a small acceleration when speed is under 2, then replaces that with a turn away from whichever
 * of four position limits the ship has crossed. Finally, when the nearest object overall is also
 * the nearest of the seven listed bonus types, it aims at that bonus. Later steps overwrite the
 * facing and acceleration set by earlier ones, so chasing a bonus wins over avoiding an edge.
 */
package zorq.controllers;

import java.util.List;

import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.EmpBonus;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.LaserBonus;
import zorq.MagnetBonus;
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class ProjectTektite extends ShipController {

    public ProjectTektite(Ship ship) {
        super(ship);
    }

    // Edges in Radians:
    private final float RIGHT = 0f;
    private final float UP = (float)Math.PI / 2;
    private final float LEFT = (float)Math.PI;
    private final float DOWN = (float)Math.PI * 3 / 2;

    @Override
    public String getName(){
        return "Project Tektite";
    }

    @Override
    public ControllerAction makeMove(Universe u) {
        FlightAdjustment fa = new FlightAdjustment();

        FlyingObject closestObject = ship;
        float closestObjectsDistance = Float.MAX_VALUE;

        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject))
                continue;

            // Straight-line distance. If no other object exists, the minimum stays Float.MAX_VALUE
            // and closestObject stays the ship itself.
            float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2));
            if (distance < closestObjectsDistance) {
                closestObjectsDistance = distance;
                closestObject = flyingObject;
            }
        }

        //accelerate to and cap speed
        if(!(ship.getSpeed() >= 2f)){
            // Adds 0.05 only while speed is below 2; at 2 or more no acceleration is set by this
            // step.
            fa.setAcceleration(0.05f);
        }

        //point away from edges

        if(ship.getX() >= 2250f){
            // The limits are tested in the order high x, low x, high y, low y, and only the first
            // match applies. At x=2300, y=100 the ship faces LEFT at 0.3 and the low-y limit is
            // not acted on.
            fa.setFacing(LEFT);
            fa.setAcceleration(0.3f);
        }else if(ship.getX() <= 150f){
            fa.setFacing(RIGHT);
            fa.setAcceleration(0.3f);
        }else if(ship.getY() >= 1450f){
            fa.setFacing(DOWN);
            fa.setAcceleration(0.3f);
        }else if(ship.getY() <= 150f){
            fa.setFacing(UP);
            fa.setAcceleration(0.3f);
        }

        // flight adjustment that finds angle between ship and bonus
        if (closestObject != ship && closestObject == getNearbyBonus(u.getFlyingObjects())) {
            // Aims with a lead: getNextX/getNextY receive the distance divided by 10 and
            // truncated, so a bonus 85 away gives 8. The findAngle result is mapped as 2π minus it
            // plus π/2.
            fa.setFacing(2 * (float) Math.PI - Util.findAngle(ship.getX(), ship.getY(), closestObject.getNextX((int)(closestObjectsDistance / 10f)), closestObject.getNextY((int)(closestObjectsDistance / 10f)))
                    + ((float) Math.PI) / 2);
            fa.setAcceleration(0.3f);
        }

        return fa;
    }

    //returns the distance between Ship and passed in FlyingObject
    private float getDistance(FlyingObject fo){
        // The same Euclidean distance as in makeMove, squared by multiplication instead of
        // Math.pow.
        return (float) Math.sqrt((ship.getX() - fo.getX())*(ship.getX() - fo.getX()) +
                                 (ship.getY() - fo.getY())*(ship.getY() - fo.getY()));
    }

    /**
     * Returns the nearest object of the seven listed bonus types, skipping the ship. If none is
     * present it returns the ship itself, which makeMove treats as no bonus. Integer.MAX_VALUE,
     * held as a float, is the starting bound.
     */
    private FlyingObject getNearbyBonus (List<FlyingObject> bonuses) {
        FlyingObject closestBonus = ship;
        float closestBonusDistance = Integer.MAX_VALUE;
        for (FlyingObject bonus: bonuses) {
            float d = getDistance(bonus);
            if (d < closestBonusDistance && (bonus != ship) &&
                    ((bonus instanceof FuelBonus) ||
                            (bonus instanceof ShieldBonus)||
                            (bonus instanceof MagnetBonus) ||
                            (bonus instanceof EmpBonus) ||
                            (bonus instanceof PointsBonus) ||
                            (bonus instanceof  BulletBonus) ||
                            (bonus instanceof LaserBonus))) {
                closestBonusDistance = d;
                closestBonus = bonus;
            }
        }
        return closestBonus;
    }
}
