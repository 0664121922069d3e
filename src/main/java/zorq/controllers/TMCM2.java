/*
 * Picks one target per move from the other flying objects. The nearest bonus of any kind except
 * BombBonus comes first, otherwise the nearest ship, otherwise the ship stops. It faces the target
 * with full acceleration. While chasing a ship, the fireBullet flag, kept across moves, makes
 * every second such move return a FireBullet instead of the steering change.
 */
package zorq.controllers;

import zorq.Asteroid;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class TMCM2 extends ShipController {

    /**
     * Flips on each move that targets a ship; moves that chase a bonus or stop leave it unchanged.
     */
    private boolean fireBullet = false;

    public TMCM2(Ship ship) {
        super(ship);
    }

    @Override
    public String getName(){
        return "RoverM2";
    }

    @Override
    public ControllerAction makeMove(Universe u) {

        FlightAdjustment fa = new FlightAdjustment();
        fa.setStop(false);
        fa.setAcceleration(0.0f);


        FlyingObject closestBonusObject = ship;
        float closestBonusObjectsDistance = Float.MAX_VALUE;
        FlyingObject closestShipObject = ship;
        float closestShipObjectsDistance = Float.MAX_VALUE;


        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject))
                continue;
                // Ship is tested first. Asteroid, Bullet and BombBonus are then skipped before the
                // Bonus check, so a BombBonus never becomes the bonus target. Objects of any other
                // type are ignored.
                if(flyingObject instanceof  Ship){
                    float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2));
                    if (distance < closestShipObjectsDistance) {
                        closestShipObjectsDistance = distance;
                        closestShipObject = flyingObject;
                    }
                }
               else if (flyingObject instanceof Asteroid || flyingObject instanceof Bullet || flyingObject instanceof BombBonus) {
                 continue;
               }else if(flyingObject instanceof Bonus){
                    float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2));
                    if (distance < closestBonusObjectsDistance) {
                        closestBonusObjectsDistance = distance;
                        closestBonusObject = flyingObject;
                }
            }
        }


        // A target still equal to the ship itself means nothing of that kind was found.
        if(closestBonusObject != ship){
            float angle = Util.calcAngle(ship.getX(), ship.getY(), closestBonusObject.getX(), closestBonusObject.getY());
            fa.setFacing(angle);
            fa.setAcceleration(1.0f);
        }
        else if(closestShipObject != ship) {
            float angle = Util.calcAngle(ship.getX(), ship.getY(), closestShipObject.getX(), closestShipObject.getY());
            fa.setFacing(angle);
            fa.setAcceleration(1.0f);
            // With the flag false, this move steers and sets it. The next ship-targeting move
            // returns the shot instead and clears it.
            if(fireBullet){
                fireBullet = false;
                return new FireBullet();
            }
            else{
                fireBullet = true;
            }
        }
        else {
            // No target at all: negative acceleration together with the stop flag.
            fa.setAcceleration(-1.0f);
            fa.setStop(true);
        }
        return fa;
    }
}
