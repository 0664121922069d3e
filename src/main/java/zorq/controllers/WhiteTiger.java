/*
 * Each move splits the other objects into two groups. One is the nearest bonus, excluding
 * BombBonus and BlackHole; the other is the nearest remaining object that is neither a bullet nor
 * a BombBonus, stored as enemyShip. It then acts in priority order: shield by enemy distance, a
 * pending shot, aim at an enemy within 250, head to a bonus within 300, turn off an edge, and
 * finally circle the enemy at a π/8 offset. Aiming and firing are split over two moves through
 * fireBullet.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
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

public class WhiteTiger extends ShipController {

    public WhiteTiger(Ship ship) {
        super(ship);
    }


    /**
     * The nearest non-bonus target; it can be an asteroid or any other type the scan does not
     * exclude.
     */
    private FlyingObject enemyShip;

    /**
     * Not cleared between moves. It is read only when bonusDist < 300, and since bonusDist
     * restarts at 10000, that means it was set during the current scan.
     */
    private FlyingObject bonusNear;

    private float bonusDist;

    private float enemyShipDistance;

    @Override
    public String getName(){
        return "White Tiger";
    }

    private final float PI = (float) Math.PI;

    private float direction;

    private boolean fireBullet = false;


    public ControllerAction makeMove(Universe u) {

        enemyShip = ship;
        // 10000 stands for nothing found; with no candidates, enemyShip stays the ship itself.
        enemyShipDistance = 10000;
        bonusDist = 10000;

        float distance = 0;

        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            //we don't want to shoot ourselves/bullets from the same guy
            if (ship.equals(flyingObject))
                continue;

            if(flyingObject instanceof Bullet){
                // Own bullets are matched to this controller's name ignoring case.
                if(((Bullet) flyingObject).getCreator().equalsIgnoreCase(getName()))
                    continue;
            }


            //distance between this ship and all other objects
            distance = (float) Math.sqrt(Math.pow(ship.getX() - flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2));

            //if we encounter a nearby bonus, go towards it
            if(flyingObject instanceof Bonus && !(flyingObject instanceof BombBonus) && !(flyingObject instanceof BlackHole)){
                if(distance < bonusDist){
                    bonusNear = flyingObject;
                    bonusDist = distance;
                }
            }else if(!(flyingObject instanceof Bullet) && !(flyingObject instanceof BombBonus) && distance < enemyShipDistance) {
                enemyShip = flyingObject;
                enemyShipDistance = distance;
            }
        }

        // The shield drops beyond 160, rises below 80, and is left unchanged in between.
        if(enemyShipDistance > 160f && ship.isShieldUp())
            return new ToggleShield();

        if(enemyShipDistance < 80f && !ship.isShieldUp())
            return new ToggleShield();


        // Fires on the move after the aim set below.
        if (ship.canFire() && fireBullet) {
            fireBullet = false;
            return new FireBullet();
        }

        // Aims and moves at half acceleration in the same move. The shot follows on the next move
        // where canFire holds; an enemy 200 away, for example, is aimed at and then shot.
        if (ship.canFire() && enemyShipDistance < 250) {
            direction = Util.calcAngle(ship.getX(),ship.getY(), enemyShip.getX(), enemyShip.getY());
            fireBullet = true;
            return new FlightAdjustment(direction, .5f);
        }

        //adjust ship degrees to bonus object.  Bonus has the 2nd highest priority
        else if (bonusDist < 300) {
            direction = Util.calcAngle(ship.getX(),ship.getY(), bonusNear.getX(), bonusNear.getY());
            return new FlightAdjustment(direction, .5f);
        }


        //check bounds on canvas
        if (ship.getX() > (Universe.getWidth() - 50)){
            direction = PI;
            return new FlightAdjustment(direction,1);
        }
        else if (ship.getX() < 50){
            direction = 0;
            return new FlightAdjustment(direction,1);
        }
        else if (ship.getY() > (Universe.getHeight() - 50)){
            direction = (float) -Math.PI/2;
            return new FlightAdjustment(direction,1);
        }
        else if (ship.getY() < 50){
            direction = (float) Math.PI/2;
            return new FlightAdjustment(direction,1);
        }


        //Finds angle between our ship and enemy ship, offset by pi/8 (3rd priority)
        direction = (float) Math.PI / 8 + Util.calcAngle(ship.getX(),ship.getY(), enemyShip.getX(), enemyShip.getY());



        // fix to prevent ship from endlessly spinning
        if(ship.getHeading() != direction)
            return new FlightAdjustment(direction, .1f);
        else
            return new FlightAdjustment(direction, 0);
    }
}
