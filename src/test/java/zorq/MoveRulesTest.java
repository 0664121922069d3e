/*
 * Sets scripted ships on a Universe and checks what update() does with each kind of move. Shots
 * need ammunition and leave from the nose, thrust spends fuel and is capped, a stop order halts,
 * the border stops ships and drops shots, the shield toggles and drains, and an EMP acts only in
 * range. JUnit makes a new instance for each test, so each one starts on its own fresh field u.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zorq.Fields.PI;
import static zorq.Fields.add;
import static zorq.Fields.idle;
import static zorq.Fields.scripted;
import static zorq.Fields.shotsBy;
import static zorq.Fields.turns;

import java.util.List;

import org.junit.Test;

/**
 * How update() carries out each kind of move, and the motion and border rules.
 */
public class MoveRulesTest {

    private final Universe u = new Universe();

    @Test
    public void shotsNeedAmmunitionSpendOneAndLeaveTheNoseAlongTheFacing() {
        // The one bullet is spent on the first turn, so the second turn fires nothing and only one
        // shot exists.
        Ship ship = scripted(u, 500, 500, s -> new FireBullet());
        ship.bullets = 1;
        ship.facing = PI / 2;
        turns(u, 2);
        List<Shot> shots = shotsBy(u, "Test");
        assertEquals(1, shots.size());
        assertEquals(0, ship.getBulletsAmmount());
        assertEquals(500, shots.get(0).getX(), 1e-3);
        // The shot starts 10 ahead of the centre and moves 20 on each of the two turns, so it ends
        // at 550.
        assertEquals(500 + 10 + 2 * 20, shots.get(0).getY(), 1e-3);

        Universe field = new Universe();
        Ship laser = scripted(field, 500, 500, s -> new FireLaser());
        // With no lasers the move does nothing, and the ship is the only object left.
        turns(field, 1);
        assertEquals(1, field.getFlyingObjects().size());
        laser.lasers = 1;
        turns(field, 1);
        assertTrue(field.getFlyingObjects().get(1) instanceof Laser);
        // The laser goes along the default facing: 10 ahead plus 40 for its turn gives 550.
        assertEquals(500 + 10 + 40, field.getFlyingObjects().get(1).getX(), 1e-3);
        assertFalse(laser.canFireLaser());
    }

    @Test
    public void thrustBurnsFuelUntilEmptyIsCappedAndStopHalts() {
        // Two turns of thrust 3 reach speed 6 and use up all 4 fuel.
        Ship ship = scripted(u, 1000, 800, s -> new FlightAdjustment(0, 3));
        ship.fuel = 4;
        turns(u, 2);
        assertEquals(0, ship.getFuelAmmount(), 0);
        assertEquals(6, ship.getSpeed(), 1e-4);
        // Without fuel the speed stays at 6. The ship moves at each turn's new speed: 1000 + 3 + 6
        // + 6 = 1015.
        turns(u, 1);
        assertEquals(6, ship.getSpeed(), 1e-4);
        assertEquals(1000 + 3 + 6 + 6, ship.getX(), 1e-3);
        // Two more thrusts would give 12, but the speed is capped at 10.
        ship.fuel = 1000;
        turns(u, 2);
        assertEquals(10, ship.getSpeed(), 1e-4);

        // The stop flag overrides the thrust in the same move, so both speed and acceleration end
        // at zero.
        FlightAdjustment stop = new FlightAdjustment(0, 3);
        stop.setStop(true);
        Ship stopping = scripted(u, 1000, 300, s -> stop);
        stopping.vx = 5;
        turns(u, 1);
        assertEquals(0, stopping.getSpeed(), 0);
        assertEquals(0, stopping.getAcceleration(), 0);
    }

    @Test
    public void aShipStopsAtTheBorderAndOtherObjectsLeaveTheField() {
        // A speed of 9 would take the ship to 2394, but it halts at 2390 on the border. The y
        // motion goes on, so its heading turns to π/2. The bullet crosses the edge and is removed,
        // while the bonus lying on the edge stays.
        Ship ship = idle(u, 2385, 800);
        ship.vx = 9;
        ship.vy = 1;
        Bullet bullet = add(u, new Bullet(2395, 800, 0, "Other"));
        Bonus bonus = add(u, new PointsBonus(2400, 0));
        turns(u, 1);
        assertEquals(2390, ship.getX(), 0);
        assertEquals(801, ship.getY(), 1e-4);
        assertEquals(PI / 2, ship.getHeading(), 1e-4);
        assertFalse(u.getFlyingObjects().contains(bullet));
        assertTrue(u.getFlyingObjects().contains(bonus));
    }

    @Test
    public void theShieldTogglesWhileItHasHealthAndDrainsEachTurn() {
        // The shield loses 1 health only on a turn it is up, so it stays at 999 after the turn it
        // drops.
        Ship ship = scripted(u, 1000, 800, s -> new ToggleShield());
        turns(u, 1);
        assertTrue(ship.isShieldUp());
        assertEquals(999, ship.getShieldHealth());
        turns(u, 1);
        assertFalse(ship.isShieldUp());
        assertEquals(999, ship.getShieldHealth());
        // With no health left, toggling does not raise the shield.
        ship.shieldHealth = 0;
        turns(u, 1);
        assertFalse(ship.isShieldUp());
        // With only 1 health left, the shield is still down after the turn, and canShield reports
        // false.
        ship.shieldHealth = 1;
        turns(u, 1);
        assertFalse(ship.isShieldUp());
        assertFalse(ship.canShield());
    }

    @Test
    public void anEmpClearsShotsAndBombsAndDropsShieldsInRange() {
        // The first turn has no EMP to fire, so all 8 objects remain: 3 ships and 5 added. The
        // near ship is 100 away and the far one 300 away.
        Ship ship = scripted(u, 1000, 800, s -> new FireEMP());
        Ship near = idle(u, 1100, 800);
        Ship far = idle(u, 1300, 800);
        near.shieldUp = true;
        far.shieldUp = true;
        Bullet bullet = add(u, new Bullet(1000, 900, PI / 2, "Other"));
        Laser laser = add(u, new Laser(900, 800, PI, "Other"));
        Bullet farBullet = add(u, new Bullet(1000, 1000, PI / 2, "Other"));
        BombBonus bomb = add(u, new BombBonus(1000, 700));
        Bonus points = add(u, new PointsBonus(1000, 680));
        turns(u, 1);
        assertEquals(8, u.getFlyingObjects().size());
        assertTrue(near.isShieldUp());

        // The EMP clears the bullet, the laser and the bomb nearby and drops the near shield. The
        // far bullet survives, and so does the points bonus, which is about as close as the
        // cleared bullet, since only shots and bombs are cleared.
        ship.emps = 1;
        turns(u, 1);
        assertFalse(ship.canFireEMP());
        assertFalse(near.isShieldUp());
        assertTrue(far.isShieldUp());
        assertFalse(u.getFlyingObjects().contains(bullet));
        assertFalse(u.getFlyingObjects().contains(laser));
        assertFalse(u.getFlyingObjects().contains(bomb));
        assertTrue(u.getFlyingObjects().contains(farBullet));
        assertTrue(u.getFlyingObjects().contains(points));
    }
}
