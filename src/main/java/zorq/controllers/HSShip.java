/*
 * Picks a target from the other ships and from bonuses that are not bomb bonuses, tracking the
 * nearest candidate and the nearest other ship separately. When a ship is within twenty radii it
 * aims ahead of that ship at acceleration 1.3 and fires every other turn. Otherwise it chases the
 * nearest candidate at 2.6 and toggles the shield every other turn. The two alternation flags are
 * fields, so they carry over between calls.
 */
package zorq.controllers;

import zorq.BombBonus;
import zorq.Bonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class HSShip extends ShipController {

  public HSShip(Ship ship) {
    super(ship);
  }

  @Override
  public String getName() {
    return "HS Ship";
  }

  /**
   * Each flag flips on every turn its branch runs and keeps its value while the other branch is
   * active.
   */
  private boolean fireBullet = false;
  private boolean toggleShield = true;

  public ControllerAction makeMove(Universe u) {

    FlightAdjustment fa = new FlightAdjustment();
    // Find closest to be the ship by default
    FlyingObject closestObject = ship;
    float closestObjectsDistance = Float.MAX_VALUE;

    FlyingObject closestShip = ship;
    float closestShipDistance = Float.MAX_VALUE;

    // Find the closest flying object
    for (FlyingObject flyingObject : u.getFlyingObjects()) {

      // Keeps only ships and bonuses that are not bomb bonuses; everything else is skipped.
      if (!(flyingObject instanceof Ship) &&
          (!(flyingObject instanceof Bonus) || flyingObject instanceof BombBonus))
        continue;

      // Don't chase yourself
      if (ship.equals(flyingObject))
        continue;

      // Update the current shortest distance
      // Calculate distance between ship and the flying object
      float distance = (float) (Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2) +
          Math.pow(ship.getY() - flyingObject.getY(), 2)));
      if (distance < closestObjectsDistance) {
        closestObjectsDistance = distance;
        closestObject = flyingObject;
      }

      if (flyingObject instanceof Ship && !ship.equals(flyingObject)) {
        float distanceShip = (float) (Math.sqrt(Math.pow(ship.getX() - flyingObject.getX ( ), 2) +
            Math.pow(ship.getY() - flyingObject.getY( ), 2)));
        if (distanceShip < closestShipDistance) {
          closestShipDistance = distanceShip;
          closestShip = flyingObject;
        }
      }
    }

    // With no other ship found, closestShipDistance stays MAX_VALUE and the chase branch runs. If
    // no candidate was found at all, closestObject is still the ship itself.
    if ( closestShipDistance < ship.getRadius () * 20 ) {
      float facing = (float)(2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
      closestShip.getNextX((int) (closestShipDistance / 10)),
          closestShip.getNextY((int) (closestShipDistance / 10))) + (float)(Math.PI / 2);
      fa.setAcceleration(1.3f);
      fa.setFacing(facing);
      // Alternates turns: a FireBullet turn resets the flag, and the next turn in this branch
      // returns the flight adjustment and sets it again.
      if ( fireBullet ) {
        fireBullet = false;
        return new FireBullet(  );
      }
      
      fireBullet = true;
    } else {
      float facing = (float)(2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
          closestObject.getNextX((int) (closestObjectsDistance / 10)),
          closestObject.getNextY((int) (closestObjectsDistance / 10))) + (float)(Math.PI / 2);
      fa.setAcceleration(2.6f);
      fa.setFacing(facing);
      // toggleShield starts true, so the first chase turn toggles the shield, and after that it
      // toggles on every second chase turn.
      if ( toggleShield ) {
        toggleShield = false;
        return new ToggleShield(  );
      }
      
      toggleShield = true;
    }
    return fa;
  }

}
