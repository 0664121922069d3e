/*
 * Checks the angle and distance helpers in Util and the bullet's motion forecast against values
 * worked out by hand, using four targets around (100, 100) and one bullet stepped five turns.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static zorq.Fields.PI;
import static zorq.Fields.assertFacing;

import org.junit.Test;

public class ConventionsTest {

    @Test
    public void facingsBuiltFromBothAnglesPointAtTheTargetInEachQuadrant() {
        // Each target is 30 and 40 units off (100, 100), one per quadrant, so each lies 50 away.
        float[][] targets = {{130, 140}, {70, 140}, {70, 60}, {130, 60}};
        for (float[] t : targets) {
            float toward = (float) Math.atan2(t[1] - 100, t[0] - 100);
            // findAngle's result becomes a facing only after turning it as 2π minus it plus π/2,
            // while calcAngle's result is one already.
            assertFacing(toward, 2 * PI - Util.findAngle(100, 100, t[0], t[1]) + PI / 2);
            assertFacing(toward, Util.calcAngle(100, 100, t[0], t[1]));
        }
        assertEquals(50, Util.distance(100, 100, 130, 140), 1e-4);
    }

    @Test
    public void nextPositionIsPredictedNTurnsAhead() {
        Universe u = new Universe();
        Bullet bullet = Fields.add(u, new Bullet(100, 100, PI / 2, "x"));
        // Heading π/2 moves along +y at 20 a turn, so five turns give 100 + 5 × 20 = 200, and the
        // one-turn forecast gives 120.
        assertEquals(100, bullet.getNextX(5), 1e-3);
        assertEquals(200, bullet.getNextY(5), 1e-3);
        assertEquals(120, bullet.getNextY(), 1e-3);
        Fields.turns(u, 5);
        assertEquals(200, bullet.getY(), 1e-3);
        assertEquals(PI / 2, bullet.getHeading(), 1e-4);
    }
}
