/*
 * Chooses one action per makeMove call from the nearest other object and the ship's position. By
 * default the ship faces π with acceleration 0.2, and it steers toward that object unless the
 * object is a bullet, bomb bonus or black hole. Nearness to an edge overrides all of this and
 * returns at once. After that, two persistent flags decide whether the call returns a shield
 * toggle or a bullet instead of the steering.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class BSship extends ShipController{

    private boolean fireBullet=false;
    private boolean toggleShield=true;
    
	public BSship(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "BSship";
	}

	@Override
	public ControllerAction makeMove(Universe u) {		
		FlightAdjustment fa=new FlightAdjustment();
		
		FlyingObject closestObject = this.ship;
		float closestObjectsDistance = Float.MAX_VALUE;
		double angle=Math.PI;
		
		int universeWidth=u.getWidth();
		int universeHeight=u.getHeight();
		
		fa.setFacing((float)Math.PI);
		fa.setAcceleration(.2f);
		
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
		
		// Aims at the object's predicted position distance/10 steps ahead. For example, an object
		// 300 away is projected 30 steps forward.
		angle=2*Math.PI-Util.findAngle(this.ship.getX(), this.ship.getY(), closestObject.getNextX((int)(closestObjectsDistance/10)),closestObject.getNextY((int)(closestObjectsDistance/10)))+Math.PI/2;
		
		// Only objects other than bullets, bomb bonuses and black holes are chased, at 0.4. For
		// the excluded kinds, the default π facing at 0.2 stays in place.
		if(!(closestObject instanceof Bullet) &&
		   !(closestObject instanceof BombBonus) &&
		   !(closestObject instanceof BlackHole)){
			fa.setFacing((float)angle);
			fa.setAcceleration(.4f);
		}
		
		// Within 75 of a border, the ship turns away at 0.7 and returns immediately, so the shield
		// and bullet logic below is skipped. The x tests run before the y tests, so in a corner
		// the x edge decides.
		if(this.ship.getX()<75){
			fa.setFacing(0);
			fa.setAcceleration(.7f);
			return fa;
		}
		if(this.ship.getX()>universeWidth-75){
			fa.setFacing((float)Math.PI);
			fa.setAcceleration(.7f);
			return fa;
		}
		if(this.ship.getY()<75){
			fa.setFacing((float)(Math.PI/2));
			fa.setAcceleration(.7f);
			return fa;
		}
		if(this.ship.getY()>universeHeight-75){
			fa.setFacing((float)(3*Math.PI/2));
			fa.setAcceleration(.7f);
			return fa;
		}
		
		// The shield goes up when a bullet is the nearest object within 300, and comes down once
		// the nearest object is not a bullet. When the nearest object is a bullet 300 or more
		// away, neither branch acts.
		if(closestObject instanceof Bullet && closestObjectsDistance<300){
			if(toggleShield==true){
				toggleShield=false;
			    return new ToggleShield();
			}
		}else{
			if(!(closestObject instanceof Bullet) && toggleShield==false){
				toggleShield=true;
			    return new ToggleShield();
			}
		}
		
		// With a ship nearest and within 200, the first call sets the flag and steers, and the
		// next call fires. The flag is not cleared outside this range, so a later approach may
		// fire on its first call.
		if(closestObject instanceof Ship && closestObjectsDistance<200){
		    if(fireBullet){
			    fireBullet=false;
			    return new FireBullet();
			}
		    fireBullet=true;
		}
		
		return fa;
	}

}
