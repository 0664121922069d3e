/*
 * Steers a ship toward the nearest other object and mixes in weapon and shield actions, returning
 * one action per makeMove call. Four boolean flags keep their values between calls. Each flag test
 * either returns its action and clears the flag, or sets the flag and falls through. As a result,
 * every second call fires a bullet, and the calls in between cycle through ToggleShield, steering,
 * ToggleShield and FireEMP.
 */
package zorq.controllers;

import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class AWship extends ShipController{

	public AWship(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "AW's Ship";
	}
	private boolean fireBullet=false;
	private boolean toggleShield=true;
	private boolean fireLaser=false;
	private boolean fireEMP=false;
	@Override
	public ControllerAction makeMove(Universe u) {
		if(fireBullet){
			fireBullet=false;
			return new FireBullet();
		} else 
			fireBullet=true;
		// Once bullets run out, lasers join the rotation. Their flag alternates, so a laser fires
		// on every other call that reaches this point.
		if(this.ship.getBulletsAmmount()==0){
			if(fireLaser){
				fireLaser=false;
				return new FireLaser();
			} else
				fireLaser=true;
		}
		
		if(toggleShield){
			toggleShield=false;
			return new ToggleShield();
		} else 
			toggleShield=true;
		
		if(fireEMP){
			fireEMP=false;
			return new FireEMP();
		} else 
			fireEMP=true;
		
		FlightAdjustment fa=new FlightAdjustment();
		FlyingObject closestObject = this.ship;
		float closestObjectsDistance = Float.MAX_VALUE;
		for(FlyingObject flyingObject : u.getFlyingObjects()){
			if(this.ship.equals(flyingObject)){
				continue;
			} else{
				float distance=(float)Math.sqrt(Math.pow(this.ship.getX()-flyingObject.getX(), 2)+Math.pow(this.ship.getY()-flyingObject.getY(), 2));
				if(distance<closestObjectsDistance){
					closestObjectsDistance=distance;
					closestObject=flyingObject;
				}
			}
		}
		
		
		fa.setAcceleration(.2f);
		// Aims at where the target will be after distance/10 steps, for example 25 steps for an
		// object 250 away. If there is no other object, the target is the ship itself, at a
		// distance of Float.MAX_VALUE.
		fa.setFacing(2*(float)Math.PI-Util.findAngle(this.ship.getX(), this.ship.getY(), closestObject.getNextX((int)(closestObjectsDistance/10)),closestObject.getNextY((int)(closestObjectsDistance/10)))+(float)Math.PI/2);
		
		// This call replaces the 0.2 set above, so the acceleration returned is 0.05.
		fa.setAcceleration(.05f);
		
		return fa;
	}

}
