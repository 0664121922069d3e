package zorq.controllers;

import zorq.BombBonus;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.LaserBonus;
import zorq.LifeBonus;
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * Picks a target type by name each turn. The early branches return first, in this order: low fuel,
 * near a wall, bonus close by, then attack or retreat. After that comes a weighted bonus choice.
 */
public class JZShip extends ShipController
{
    public JZShip(Ship ship)
    {
        super(ship);
    }

    public String getName()
    {
        return "JZShip";
    }

    public ControllerAction makeMove(Universe u)
    {
        FlightAdjustment fa = new FlightAdjustment();
        String obj = "Ship";
        // Float.MAX_VALUE when no other ship exists, so every "ship in range" test below fails.
        float closestObjectsDistance = findClosestObjectsDistance(u, obj);


		/*
		* Non - Attack Logic
		*
		* When there is no need to focus on shooting things, the
		* bot will go hunting for the next score.
		*/


        // If you need to refuel
        if(ship.getFuelAmmount() < 200 && ship.getFuelAmmount() > 0){
            // Only fuel strictly between 0 and 200 lands here. An empty tank falls through to the
            // later checks.
            obj = "FuelBonus";
            fa.setFacing(calcFacing(u, obj));
            fa.setAcceleration(4.5f);
            return fa;
        }

        // If you are close to a wall.
        if (150.0f >= ship.getX() || ship.getX() >= Universe.getWidth() -150)
        {
            // Within 150 of the left or right edge, head for the nearest bonus at acceleration 5.
            obj = "Bonus";
            fa.setFacing(calcFacing(u, obj));
            fa.setAcceleration(5);
            return fa;
        }
        else if (100.0f >= ship.getY() || ship.getY() >= Universe.getHeight() -100)
        {
            // The top and bottom margin is 100, narrower than the 150 used for the sides.
            obj = "Bonus";
            fa.setFacing(calcFacing(u, obj));
            fa.setAcceleration(5);
            return fa;
        }


        /*
        * Searching logic
        *
        * The bot will search for points on the field and
        * uses this logic to determine which bonus is the
        * bonus of choice.
        */

        String tempObj = "Bonus";
        // Cross off all the other needs when there are bonuses around
        if(findClosestObjectsDistance(u, tempObj) < ship.getRadius() * 20)
        {
            // A bonus within 20 ship radii overrides both attacking and the weighted choice below.
            obj = "Bonus";
            fa.setFacing(calcFacing(u, obj));
            fa.setAcceleration(3);
            return fa;
        }


        /*
         * Attack - Mode logic.
         *
         * If you are close to another ship, this sets the parameters
         * of when the ship will attack and when it will retreat
         */

        // Ask yourself, do i want to fight?
		if (closestObjectsDistance < ship.getRadius() * 37) {

		    //When to retreat.
			if(closestObjectsDistance < ship.getRadius() * 8)
			{
				// Inside 8 radii the ship backs off toward a bonus, even though it is inside
				// attack range.
				obj = "Bonus";
				fa.setAcceleration(2);
				fa.setFacing(calcFacing(u, obj));
				return fa;
			}

			//When to shoot.
			if (!(ship.isShieldUp())) {
				// The shield always goes up first. Lasers and bullets are tried only on later
				// turns while it stays up. If neither is ready, control falls through to the
				// searching logic.
				return new ToggleShield();
			} else if (ship.canFireLaser()) {
				return new FireLaser();
			} else if (ship.canFire()) {
				return new FireBullet();
			}
		}


        //When it is not attack time, you are 'searching mode'.
        /*
         * Searching logic.
		 * This controls the way bot picks up the different bonuses. Determines which ones it
		 * wants to look for by these requirements.
		 *
		 * The individual maxDistanceToTravel has a maximum distance for which it will look for the item.
		 * The check for current values, ask yourself, do you have this bonus already?
		 *
		 * The highest priority item is searched first followed by the second
		 * and so on.
		 *
		 */
            float maxDistanceToTravel = 1000;

            // Is your ship full, are you close to a bonus?
            if (ship.getShieldHealth() < 1000 * 2 / 3.0)
            {//Look for shield
                // Every later check that matches overwrites obj, so the last match wins. The order
                // is close bonus, then fuel, laser, bullets and shield last.
                tempObj = "ShieldBonus";
                if (findClosestObjectsDistance(u, tempObj) < maxDistanceToTravel)
                {
                    obj = "ShieldBonus";
                }
            }

            // Do i need bullets and am i close to one?
            tempObj = "BulletBonus";
            if (ship.getBulletsAmmount() < 100 / 3.0 &&
                    findClosestObjectsDistance(u, tempObj) < maxDistanceToTravel)
            {//Look for bullets
                obj = "BulletBonus";
            }

            // Do i not have a laser bullet and am i closer to one than the other bonus'?
            tempObj = "LaserBonus";
            if (ship.canFireLaser() == false &&
                    findClosestObjectsDistance(u, tempObj) < maxDistanceToTravel){//Look for laser
                obj = "LaserBonus";
            }

            // Do i need fuel and am i close to a fuel bonus?
            tempObj = "FuelBonus";
            if (ship.getFuelAmmount() < 666 &&
                    findClosestObjectsDistance(u, tempObj) < maxDistanceToTravel)
            {//Look for fuel
                obj = "FuelBonus";
            }

            // Am i really close to a bonus?
            tempObj = "Bonus";
            // Checked last, so a bonus within 125 beats every earlier choice.
            if (findClosestObjectsDistance(u, tempObj) < 125){//Rush the bonus for more points
                obj = "Bonus";
            }


		/*
		 * Searching logic.
		 *
		 * Once Weighted decision has been made on which bonus is best, this actually searches the map for the bonus.
		 */

            // No other ship nearby, so go after the chosen target.
            if (closestObjectsDistance > ship.getRadius() * 30)
            {

                //Double check to make sure no shield is up.
                if(ship.isShieldUp())
                {
                    // The shield is lowered while travelling. The attack branch raises it again
                    // when a ship comes within 37 radii.
                    return new ToggleShield();
                }

                fa.setFacing(calcFacing(u, obj));

                // Do i need fuel? Then head for a fuel bonus instead.
                if (ship.getFuelAmmount() < 200){
                    // Unlike the first fuel check, this one also catches an empty tank. It
                    // replaces whatever target was chosen above.
                    obj = "FuelBonus";
                    fa.setFacing(calcFacing(u, obj));
                }


                // Coast, only accelerating when moving slowly.
                fa.setAcceleration(0);
                fa.setStop(false);
                // Below speed 2 it thrusts at 3.5. Otherwise it coasts with zero acceleration.
                if (ship.getSpeed() < 2 ){ fa.setAcceleration(3.5f); }

                return fa;
            }




        // Another ship is in range but no shot was taken: head for the chosen target at full thrust.
        fa.setAcceleration(6);
        // Only reached with another ship within 30 radii, shield up and neither weapon ready.
        fa.setFacing(calcFacing(u, obj));
        return fa;

    }

    /**
     * Aims at where the target will be, predicting distance/10 steps ahead. For example, 250 away
     * predicts 25 steps. The lead distance is that of the object aimed at, after the low-fuel
     * "Bonus" to "FuelBonus" swap. With no match the distance is Float.MAX_VALUE, the int cast
     * yields Integer.MAX_VALUE, and the target is the ship itself.
     */
    private float calcFacing(Universe u, String obj){
        FlyingObject closestObject = findClosestObject(u, obj);
        float closestObjectsDistance = closestObject == ship ? Float.MAX_VALUE
                : Util.distance(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
        return ((float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
                closestObject.getNextX((int) (closestObjectsDistance / 10)),
                closestObject.getNextY((int) (closestObjectsDistance / 10)))) + (float) (Math.PI / 2);
    }

    /**
     * Names matched, ignoring case: Ship, FuelBonus, LaserBonus, BulletBonus, ShieldBonus,
     * LifeBonus, BombBonus and Bonus. Any other name matches nothing. Returns the ship itself when
     * nothing matches.
     */
    private FlyingObject findClosestObject(Universe u, String name){
        float closestObjectsDistance = Float.MAX_VALUE;
        FlyingObject closestObject = ship;

        // With fuel under 200, a "Bonus" search is narrowed to fuel bonuses.
        if(name.equalsIgnoreCase("Bonus"))
        {
            if(ship.getFuelAmmount() < 200){
                name = "FuelBonus";
            }

        }

        for (FlyingObject flyingObject : u.getFlyingObjects())
        {
            if (ship.equals(flyingObject))
            {
                continue;
            }

            // Get the closest ship.
            if(flyingObject instanceof Ship && name.equalsIgnoreCase("Ship"))
            {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                // An object at exactly the ship's position, distance 0, is never chosen.
                if (distance < closestObjectsDistance && distance != 0)
                {
                    closestObjectsDistance = distance;
                    closestObject = flyingObject;
                }
            }

            // Is the object i am looking for a 'FuelBonus'
            if(flyingObject instanceof FuelBonus && name.equalsIgnoreCase("FuelBonus"))
            {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0)
                {
                    closestObjectsDistance = distance;
                    closestObject = flyingObject;
                }
            }

            // Is the object i am looking for a 'LaserBonus' or a 'BulletBonus'
            if(flyingObject instanceof LaserBonus && name.equalsIgnoreCase("LaserBonus") ||
                    flyingObject instanceof BulletBonus && name.equalsIgnoreCase("BulletBonus"))
            {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0)
                {
                    closestObjectsDistance = distance;
                    closestObject = flyingObject;
                }
            }

            // Is the object i am looking for a 'ShieldBonus'
            if(flyingObject instanceof ShieldBonus && name.equalsIgnoreCase("ShieldBonus"))
            {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0)
                {
                    closestObjectsDistance = distance;
                    closestObject = flyingObject;
                }
            }

            // Is the object i am looking for an 'LifeBonus'
            if(flyingObject instanceof LifeBonus && name.equalsIgnoreCase("LifeBonus"))
            {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0)
                {
                    closestObjectsDistance = distance;
                    closestObject = flyingObject;
                }
            }

            // Is the object i am looking for a 'BombBonus'
            if(flyingObject instanceof BombBonus && name.equalsIgnoreCase("BombBonus"))
            {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0)
                {
                    closestObjectsDistance = distance;
                    closestObject = flyingObject;
                }
            }

            // Is the object i am looking for a 'Bonus'
            if((flyingObject instanceof LifeBonus || flyingObject instanceof BulletBonus ||
                    flyingObject instanceof FuelBonus || flyingObject instanceof LaserBonus ||
                    flyingObject instanceof PointsBonus || flyingObject instanceof ShieldBonus) &&
                    name.equalsIgnoreCase("Bonus"))
            {
                // "Bonus" covers six bonus types and excludes BombBonus.
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0)
                {
                    closestObjectsDistance = distance;
                    closestObject = flyingObject;
                }
            }
        }

        return closestObject;
    }


    /**
     * Same matching as findClosestObject but without the low-fuel swap. Returns Float.MAX_VALUE
     * when nothing matches.
     */
    private float findClosestObjectsDistance(Universe u, String name)
    {
        // Loop through the objects and know what is where!
        float closestObjectsDistance = Float.MAX_VALUE;
        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject)) {
                continue;
            }

            // Get the closest ship.
            if (flyingObject instanceof Ship && name.equalsIgnoreCase("Ship")) {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0) {
                    closestObjectsDistance = distance;
                }
            }

            // Is the object i am looking for a 'FuelBonus'
            if (flyingObject instanceof FuelBonus && name.equalsIgnoreCase("FuelBonus")) {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0) {
                    closestObjectsDistance = distance;
                }
            }

            // Is the object i am looking for a 'LaserBonus' or a 'BulletBonus'
            if (flyingObject instanceof LaserBonus && name.equalsIgnoreCase("LaserBonus") ||
                    flyingObject instanceof BulletBonus && name.equalsIgnoreCase("BulletBonus")) {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0) {
                    closestObjectsDistance = distance;
                }
            }

            // Is the object i am looking for a 'ShieldBonus'
            if (flyingObject instanceof ShieldBonus && name.equalsIgnoreCase("ShieldBonus")) {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0) {
                    closestObjectsDistance = distance;
                }
            }

            // Is the object i am looking for an 'LifeBonus'
            if (flyingObject instanceof LifeBonus && name.equalsIgnoreCase("LifeBonus")) {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0) {
                    closestObjectsDistance = distance;
                }
            }

            // Is the object i am looking for a 'BombBonus'
            if (flyingObject instanceof BombBonus && name.equalsIgnoreCase("BombBonus")) {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));
                if (distance < closestObjectsDistance && distance != 0) {
                    closestObjectsDistance = distance;
                }
            }

            // Is the object i am looking for a 'Bonus'
            if ((flyingObject instanceof LifeBonus || flyingObject instanceof BulletBonus ||
                    flyingObject instanceof FuelBonus || flyingObject instanceof LaserBonus ||
                    flyingObject instanceof PointsBonus || flyingObject instanceof ShieldBonus) &&
                    name.equalsIgnoreCase("Bonus")) {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                        + Math.pow(ship.getY() - flyingObject.getY(), 2));

                if (distance < closestObjectsDistance && distance != 0) {
                    closestObjectsDistance = distance;
                }
            }
        }

        return closestObjectsDistance;
    }
}
