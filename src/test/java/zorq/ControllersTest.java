/*
 * Each test builds a small hand-placed field through the Fields helpers and runs whole turns with
 * update(). It then checks the ship's facing, acceleration, speed, shield or the shots in the
 * list. fill is never called, so only the placed objects exist. Expected facings follow from the
 * placements. For example, a target straight north gives π/2.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zorq.Fields.PI;
import static zorq.Fields.add;
import static zorq.Fields.assertFacing;
import static zorq.Fields.idle;
import static zorq.Fields.ship;
import static zorq.Fields.shotsBy;
import static zorq.Fields.turns;

import org.junit.Test;

import zorq.controllers.AWship;
import zorq.controllers.BSship;
import zorq.controllers.CR90Corvette;
import zorq.controllers.CopyCat;
import zorq.controllers.DreadPirateRoger;
import zorq.controllers.EZship;
import zorq.controllers.Firefly;
import zorq.controllers.HSShip;
import zorq.controllers.JZShip;
import zorq.controllers.KalikoeShip;
import zorq.controllers.MilleniumFalcon;
import zorq.controllers.NCC1701D;
import zorq.controllers.PlayerBM;
import zorq.controllers.ProjectTektite;
import zorq.controllers.TMCM2;
import zorq.controllers.TheDoomSlayer;
import zorq.controllers.WhiteTiger;
import zorq.controllers.Yolo;

/**
 * Each controller on a small field, through update(): what its own code decides shows in the
 * field.
 */
public class ControllersTest {

    /**
     * JUnit creates a new instance for each test, so every test starts from an empty universe;
     * extra fields within a test are made as new Universes.
     */
    private final Universe u = new Universe();

    @Test
    public void yoloFliesAtTheNearestObjectThenFiresAndShields() {
        Ship ship = ship(u, 1000, 800, Yolo::new);
        add(u, new PointsBonus(1000, 900));
        turns(u, 1);
        // The bonus is 100 due north of the ship, so the facing is π/2.
        assertFacing(PI / 2, ship.getFacing());
        assertEquals(0.2f, ship.getAcceleration(), 1e-6);
        turns(u, 1);
        // The shot is fired on the second turn; it counts here because it is matched by the
        // controller's name.
        assertEquals(1, shotsBy(u, "Yolo").size());
        turns(u, 1);
        assertTrue(ship.isShieldUp());
    }

    @Test
    public void awShipShieldsFiresThenLeadsTheNearestObject() {
        Ship ship = ship(u, 1000, 800, AWship::new);
        // The bonus is 25 away, beyond the 18 at which a radius-10 ship and a radius-8 bonus would
        // touch, so it is not taken.
        add(u, new PointsBonus(1000, 825));
        turns(u, 1);
        assertTrue(ship.isShieldUp());
        turns(u, 1);
        assertEquals(1, shotsBy(u, "AW's Ship").size());
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        assertEquals(0.05f, ship.getAcceleration(), 1e-6);
    }

    @Test
    public void bsShipChasesAndFiresAtAShipAndSteersOffTheLowBorder() {
        Ship ship = ship(u, 1000, 800, BSship::new);
        idle(u, 1000, 900);
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        assertEquals(0.4f, ship.getAcceleration(), 1e-6);
        turns(u, 1);
        assertEquals(1, shotsBy(u, "BSship").size());

        Universe low = new Universe();
        // At y 40 the ship is near the south wall, and it turns north, away from it.
        Ship nearWall = ship(low, 1200, 40, BSship::new);
        turns(low, 1);
        assertFacing(PI / 2, nearWall.getFacing());
    }

    @Test
    public void copyCatFiresItsEmpThenShieldsThenMirrorsAnotherShip() {
        Ship ship = ship(u, 1000, 800, CopyCat::new);
        Ship other = idle(u, 1300, 800);
        other.facing = PI / 2;
        ship.emps = 1;
        // The bullet is 100 north and the EMP fires before anything moves, so it is inside the
        // range of 150 and is cleared.
        add(u, new Bullet(1000, 900, PI / 2, "Test"));
        turns(u, 1);
        assertTrue(shotsBy(u, "Test").isEmpty());
        // The single EMP is spent, so the count drops from 1 to 0.
        assertFalse(ship.canFireEMP());
        turns(u, 1);
        assertTrue(ship.isShieldUp());
        turns(u, 1);
        // The other ship faces π/2; the mirrored facing expected is 3π/2.
        assertFacing(3 * PI / 2, ship.getFacing());
        assertEquals(1, ship.getAcceleration(), 1e-6);

        Universe near = new Universe();
        Ship chaser = ship(near, 1000, 800, CopyCat::new);
        // The bonus at (700, 850) is nearer than the idle ship 1000 to the east, and the facing
        // must point from the chaser to it.
        add(near, new PointsBonus(700, 850));
        idle(near, 2000, 800);
        turns(near, 2);
        assertFacing(Util.calcAngle(1000, 800, 700, 850), chaser.getFacing());
    }

    @Test
    public void cr90CorvetteShieldsThenFleesABlackHole() {
        Ship ship = ship(u, 1200, 800, CR90Corvette::new);
        // The black hole is 350 away, just outside its pull range of 300, so the ship is not drawn
        // in while it shields on the first turn.
        add(u, new BlackHole(1200, 1150));
        turns(u, 1);
        assertTrue(ship.isShieldUp());
        turns(u, 1);
        // The hole lies due north, so fleeing means facing due south, −π/2.
        assertFacing(-PI / 2, ship.getFacing());
        assertEquals(0.5f, ship.getAcceleration(), 1e-6);
    }

    @Test
    public void dreadPirateRogerLeadsTheNearestObjectThenFires() {
        Ship ship = ship(u, 1000, 800, DreadPirateRoger::new);
        add(u, new PointsBonus(1000, 1000));
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        assertEquals(2.5f, ship.getAcceleration(), 1e-6);
        turns(u, 1);
        assertEquals(1, shotsBy(u, "Dread Pirate Roger").size());
    }

    @Test
    public void ezShipShieldsThenFiresAtAShipAndAimsAtABonus() {
        Ship ship = ship(u, 1000, 800, EZship::new);
        idle(u, 1000, 900);
        turns(u, 1);
        assertTrue(ship.isShieldUp());
        turns(u, 1);
        assertEquals(1, shotsBy(u, "EZship").size());

        Universe bonus = new Universe();
        Ship chaser = ship(bonus, 1000, 800, EZship::new);
        add(bonus, new PointsBonus(1100, 900));
        turns(bonus, 1);
        // The bonus is offset by +100 and +100, so the facing is π/4.
        assertFacing(PI / 4, chaser.getFacing());
    }

    @Test
    public void fireflyShieldsAgainstAForeignShotButNotItsOwn() {
        Ship ship = ship(u, 1000, 800, Firefly::new);
        // Both bullets are 40 away and move away from the ship. Only the creator name differs
        // between the two checks.
        add(u, new Bullet(1000, 840, PI / 2, "Serenity"));
        turns(u, 1);
        assertFalse(ship.isShieldUp());
        add(u, new Bullet(1000, 760, -PI / 2, "Test"));
        turns(u, 1);
        assertTrue(ship.isShieldUp());
    }

    @Test
    public void hsShipLeadsAShipInRangeThenFires() {
        Ship ship = ship(u, 1000, 800, HSShip::new);
        idle(u, 1000, 950);
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        assertEquals(1.3f, ship.getAcceleration(), 1e-6);
        turns(u, 1);
        assertEquals(1, shotsBy(u, "HS Ship").size());
    }

    @Test
    public void jzShipRaisesItsShieldThenFiresAtAShipInRange() {
        Ship ship = ship(u, 1000, 800, JZShip::new);
        idle(u, 1000, 1100);
        turns(u, 1);
        assertTrue(ship.isShieldUp());
        turns(u, 1);
        assertEquals(1, shotsBy(u, "JZShip").size());

        Universe low = new Universe();
        Ship needy = ship(low, 1000, 800, JZShip::new);
        // With bullets lowered to 10, the ship heads due east, facing 0, for the bullet bonus.
        needy.bullets = 10;
        add(low, new BulletBonus(1500, 800));
        turns(low, 1);
        assertFacing(0, needy.getFacing());

        Universe worn = new Universe();
        Ship shieldless = ship(worn, 1000, 800, JZShip::new);
        // Shield health is cut to 500. The expected facing, 3π/2, points south toward the idle
        // ship 600 below rather than east to the bonus.
        shieldless.shieldHealth = 500;
        add(worn, new PointsBonus(1500, 800));
        idle(worn, 1000, 200);
        turns(worn, 1);
        assertFacing(3 * PI / 2, shieldless.getFacing());
    }

    @Test
    public void kalikoeShipHeadsForTheNearestFuel() {
        Ship ship = ship(u, 1000, 800, KalikoeShip::new);
        add(u, new FuelBonus(800, 1000));
        turns(u, 1);
        // The fuel is offset by −200 and +200, which gives a facing of 3π/4.
        assertFacing(3 * PI / 4, ship.getFacing());
        assertEquals(0.5f, ship.getAcceleration(), 1e-6);
    }

    @Test
    public void milleniumFalconShieldsThenFollowsTheKeys() {
        Ship ship = ship(u, 1000, 800, MilleniumFalcon::new);
        turns(u, 1);
        assertTrue(ship.isShieldUp());
        // A space character as an index is key code 32, which is AWT's code for the space key.
        u.getKeyDown()[' '] = true;
        turns(u, 1);
        assertEquals(1, shotsBy(u, "Millenium Falcon").size());
        u.getKeyDown()[' '] = false;
        // Codes 37 and 38 are AWT's left and up arrows. The facing becomes 0.3, and speed 1 from
        // rest is one thrust push of 1.
        u.getKeyDown()[37] = true;
        u.getKeyDown()[38] = true;
        turns(u, 1);
        assertEquals(0.3f, ship.getFacing(), 1e-6);
        assertEquals(1, ship.getSpeed(), 1e-6);
    }

    @Test
    public void ncc1701dSteersToABonusThenFiresAlongItsFacingAtAShip() {
        Ship ship = ship(u, 1000, 800, NCC1701D::new);
        add(u, new PointsBonus(1000, 1000));
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        assertEquals(0.3f, ship.getAcceleration(), 1e-6);
        idle(u, 1100, 800);
        turns(u, 1);
        // The shot's heading is π/2, the facing the ship already had toward the bonus, not toward
        // the ship east of it. A fresh shot's velocity lies exactly along its facing.
        assertEquals(PI / 2, shotsBy(u, "NCC-1701-D").get(0).getHeading(), 1e-4);

        Universe low = new Universe();
        Ship tanker = ship(low, 1000, 800, NCC1701D::new);
        // With fuel at 300, the expected acceleration is 0.1 instead of the 0.3 seen with full
        // fuel.
        tanker.fuel = 300;
        add(low, new FuelBonus(1000, 1000));
        turns(low, 1);
        assertEquals(0.1f, tanker.getAcceleration(), 1e-6);
    }

    @Test
    public void playerBmLeadsAShipThenFiresAndShields() {
        Ship ship = ship(u, 1000, 800, PlayerBM::new);
        idle(u, 1000, 1000);
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        assertEquals(0.5f, ship.getAcceleration(), 1e-6);
        turns(u, 1);
        assertEquals(1, shotsBy(u, "PlayerBM").size());
        turns(u, 1);
        assertTrue(ship.isShieldUp());
    }

    @Test
    public void projectTektiteTurnsOffTheEastBorder() {
        Ship ship = ship(u, 2300, 800, ProjectTektite::new);
        // The ship is 100 from the east edge, and the expected facing is π, due west.
        add(u, new Asteroid(2300, 600));
        turns(u, 1);
        assertFacing(PI, ship.getFacing());
        assertEquals(0.3f, ship.getAcceleration(), 1e-6);
    }

    @Test
    public void theDoomSlayerShieldsAimsThenFiresAtACloseShip() {
        Ship ship = ship(u, 600, 500, TheDoomSlayer::new);
        // The idle ship is 60 north, beyond touching range of 20, so both ships stay in play for
        // all three turns.
        idle(u, 600, 560);
        turns(u, 1);
        assertTrue(ship.isShieldUp());
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        turns(u, 1);
        assertEquals(1, shotsBy(u, "The Doomslayer").size());

        Universe calm = new Universe();
        Ship roamer = ship(calm, 1500, 1000, TheDoomSlayer::new);
        add(calm, new PointsBonus(1500, 1200));
        turns(calm, 2);
        // After two turns with a bonus 200 due north, the expected facing is 5π/8 and no shot is
        // fired.
        assertFacing(5 * PI / 8, roamer.getFacing());
        assertTrue(shotsBy(calm, "The Doomslayer").isEmpty());
    }

    @Test
    public void tmcm2ChasesABonusAndStopsWithNothingInView() {
        Ship ship = ship(u, 1000, 800, TMCM2::new);
        Bonus bonus = add(u, new PointsBonus(1000, 900));
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        // Speed 1 after one turn from rest means one push of 1 toward the bonus 100 north.
        assertEquals(1, ship.getSpeed(), 1e-6);
        u.getFlyingObjects().remove(bonus);
        turns(u, 1);
        // Exactly 0 with no tolerance, as Ship.stop() gives by zeroing velocity, once nothing is
        // left in the field but the ship.
        assertEquals(0, ship.getSpeed(), 0);
    }

    @Test
    public void whiteTigerTurnsToAShipInRangeThenFires() {
        Ship ship = ship(u, 1000, 800, WhiteTiger::new);
        idle(u, 1000, 1000);
        turns(u, 1);
        assertFacing(PI / 2, ship.getFacing());
        assertEquals(0.5f, ship.getAcceleration(), 1e-6);
        turns(u, 1);
        assertEquals(1, shotsBy(u, "White Tiger").size());
    }
}
