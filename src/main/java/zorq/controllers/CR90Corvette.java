/*
 * Picks a heading and acceleration each call from the nearest enemy (ship or black hole), the
 * nearest bonus, the nearest fuel bonus, the ship's fuel and how close it is to the borders. The
 * order of priority is: flee an enemy within range, loop along an edge, chase a bonus. Low fuel
 * then overrides all of these except edge looping. Each nearest object and its distance come from
 * two separate scans, which use the same filters. A shield flag makes every other call return
 * ToggleShield instead of the flight adjustment.
 */
package zorq.controllers;

import java.util.List;

import zorq.BlackHole;
import zorq.ControllerAction;
import zorq.EmpBonus;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.MagnetBonus;
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class CR90Corvette extends ShipController{

	/**
	 * Compass facings in radians. As isByNorthEdge shows, north is the side with large y.
	 */
	private final float SOUTH = 3*(float)Math.PI/2;
	private final float NORTH = (float)Math.PI/2;
	private final float WEST = (float)Math.PI;
	private final float EAST = 0;
	private final float NORTHWEST = (float)Math.PI*3/4;
	
	/**
	 * Thresholds compared against getDistance results and the ship's coordinates. Within 200 of
	 * any border counts as near an edge, an enemy within 500 triggers fleeing, and any bonus
	 * within 1200 is chased.
	 */
	private final int SAFE_DISTANCE_FROM_EDGE = 200;
	private final int SAFE_DISTANCE_FROM_ENEMY = 500;
	private final int FUEL_RANGE = 1200;
	private final int LOW_FUEL = 1000;
	private final float DEFAULT_DIRECTION = NORTHWEST;
	private final float DEFAULT_ACCEL = .5f;
	private final float SLOW_ACCEL = .1f;
	
	private boolean toggleShield = true;
	
	public CR90Corvette(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "CR90 Corvette";
	}

	@Override
	public ControllerAction makeMove(Universe u) {
		// If no object of a kind exists, its closest object is this ship and its distance is
		// Integer.MAX_VALUE, about 2.1e9 as a float. That makes the distance tests below fail.
		FlyingObject closestEnemy = getClosestEnemy(u.getFlyingObjects());
		FlyingObject closestBonus = getClosestBonus(u.getFlyingObjects());
		FlyingObject closestFuelBonus = getClosestFuelBonus(u.getFlyingObjects());
		float closestEnemyDistance = getClosestEnemyDistance(u.getFlyingObjects());
		float closestBonusDistance = getClosestBonusDistance(u.getFlyingObjects());
		float closestFuelBonusDistance = getClosestFuelBonusDistance(u.getFlyingObjects());
		// This is computed on every call but used only when an enemy lies within 500. Without an
		// enemy, it would be derived from this ship's own heading, but that value is never used.
		float fleeDirection = getFleeDirection(closestEnemy);
		
		float facing = NORTHWEST;
		float accel=DEFAULT_ACCEL;
		
		// The order sets the priority: fleeing beats edge looping, and edge looping beats chasing
		// a bonus. If none applies, the facing stays northwest.
		if(closestEnemyDistance < SAFE_DISTANCE_FROM_ENEMY){
			facing = fleeDirection;
		}
		else if(isCloseToEdge()){
			facing = getLoopDirection();
		}
		else if(closestBonusDistance < FUEL_RANGE){
			// Aims at the bonus's position distance/10 steps ahead, for example 60 steps for a
			// bonus 600 away.
			facing = 2*(float)Math.PI-Util.findAngle(this.ship.getX(), this.ship.getY(), closestBonus.getNextX((int)(closestBonusDistance/10)),closestBonus.getNextY((int)(closestBonusDistance/10)))+(float)Math.PI/2;
		}
		
		// Low fuel (below 1000) replaces the facing chosen above, including a flee direction,
		// unless the ship is near an edge. The acceleration drops to 0.1. With no FuelBonus
		// present, the aim point is this ship itself.
		if(isLowOnFuel() && !isCloseToEdge()){
			accel=SLOW_ACCEL;
			facing = 2*(float)Math.PI-Util.findAngle(this.ship.getX(), this.ship.getY(), closestFuelBonus.getNextX((int)(closestFuelBonusDistance/10)),closestFuelBonus.getNextY((int)(closestFuelBonusDistance/10)))+(float)Math.PI/2;
		}
		
		// The flag starts true, so the first call and every other call after it return
		// ToggleShield. Steering therefore takes effect only on the alternate calls.
		if(toggleShield==true){
			toggleShield=false;
			return new ToggleShield();
		} else 
			toggleShield=true;
		
		return new FlightAdjustment(facing, accel);
	}

	/**
	 * Considers only ships and black holes other than this one. The strict < keeps the earlier of
	 * two equally distant objects. getClosestEnemyDistance repeats the same scan, so the two
	 * filters must stay identical or the object and the distance will disagree.
	 */
	private FlyingObject getClosestEnemy(List<FlyingObject> flyingObjects) {
		FlyingObject closestEnemy=ship;
		float closestEnemyDistance = Integer.MAX_VALUE;
		for(FlyingObject flyingObject : flyingObjects){
			float distance = getDistance(flyingObject);
			if(distance < closestEnemyDistance && flyingObject != ship && (flyingObject instanceof Ship || flyingObject instanceof BlackHole)){
					closestEnemyDistance=distance;
					closestEnemy=flyingObject;
			
			}
			}
		return closestEnemy;
	}
	
	private float getClosestEnemyDistance(List<FlyingObject> flyingObjects) {
		float closestEnemyDistance = Integer.MAX_VALUE;
		for(FlyingObject flyingObject : flyingObjects){
			float distance = getDistance(flyingObject);
			if(distance < closestEnemyDistance
			   && flyingObject != ship
			   && (flyingObject instanceof Ship || flyingObject instanceof BlackHole)){
			    closestEnemyDistance = distance;
			}
		}
		return closestEnemyDistance;
	}
	
	/**
	 * The five bonus kinds listed here must match those in getClosestBonusDistance, which returns
	 * the distance paired with this object.
	 */
	private FlyingObject getClosestBonus(List<FlyingObject> flyingObjects) {
		FlyingObject closestBonus=ship;
		float closestBonusDistance= Integer.MAX_VALUE;
		for(FlyingObject flyingObject : flyingObjects){
			float distance = getDistance(flyingObject);
			if(distance < closestBonusDistance
			   && flyingObject != ship
			   && (flyingObject instanceof FuelBonus
			   || flyingObject instanceof ShieldBonus
			   || flyingObject instanceof MagnetBonus
			   || flyingObject instanceof EmpBonus
			   || flyingObject instanceof PointsBonus)){
		    	closestBonusDistance=distance;
				closestBonus=flyingObject;
			}
		}
		return closestBonus;
	}

	
	private float getClosestBonusDistance(List<FlyingObject> flyingObjects) {
		float closestBonusDistance = Integer.MAX_VALUE;
		for(FlyingObject flyingObject : flyingObjects){
			float distance = getDistance(flyingObject);
			if(distance < closestBonusDistance
			   && flyingObject != ship
			   && (flyingObject instanceof FuelBonus
			   || flyingObject instanceof ShieldBonus
			   || flyingObject instanceof MagnetBonus
			   || flyingObject instanceof EmpBonus
			   || flyingObject instanceof PointsBonus)){
			    closestBonusDistance = distance;
			}
		}
		return closestBonusDistance;
	}
	
	/**
	 * Matches only FuelBonus instances and has no separate test against this ship.
	 */
	private FlyingObject getClosestFuelBonus(List<FlyingObject> flyingObjects) {
		FlyingObject closestFuelBonus=ship;
		float closestFuelBonusDistance = Integer.MAX_VALUE;
		for(FlyingObject flyingObject : flyingObjects){
			float distance = getDistance(flyingObject);
			if(distance < closestFuelBonusDistance
					&& flyingObject instanceof FuelBonus){
				closestFuelBonusDistance = distance;
				closestFuelBonus = flyingObject;
			}
		}
	return closestFuelBonus;
}
	
	private float getClosestFuelBonusDistance(List<FlyingObject> flyingObjects) {
		float closestFuelBonusDistance = Integer.MAX_VALUE;
		for(FlyingObject flyingObject : flyingObjects){
			float distance = getDistance(flyingObject);
			if(distance < closestFuelBonusDistance
					&& flyingObject instanceof FuelBonus){
				closestFuelBonusDistance = distance;
			}
		}
	return closestFuelBonusDistance;
}

	private float getDistance(FlyingObject flyingObject) {
		return (float)Math.sqrt((ship.getX()-flyingObject.getX())*(ship.getX()-flyingObject.getX())
				+(ship.getY()-flyingObject.getY())*(ship.getY()-flyingObject.getY()));
	}

	/**
	 * Turns a quarter circle clockwise from the enemy's heading. For example, an enemy heading π/2
	 * gives a flee facing of 0.
	 */
	private float getFleeDirection(FlyingObject flyingObject) {
		return flyingObject.getHeading()-(float)Math.PI/2;
	}
	
	/**
	 * The four heading blocks are separate ifs, so a heading that matches two blocks takes the
	 * later block's result whenever that block's edge test matches. For example, heading 0.3
	 * counts as both north and east; near the south edge only, the north block sets nothing and
	 * the east block gives WEST. When no test matches, the northwest default is kept.
	 */
	private float getLoopDirection() {
		float facing = DEFAULT_DIRECTION;
		if(isHeadingSouth(ship)){
			if(isBySouthEdge() && isByEastEdge()){
				facing=WEST;
			}else if(isBySouthEdge() && isByWestEdge()){
				facing=NORTH;
			}else if(isBySouthEdge()){
				facing=WEST;
			}else if(isByWestEdge()){
				facing=NORTH;
			}else if(isByEastEdge()){
				facing=SOUTH;
			}
		}if(isHeadingNorth(ship)){
			if(isByNorthEdge() && isByEastEdge()){
				facing=SOUTH;
			}else if(isByNorthEdge() && isByWestEdge()){
				facing=EAST;
			}else if(isByNorthEdge()){
				facing=EAST;
			}else if(isByWestEdge()){
				facing=NORTH;
			}else if(isByEastEdge()){
				facing=SOUTH;
			}
		}if(isHeadingWest(ship)){
			if(isByWestEdge() && isBySouthEdge()){
				facing=NORTH;
			}else if(isByWestEdge() && isByNorthEdge()){
				facing=EAST;
			}else if(isByWestEdge()){
				facing=NORTH;
			}else if(isByNorthEdge()){
				facing=EAST;
			}else if(isBySouthEdge()){
				facing=WEST;
			}
		}if(isHeadingEast(ship)){
			if(isByEastEdge() && isBySouthEdge()){
				facing=WEST;
			}else if(isByEastEdge() && isByNorthEdge()){
				facing=SOUTH;
			}else if(isByEastEdge()){
				facing=SOUTH;
			}else if(isByNorthEdge()){
				facing=EAST;
			}else if(isBySouthEdge()){
				facing=WEST;
			}
		}
		return facing;
	}

	private boolean isByEastEdge() {
		if((ship.getX() > Universe.getWidth() - SAFE_DISTANCE_FROM_EDGE)){
			return true;
		} else return false;
	}

	private boolean isByWestEdge() {
		if((ship.getX() < SAFE_DISTANCE_FROM_EDGE)){
			return true;
		} else return false;
	}
	
	/**
	 * North is the high-y side. For example, with a height of 1000, any y above 800 is by the
	 * north edge.
	 */
	private boolean isByNorthEdge() {
		if((ship.getY() > Universe.getHeight() - SAFE_DISTANCE_FROM_EDGE)){
			return true;
		} else return false;
	}

	private boolean isBySouthEdge() {
		if((ship.getY() < SAFE_DISTANCE_FROM_EDGE)){
			return true;
		} else return false;
	}
	
	private boolean isCloseToEdge(){
		if(isByEastEdge() || isByWestEdge() || isByNorthEdge() || isBySouthEdge()){
			return true;
		} else return false;
	}
	
	/**
	 * The heading ranges overlap. A heading between 0 and π/2 counts as both north and east, while
	 * a heading of exactly 0 is east only.
	 */
	private boolean isHeadingNorth(FlyingObject flyingObject){
		if(flyingObject.getHeading()>0){
			return true;
		}else return false;
	}
	
	private boolean isHeadingSouth(FlyingObject flyingObject){
		if(flyingObject.getHeading()<0 && flyingObject.getHeading() > -3.141591741012573){
			return true;
		}else return false;
	}
	
	private boolean isHeadingEast(FlyingObject flyingObject){
		if(flyingObject.getHeading()<(float)Math.PI/2 && flyingObject.getHeading() > -1*(float)Math.PI/2){
			return true;
		}else return false;
	}
	
	private boolean isHeadingWest(FlyingObject flyingObject){
		if(flyingObject.getHeading() > (float)Math.PI/2 || flyingObject.getHeading() < -1*(float)Math.PI/2){
			return true;
		}else return false;
	}
	
	/**
	 * Fuel strictly below 1000 counts as low.
	 */
	private boolean isLowOnFuel(){
		final int MIN_FUEL_LEVEL = 1000;
		if(ship.getFuelAmmount() < MIN_FUEL_LEVEL ){
			return true;
		}else return false;
	}
	
}
