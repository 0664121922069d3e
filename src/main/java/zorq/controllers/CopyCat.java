/*
 * Copies another ship's movement in mirror image while reacting to whatever lies near it. On the
 * first calls it collects the controllers of eligible ships, then picks one at random to follow.
 * On each call it splits the object list into two halves and finds the nearest qualifying object
 * within 400 in each. The nearer of the two decides whether to flee a poison bonus, chase a ship
 * and shoot, or collect a bonus. Edge avoidance comes first, weapon and shield actions can replace
 * the movement, and acceleration is zeroed on every other call.
 */
package zorq.controllers;

import java.util.Random;
import java.util.Vector;

import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.base.ShipController;

public class CopyCat extends ShipController{

	/**
	 * The controller whose ship is mirrored. Once chosen it is never reset.
	 */
	private ShipController target=null;
	private FlyingObject object=null, nearestFirst=null,nearestSecond=null;
	/**
	 * propelFreq flips on each call and drives both the alternate-call zero acceleration and the
	 * bullet timing. nearObject is recomputed on every call.
	 */
	private boolean hasShielded=false,fireBullet=false,propelFreq=false,nearObject;
	
	private Vector<ShipController> validShips=new Vector<ShipController>();
	/**
	 * This single instance is reused across calls, so its facing and acceleration carry over
	 * whenever no branch sets them. An acceleration of 0 set on one call stays unless a later
	 * branch overwrites it.
	 */
	private FlightAdjustment fa=new FlightAdjustment();
	private Random rng=new Random(System.currentTimeMillis());
	
	
	public CopyCat(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Copy Cat";
	}

	@Override
	public ControllerAction makeMove(Universe u) {
		propelFreq=!propelFreq;
		// Runs again on each call while no target exists, appending the eligible controllers to
		// validShips each time.
		if(target==null){
			getShips(u);
		}
		nearObject=false;
		// Only runs with more than two objects. Adding the parity makes the split index round up:
		// 7 objects give halves 0..3 and 4..6, and 6 objects split at 3. With two or fewer
		// objects, nearObject stays false.
		if(u.getFlyingObjects().size()>2){
			assignObject(u,u.getFlyingObjects().size()%2);
		}
		// Within 50 of a border, the ship turns away at acceleration 5. This outranks every object
		// and target rule below.
		if(this.ship.getX()<=50){
			fa.setFacing(0);
			fa.setAcceleration(5);
		}else if(u.getWidth()-this.ship.getX()<=50){
			fa.setFacing((float)Math.PI);
			fa.setAcceleration(5);
		}else if(this.ship.getY()<=50){
			fa.setFacing((float)Math.PI/2);
			fa.setAcceleration(5);
		}else if(u.getHeight()-this.ship.getY()<=50){
			fa.setFacing(3*(float)Math.PI/2);
			fa.setAcceleration(5);
		}else if(nearObject && object!=null){
			if(object.toString().contains("Poison") && 
			   distance(this.ship.getX(), this.ship.getY(), object.getX(), object.getY())<=75){
				// Adding π to the facing toward the poison object points the ship directly away
				// from it.
				fa.setFacing(faceToward(75,object.getX(),object.getY())+(float)Math.PI);
				fa.setAcceleration(1);
			}else if(object.toString().contains("Ship")){
				// Aims at the ship's next position. A bullet is fired only when the flag is set on
				// a call where propelFreq is false.
				fa.setFacing(faceToward(400,object.getNextX(),object.getNextY()));
				fa.setAcceleration(1);
				if(fireBullet && !propelFreq){
					fireBullet=false;
					return new FireBullet();
				}
				fireBullet=true;
			}else if(object.toString().contains("Bonus") && !object.toString().contains("Poison")){
				fa.setFacing(faceToward(400,object.getX(), object.getY()));
				fa.setAcceleration(1);
			}
		}else if(target==null){
			// A target is picked only when no near object is in play. Clearing hasShielded lets
			// the new target's arrival trigger one shield toggle. On this call fa keeps its
			// previous settings.
			if(validShips.size()>0){
					target = validShips.elementAt(rng.nextInt(validShips.size()));
					hasShielded=false;
			}
		}else{
			// Mirrors the target by facing opposite to it with the same acceleration. If this ship
			// is stationary, acceleration 1 gets it moving.
			fa.setFacing(target.getShip().getFacing()+(float)Math.PI);
			fa.setAcceleration(target.getShip().getAcceleration());
			if(this.ship.getSpeed()==0){
				fa.setAcceleration(1);
			}
		}
		
		// Weapons take precedence over movement. An EMP is fired whenever one is available;
		// otherwise a laser fires with a 1 in 100 chance per call.
		if(this.ship.canFireEMP()){
			return new FireEMP();
		}else if(this.ship.canFireLaser()){
			if(rng.nextInt(100)==5){
				return new FireLaser();
			}
		}
		if(!hasShielded && this.ship.canShield()){
			hasShielded=true;
			return new ToggleShield();
		}
		// On calls where propelFreq is false, the ship coasts.
		if(!propelFreq){
			fa.setAcceleration(0);
		}
		
		return fa;
	}
	
	private float distance(float shipX, float shipY, float bonusX, float bonusY){
		return (float)Math.sqrt(Math.pow((double)bonusX-(double)shipX, 2.0)+Math.pow((double)bonusY-(double)shipY, 2.0));
	}
	
	private float faceToward(int range,float objectX, float objectY){
		float direction=0f;
		// adjacentDistance is the horizontal leg, so acos gives an angle in 0..π/2 that the
		// quadrant tests then mirror and offset. The tests read this.object's position, not
		// objectX/objectY. At zero distance the ratio is 0/0 and the result is NaN.
		float objectDistance=distance(this.ship.getX(), this.ship.getY(), objectX, objectY), adjacentDistance=distance(this.ship.getX(), this.ship.getY(), objectX, this.ship.getY());
		// For any positive range, the test |dx−range| > |dx+range| is true exactly when dx is
		// negative, so these branches pick the quadrant from signs alone. For example, with the
		// ship at (100,100) and the object at (70,60): adjacent 30, distance 50, acos 0.6 ≈ 0.93,
		// and both coordinates are smaller, giving 0.93+π ≈ 4.07.
		if(Math.abs(this.object.getX()-range-this.ship.getX())>Math.abs(this.object.getX()+range-this.ship.getX())){
			if(Math.abs(this.object.getY()-range-this.ship.getY())>Math.abs(this.object.getY()+range-this.ship.getY())){
				direction=(float)Math.acos(adjacentDistance/objectDistance)+(float)Math.PI;
			}else{
				direction=(float)Math.PI-(float)Math.acos(adjacentDistance/objectDistance);
			}
		}else{
			if(Math.abs(this.object.getY()-range-this.ship.getY())>Math.abs(this.object.getY()+range-this.ship.getY())){
				direction=-(float)Math.acos(adjacentDistance/objectDistance);
			}else{
				direction=(float)Math.acos(adjacentDistance/objectDistance);
			}
		}
		return direction;
	}
	/**
	 * Only objects within 400 count. Bullets and lasers are recognised by the "ClassName@" form of
	 * toString. assignObject clears the results first, so a half where nothing qualifies leaves
	 * null.
	 */
	private void nearestObject(Universe u,int start, int end){
		float minDis=400;
		FlyingObject fo=null;
		for(int i=start;i<end;i++){
			fo=u.getFlyingObjects().get(i);
			if(!fo.equals(this.ship) && 
			   !fo.toString().contains("Bullet@") && 
			   !fo.toString().contains("Laser@")){
				// minDis shrinks to each match, so later objects must be at least as close.
				// Because the test is <=, a tie goes to the later object.
				if(distance(this.ship.getX(), this.ship.getY(), fo.getX(), fo.getY())<=minDis){
					minDis=distance(this.ship.getX(), this.ship.getY(), fo.getX(), fo.getY());
					// The half is told apart by start. Because assignObject only runs with more
					// than two objects, the second half never starts at 0.
					if(start==0){
						nearestFirst=fo;
					}else{
						nearestSecond=fo;
					}
				}
			}
		}
	}
	private void assignObject(Universe u, int adjust){
		nearestFirst=null;
		nearestSecond=null;
		nearestObject(u, (u.getFlyingObjects().size()+adjust)/2,u.getFlyingObjects().size());
		nearestObject(u, 0,(u.getFlyingObjects().size()+adjust)/2);
		// If a half found nothing, the nearest of the other half is taken, and object is null
		// when neither found anything.
		try{
			if(this.nearestFirst==null || distance(this.ship.getX(), this.ship.getY(), this.nearestFirst.getX(), this.nearestFirst.getY())>
			distance(this.ship.getX(), this.ship.getY(), this.nearestSecond.getX(), this.nearestSecond.getY())){
					object=nearestSecond;
				}else{
					object=nearestFirst;
			}
		}catch(NullPointerException e){
			object=nearestFirst;
		}
		nearObject=object!=null;
		
	}
	private void getShips(Universe u)
	{
		ShipController sc;
		Ship s;
		for(FlyingObject fo : u.getFlyingObjects()){
			if(fo instanceof Ship){
				s = (Ship)fo;
				sc = s.getShipController();
				// Excludes by controller name, including this controller's own name, so no CopyCat
				// ever mirrors another CopyCat.
				if(!sc.getName().equals("Copy Cat") && !sc.getName().equals("Really Stupid") && !sc.getName().equals("Sort of Smart")){
					validShips.add(sc);
				}
			}
		}
	}

}
