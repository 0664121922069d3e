/*
 * Two flags kept across moves produce a repeating four-move cycle: steer, fire, toggle shield,
 * fire, starting with steer. Steering faces the nearest other object of any type with acceleration
 * 0.2.
 */
package zorq.controllers;

import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class Yolo extends ShipController {

    public Yolo(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "Yolo";
    }

    private boolean fireBullet = false;
    private boolean toggleShield = false;

    public ControllerAction makeMove(Universe u) {

        // Checked before the shield flag, so a pending shot always comes first. Starting from
        // false/false, the moves go: steer, fire, toggle, fire, then repeat.
        if (fireBullet) {
            fireBullet = false;
            return new FireBullet();
        }

        else {
            fireBullet = true;
        }

        if (toggleShield) {
            toggleShield = false;
            return new ToggleShield();
        }

        else {
            toggleShield = true;
        }

        FlightAdjustment fa = new FlightAdjustment();

        FlyingObject closestObject = ship;
        float closestObjectsDistance = Float.MAX_VALUE;

        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject))
                continue;

            float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2));
            //record the closest object and its distance from us
            if (distance < closestObjectsDistance) {
                closestObjectsDistance = distance;
                closestObject = flyingObject;
            }
        }

        // With no other object, closestObject is the ship, and the angle is computed from a point
        // to itself.
        float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());

        fa.setFacing(angle);
        fa.setAcceleration(0.2f);

        return fa;

    }
}
