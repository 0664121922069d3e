/*
 * Maps keyboard state to one action per turn, after raising the shield once, on the first turn it
 * can. Fire keys return early, so a firing turn makes no flight change.
 */
package zorq.controllers;

import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.base.ShipController;

public class MilleniumFalcon extends ShipController
{
    public MilleniumFalcon(Ship ship)
    {
        super(ship);
    }

    public String getName()
    {
        return "Millenium Falcon";
    }

    /**
     * Set after the first shield toggle, so the automatic toggle happens only once per controller.
     */
    private boolean hasShielded = false;

    public ControllerAction makeMove(Universe u)
    {
        if (!hasShielded && ship.canShield()){
            hasShielded = true;
            return new ToggleShield();
        }

        if (u.getKeyDown()[' '] && ship.canFire())
        {
            return new FireBullet();
        }
        if (u.getKeyDown()['X'] && ship.canFireLaser())
        {
            return new FireLaser();
        }

        FlightAdjustment fa = new FlightAdjustment();

        float facing = ship.getFacing();

        if (u.getKeyDown()['Z'])
        {
            // Z turns by .6; with both weapons ready, it fires a bullet that turn instead of
            // turning.
            facing += .6;

            if (ship.canFire() && ship.canFireLaser())
            {
                return new FireBullet();
            }
        }

        // Key codes 37-40 are the left, up, right and down arrow keys.
        if (u.getKeyDown()[37])
        {
            facing += .3;
        }
        else if (u.getKeyDown()[39])
        {
            facing -= .3;
        }

        // Up gives acceleration 1, down −1 and neither 0; up wins if both are held.
        fa.setAcceleration(u.getKeyDown()[38]? 1 : u.getKeyDown()[40]? -1 : 0);
        fa.setFacing(facing);

        return fa;

    }

}
