/*
 * Checks what one update() does when objects touch: a ship takes a bonus, a shot hits a ship or
 * its shield, and asteroids meet shots and ships. It also checks that black holes and a running
 * magnet pull objects in range. Most cases share the per-test field u, while the bonus table
 * builds a fresh field for each kind.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zorq.Fields.PI;
import static zorq.Fields.add;
import static zorq.Fields.idle;
import static zorq.Fields.turns;

import java.util.function.ToDoubleFunction;

import org.junit.Test;

/**
 * What happens when objects meet, and the pulls of black holes and magnets.
 */
public class TouchRulesTest {

    private final Universe u = new Universe();

    @Test
    public void eachBonusGivesItsAmountToTheShipThatTakesIt() {
        // Each row expects the measured value to change by the given amount after one pick-up.
        taking(new FuelBonus(1000, 800), s -> s.getFuelAmmount(), 300);
        taking(new BulletBonus(1000, 800), s -> s.getBulletsAmmount(), 25);
        taking(new LaserBonus(1000, 800), s -> s.lasers, 3);
        taking(new EmpBonus(1000, 800), s -> s.emps, 1);
        taking(new ShieldBonus(1000, 800), s -> s.getShieldHealth(), 300);
        taking(new PointsBonus(1000, 800), s -> s.getPoints(), 100);
        taking(new LifeBonus(1000, 800), s -> s.getLives(), 1);
        // The magnet grants 300 turns, but one of them is used in the same update, which leaves
        // 299.
        taking(new MagnetBonus(1000, 800), s -> s.magnetTurns, 300 - 1);
        // A bomb costs a life instead of giving anything.
        taking(new BombBonus(1000, 800), s -> s.getLives(), -1);
    }

    /**
     * The idle ship sits 5 units from the bonus, so they touch on the first update. The bonus
     * class name labels any failing assertion.
     */
    private void taking(Bonus bonus, ToDoubleFunction<Ship> measure, double gain) {
        Universe field = new Universe();
        Ship ship = idle(field, 1000, 805);
        add(field, bonus);
        double before = measure.applyAsDouble(ship);
        field.update();
        String kind = bonus.getClass().getSimpleName();
        assertEquals(kind, before + gain, measure.applyAsDouble(ship), 1e-3);
        assertFalse(kind, field.getFlyingObjects().contains(bonus));
    }

    @Test
    public void shotsHitShipsButTheirCreatorsAndTheShieldTakesTheDamage() {
        // Each target ship gets a shot 20 units off (the laser 40) heading toward it, so every
        // shot arrives within one turn.
        Ship bare = idle(u, 500, 800);
        Ship shielded = idle(u, 1000, 800);
        shielded.shieldUp = true;
        Ship weak = idle(u, 1500, 800);
        weak.shieldUp = true;
        weak.shieldHealth = 50;
        Ship lastLife = idle(u, 2000, 800);
        lastLife.lives = 1;
        add(u, new Bullet(500, 780, PI / 2, "Other"));
        add(u, new Laser(1000, 760, PI / 2, "Other"));
        add(u, new Bullet(1500, 780, PI / 2, "Other"));
        add(u, new Bullet(2000, 780, PI / 2, "Other"));
        Bullet own = add(u, new Bullet(500, 1000, -PI / 2, "Test"));
        turns(u, 1);
        assertEquals(2, bare.getLives());
        assertEquals(3, shielded.getLives());
        // The raised shield takes the laser's 300 damage plus the turn's drain of 1, and no life
        // is lost.
        assertEquals(1000 - 300 - 1, shielded.getShieldHealth());
        // A shield with only 50 health falls to 0 and drops, and still no life is lost.
        assertEquals(0, weak.getShieldHealth());
        assertFalse(weak.isShieldUp());
        assertEquals(3, weak.getLives());
        assertFalse(u.getFlyingObjects().contains(lastLife));
        // Left are bare, shielded, weak and the own bullet, which is 4. Every shot that hit is
        // gone, and so is the ship that lost its last life.
        assertEquals(4, u.getFlyingObjects().size());

        // The bullet now reaches bare, but "Test" is also the idle ship's name, so it hits nothing
        // and stays.
        own.y = 820;
        turns(u, 1);
        assertEquals(2, bare.getLives());
        assertTrue(u.getFlyingObjects().contains(own));
    }

    @Test
    public void asteroidsBreakOnShotsAndHitShips() {
        // The asteroid 20 below costs the ship a life, and the bullet and the other asteroid
        // destroy each other, so only the ship remains.
        Ship ship = idle(u, 1500, 800);
        Asteroid rammed = add(u, new Asteroid(1500, 820));
        Asteroid shot = add(u, new Asteroid(1000, 800));
        Bullet bullet = add(u, new Bullet(1000, 780, PI / 2, "Other"));
        turns(u, 1);
        assertEquals(2, ship.getLives());
        assertEquals(1, u.getFlyingObjects().size());
        assertFalse(u.getFlyingObjects().contains(rammed) || u.getFlyingObjects().contains(shot)
                || u.getFlyingObjects().contains(bullet));
    }

    @Test
    public void aBlackHolePullsThenSwallowsObjectsAndThrowsShipsElsewhere() {
        // The hole at (1000, 800) pulls the bonus 250 away by 0.2 a turn, leaves the one 350 away
        // alone and swallows the bullet 50 away.
        add(u, new BlackHole(1000, 800));
        Bonus pulled = add(u, new PointsBonus(1250, 800));
        Bonus beyond = add(u, new PointsBonus(1000, 1150));
        Bullet swallowed = add(u, new Bullet(1000, 750, PI / 2, "Other"));
        Ship ship = idle(u, 1060, 800);
        turns(u, 1);
        assertEquals(-0.2f, pulled.getNextX() - pulled.getX(), 1e-4);
        assertEquals(beyond.getY(), beyond.getNextY(), 0);
        assertFalse(u.getFlyingObjects().contains(swallowed));
        // The ship 60 away drifts in. The loop stops at the first lost life or after 30 turns.
        for (int i = 0; i < 30 && ship.getLives() == 3; i++) {
            turns(u, 1);
        }
        assertEquals(2, ship.getLives());
        assertEquals(0, ship.getSpeed(), 0);
        assertTrue(u.getFlyingObjects().contains(ship));
    }

    @Test
    public void aRunningMagnetPullsBonusesInRange() {
        // For each of the 2 magnet turns, the bonus 200 away gains 0.5 of speed toward the ship.
        // The gained speed stays after the magnet runs out, so the step is still −1 on the third
        // turn. The bonus 350 away never moves.
        Ship ship = idle(u, 1000, 800);
        ship.magnetTurns = 2;
        Bonus near = add(u, new PointsBonus(1200, 800));
        Bonus far = add(u, new PointsBonus(1000, 1150));
        turns(u, 1);
        assertEquals(-0.5f, near.getNextX() - near.getX(), 1e-4);
        assertEquals(far.getY(), far.getNextY(), 0);
        turns(u, 1);
        turns(u, 1);
        assertEquals(-1f, near.getNextX() - near.getX(), 1e-4);
    }
}
