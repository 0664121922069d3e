/*
 * Steers toward the nearest relevant object with a lead, favouring fuel bonuses, pushes off the
 * edges and engages ships within 300. Two flags queue follow-up actions, so an engagement spans
 * three calls: the move that sets them, then FireBullet, then ToggleShield.
 */
package zorq.controllers;

import zorq.Asteroid;
import zorq.BlackHole;
import zorq.BombBonus;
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

public class PlayerBM extends ShipController
{
    public PlayerBM(Ship ship)
    {
        super(ship);
    }

    public String getName()
    {
        return "PlayerBM";
    }

    /**
     * Checked at the top of makeMove before any scan; fireBullet is served first, so each flag
     * costs one whole turn.
     */
    private boolean fireBullet = false;
    private boolean toggleShield = false;

    public ControllerAction makeMove(Universe u)
    {
        FlightAdjustment fa = new FlightAdjustment();

        FlyingObject closestObject = ship;
        float closestObjectsDistance = Float.MAX_VALUE;

        if (fireBullet) {
            fireBullet = false;
            return new FireBullet();
        }

        if (toggleShield) {

            toggleShield = false;
            return new ToggleShield();
        }



        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            // Black holes, asteroids, bomb bonuses and bullets are never targets.
            if (ship.equals(flyingObject) || flyingObject instanceof BlackHole
                    || flyingObject instanceof Asteroid || flyingObject instanceof BombBonus
                    || flyingObject instanceof Bullet) {

                continue;
            }

            float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
                    + Math.pow(ship.getY() - flyingObject.getY(), 2));

            // Any fuel bonus replaces the current pick regardless of distance, so the last fuel in
            // the list wins unless a later, nearer non-fuel object displaces it.
            if (flyingObject instanceof FuelBonus)
            {
                closestObjectsDistance = distance;
                closestObject = flyingObject;
                continue;
            }

            if (distance < closestObjectsDistance) {
                closestObjectsDistance = distance;
                closestObject = flyingObject;
            }
        }

        // Edge rules set a facing, but the block below overrides it whenever a target is chosen,
        // and otherwise zeroes the acceleration.
        if (ship.getX() < 100) {
            fa.setAcceleration(.5f);
            fa.setFacing(0);
        }
        else if (ship.getY() < 100) {
            fa.setAcceleration(.5f);
            fa.setFacing((float) Math.PI);
        }
        else if (ship.getX() > Universe.getWidth() - 100) {
            fa.setAcceleration(.5f);
            fa.setFacing((float) Math.PI);
        }
        else if (ship.getY() > Universe.getHeight() - 100) {
            fa.setAcceleration(.5f);
            fa.setFacing((float) (Math.PI / 2));
        }

        if (closestObjectsDistance < 500 ||
                closestObject instanceof FuelBonus) {
            // Leads the target by distance/10 steps; 250 away predicts 25 steps.
            float facing = ((float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
                    closestObject.getNextX((int) (closestObjectsDistance / 10)),
                    closestObject.getNextY((int) (closestObjectsDistance / 10)))) + (float) (Math.PI / 2);

            fa.setAcceleration(.5f);
            fa.setFacing(facing);


        }
        else
        {
            fa.setAcceleration(0f);

        }

        // Within 300 both flags are set; while the ship stays that close, the pattern repeats
        // every third call.
        if (closestObjectsDistance < 300 && closestObject instanceof Ship) {
            fireBullet = true;
            toggleShield = true;
        }


        return fa;
    }

}
