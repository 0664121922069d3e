/*
 * Each turn, the ship turns back when it is near an edge and heading outward, otherwise aims at
 * the nearest fuel bonus with a lead, and otherwise keeps its last facing. The chosen facing is
 * stored in CurrentlyFacing, so a turn-around persists until another rule replaces it.
 */
package zorq.controllers;

import java.util.List;

import zorq.ControllerAction;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Ship;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class KalikoeShip extends ShipController
{
    /**
     * Facings passed to setFacing, in radians; South is 3π/2, not −π/2.
     */
    private float North = ((float) Math.PI) / 2;
    private float South = ((float) Math.PI) * 3 / 2;
    private float East = 0;
    private float West = (float) Math.PI;
    /**
     * Values compared with ship.getHeading(); South and West are negative here, unlike the facings
     * above.
     */
    private float NorthHeading = (float) Math.PI / 2;
    private float SouthHeading = -1 * NorthHeading;
    private float EastHeading = 0;
    private float WestHeading = -1 * (float) Math.PI;
    private float CurrentlyFacing = East;


    public KalikoeShip(Ship ship)
    {
        super(ship);
    }

    public String getName()
    {
        return "Kalikoe";
    }

    public ControllerAction makeMove(Universe u)
    {
        FlightAdjustment flightAdjustment = new FlightAdjustment(CurrentlyFacing, 0.5f);
        FlyingObject flyingObject = FindNearestFuel(u.getFlyingObjects());
        flightAdjustment.setAcceleration(.2f);

        // Each edge test also needs the heading within 1.5 of pointing outward: at x 150, a
        // heading of −2.0 lies in [−π−1.5, −π+1.5], so the ship turns East at acceleration 1.
        if(ship.getX() < 200.0f && ship.getHeading() >= WestHeading - 1.5 && ship.getHeading() <= WestHeading + 1.5)
        {
            CurrentlyFacing = East;
            flightAdjustment.setAcceleration(1);
        }
        else if(ship.getX() > 2200.0f && ship.getHeading() >= EastHeading - 1.5 && ship.getHeading() <= EastHeading + 1.5)
        {
            CurrentlyFacing = West;
            flightAdjustment.setAcceleration(1);
        }
        else if(ship.getY() < 200.0f && ship.getHeading() >= SouthHeading - 1.5 && ship.getHeading() <= SouthHeading + 1.5)
        {
            CurrentlyFacing = North;
            flightAdjustment.setAcceleration(1);
        }
        else if(ship.getY() > 1400.0f && ship.getHeading() >= NorthHeading - 1.5 && ship.getHeading() <= NorthHeading + 1.5)
        {
            CurrentlyFacing = South;
            flightAdjustment.setAcceleration(1);
        }
        else if(flyingObject != null)
        {
            // Reached only when no edge rule fires; if FindNearestFuel returned null, the previous
            // facing and acceleration .2 stay.
            CurrentlyFacing = FaceNearestFuel(flyingObject);
            flightAdjustment.setAcceleration(.5f);
        }


        flightAdjustment.setFacing(CurrentlyFacing);
        return flightAdjustment;
    }

    private FlyingObject FindNearestFuel(List<FlyingObject> flyingObjectsList)
    {
        FlyingObject closest = null;
        // Only fuel strictly closer than 2500 counts; with none, null is returned, and ties keep
        // the earlier object.
        float closestDistance = 2500.0f;
        float distance = 0.0f;
        for(FlyingObject flyingObject : flyingObjectsList)
        {
            if(flyingObject instanceof FuelBonus)
            {
                distance = getDistance(flyingObject);
                if(distance < closestDistance)
                {
                    closestDistance = distance;
                    closest = flyingObject;
                }
            }
        }
        return closest;
    }
    private float FaceNearestFuel(FlyingObject nearestFuel)
    {
        float distance = getDistance(nearestFuel);
        // Aims at where the fuel will be distance/10 steps ahead; 250 away predicts 25 steps.
        return ((float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(), nearestFuel.getNextX((int) (distance / 10)) , nearestFuel.getNextY((int) (distance / 10)))) + ((float)Math.PI / 2);
    }

    private float getDistance(FlyingObject fo)
    {
        return (float)Math.sqrt((ship.getX() - fo.getX()) * (ship.getX() - fo.getX()) + (ship.getY() - fo.getY()) * (ship.getY() - fo.getY()));
    }
}
