/*
 * Alternates between firing a bullet and steering hard toward the nearest other object. A single
 * flag, kept between makeMove calls, decides which: the first call steers, the second fires, and
 * so on. Steering scans every flying object except this ship for the smallest straight-line
 * distance, then faces the point where that object will be a distance-dependent number of steps
 * ahead, at acceleration 2.5.
 */
package zorq.controllers;

import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class DreadPirateRoger extends ShipController {
    public DreadPirateRoger(Ship ship) {
        super(ship);
    }

    public String getName() {
        return "Dread Pirate Roger";
    }
    
    private boolean firebullet = false;

    public ControllerAction makeMove(Universe gd) {
        // Each call flips the flag, so FireBullet is returned on every even-numbered call and
        // steering on every odd one.
        if (firebullet) {
            firebullet = false;
            return new FireBullet();
        } else
            firebullet = true;

        FlightAdjustment fa = new FlightAdjustment();
        FlyingObject closest = this.ship;
        float closestDistance = Float.MAX_VALUE;

        for (FlyingObject flyingObject : gd.getFlyingObjects()) {
            if (this.ship.equals(flyingObject)) {
                // Whoah, it's me!  Don't consider me as the closest object.
                continue;
            } else {
                float distance = (float)Math.sqrt(Math.pow(this.ship.getX() - flyingObject.getX(), 2)
                                                  + Math.pow(this.ship.getY() - flyingObject.getY(), 2));

                if (distance < closestDistance) {
                    closestDistance = distance;
                    closest = flyingObject;
                }
            }
        }
       

        fa.setAcceleration(2.5f);
        // Leads the target by distance/10 steps; an object 300 away is aimed at 30 steps ahead. If
        // no other object exists, the aim point is this ship itself, at Float.MAX_VALUE.
        fa.setFacing(2
                    * (float) Math.PI
                    - Util.findAngle(this.ship.getX(), this.ship.getY(), 
                                             	closest.getNextX((int) (closestDistance / 10)),
                                             	closest.getNextY((int) (closestDistance / 10)))
                    + (float) Math.PI / 2);          
        return fa;
    }
}
