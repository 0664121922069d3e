package zorq.controllers;

import zorq.BlackHole;
import zorq.Bonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * Each turn this controller steers toward the nearest other flying object, fires at ships, and
 * reverses thrust when close to the map edge.
 */
public class EZship extends ShipController {

	public EZship(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "EZship";
	}

	public ControllerAction makeMove(Universe u) {

		FlightAdjustment fa = new FlightAdjustment();
		// Find closest to be the ship by default
		FlyingObject closestObject = ship;
		// Starts at the largest float so that the first other object found always replaces the
		// default.
		float closestObjectsDistance = Float.MAX_VALUE;

		// Find the closest flying object
		for (FlyingObject flyingObject : u.getFlyingObjects()) {

			// Don't chase yourself
			if (ship.equals(flyingObject))
				continue;

			// Update the current shortest distance
			// Calculate distance between ship and the flying object
			float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2)
					+ Math.pow(ship.getY() - flyingObject.getY(), 2));
			// A strict comparison keeps the first-found object when two are equally close.
			if (distance < closestObjectsDistance) {
				closestObjectsDistance = distance;
				closestObject = flyingObject;
			}
		}

		// These are the edges of the ship's bounding box, used by the wall check below.
		float leftx = ship.getX() - ship.getRadius();
		float rightx = ship.getX() + ship.getRadius();
		float bottomy = ship.getY() - ship.getRadius();
		float topy = ship.getY() + ship.getRadius();
		fa.setAcceleration(1);

		// Set the angle of the ship to the angle of the closest object
		// However if the object is a ship then set the angle of the ship to the angle
		// where the ship will be

		if (closestObject instanceof Ship && closestObject != ship) {
			// Aims at where the ship will be in distance/10 steps, with the cast truncating; for
			// example, 235 units away becomes getNextX(23).
			fa.setFacing((float) (2 * Math.PI)
					- Util.findAngle(ship.getX(), ship.getY(),
							closestObject.getNextX((int) (closestObjectsDistance / 10)),
							closestObject.getNextY((int) (closestObjectsDistance / 10)))
					+ (float) (Math.PI / 2));
			// Returning an action here means the flight adjustment is not sent this turn. The
			// order of preference is shield, then laser, then bullet.
			if (ship.canShield() && !ship.isShieldUp()) {
				return new ToggleShield();
			} else if (ship.canFireLaser()) {
				return new FireLaser();
			} else if (!ship.canFireLaser() && ship.canFire()) {
				return new FireBullet();
			}
		} else if (closestObject instanceof BlackHole) {
			// This uses PI where the ship branch uses 2*PI, so the facing is a half turn from that
			// lead heading.
			fa.setFacing((float) Math.PI
					- Util.findAngle(ship.getX(), ship.getY(),
							closestObject.getNextX((int) (closestObjectsDistance / 10)),
							closestObject.getNextY((int) (closestObjectsDistance / 10)))
					+ (float) (Math.PI / 2));
		} else if (closestObject instanceof Bonus) {
			// Bonuses are treated as still, so this aims at their current position with no lead.
			fa.setFacing(Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(),
							closestObject.getY()));
		}

		// If near an edge of the map reverse the acceleration to avoid getting stuck
		if (leftx < 50) {
			// Only the first matching edge flips the sign, so in a corner the acceleration is
			// still -1 rather than +1.
			fa.setAcceleration(-fa.getAcceleration());
		} else if (rightx > Universe.getWidth() - 50) {
			fa.setAcceleration(-fa.getAcceleration());
		} else if (bottomy < 50) {
			fa.setAcceleration(-fa.getAcceleration());
		} else if (topy > Universe.getHeight() - 50) {
			fa.setAcceleration(-fa.getAcceleration());
		}

		// If no action was returned above, send out the flight adjustment
		return fa;
	}
}
