/*
 * One pass over the other objects records the nearest object overall, the nearest non-bomb bonus
 * and the nearest fuel bonus. The last two count only inside the box 50 < x < 2350, 50 < y < 1550.
 * One action is then chosen by priority: shield against a close bullet, fire at a close ship,
 * steer to fuel when low, else steer to a bonus.
 */
package zorq.controllers;

import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class NCC1701D extends ShipController
{
    public NCC1701D(Ship ship)
    {
        super(ship);
    }

    public String getName()
    {
        return "NCC-1701-D";
    }

    public ControllerAction makeMove(Universe u)
    {
        FlightAdjustment fa = new FlightAdjustment();

        // Starts as the ship itself at Float.MAX_VALUE, so with no other objects no attack branch
        // fires and the default adjustment is returned.
        FlyingObject closestObject = ship;
        FlyingObject closestBonus = null;
        FlyingObject closestFuel = null;

        float closestObjectsDistance = Float.MAX_VALUE;
        float closestBonusDistance = Float.MAX_VALUE;
        float closestFuelDistance = Float.MAX_VALUE;

        for (FlyingObject flyingObject : u.getFlyingObjects())
        {
            if (ship.equals(flyingObject))
            {
                continue;
            }

            float distance = calcDist(flyingObject);

            if (flyingObject instanceof Bonus && !(flyingObject instanceof BombBonus) && distance < closestBonusDistance &&
            flyingObject.getX() > 50 && flyingObject.getX() < 2350 && flyingObject.getY() > 50 && flyingObject.getY() < 1550)
            {
                closestBonusDistance = distance;
                closestBonus = flyingObject;
            }

            // Fuel must also be the best bonus found so far in this loop, so the result depends on
            // list order.
            if (flyingObject instanceof FuelBonus && distance < closestFuelDistance &&
                    distance <= closestBonusDistance && flyingObject.getX() > 50 && flyingObject.getX() < 2350
                    && flyingObject.getY() > 50 && flyingObject.getY() < 1550)
            {
                closestFuelDistance = distance;
                closestFuel = flyingObject;
            }

            if (distance < closestObjectsDistance)
            {
                closestObjectsDistance = distance;
                closestObject = flyingObject;
            }
        }



        // The shield is only raised here, never lowered: the toggle is sent only while it is down
        // and a bullet is the nearest object within 40.
        if (closestObject instanceof Bullet && calcDist(closestObject) < 40 && !ship.isShieldUp())
        {
            return new ToggleShield();
        }
        else if (closestObject instanceof Ship && closestObjectsDistance < 130)
        {
            return new FireBullet();
        }
        else
        {
            // Below 400 fuel the ship heads straight at the fuel's current position at .1,
            // otherwise at the bonus at .3. With neither found, the unset FlightAdjustment is
            // returned.
            if (ship.getFuelAmmount() < 400 && closestFuel != null)
            {
                fa.setFacing(Util.calcAngle(ship.getX(), ship.getY(), closestFuel.getX(), closestFuel.getY()));
                fa.setAcceleration(.1f);
            }
            else if (closestBonus != null)
            {
                fa.setFacing(Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(), closestBonus.getY()));
                fa.setAcceleration(.3f);
            }
        }


        return fa;
    }

    private float calcDist(FlyingObject fo)
    {
        return Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());
    }
}
