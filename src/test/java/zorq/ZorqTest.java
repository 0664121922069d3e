/*
 * Checks the field Zorq.newGame builds, how Universe.fill tops it up again, and how the panel's
 * key listeners record held keys in the Universe's keyDown array.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;

public class ZorqTest {

    @Test
    public void theStartFliesOneShipForEachControllerInAFilledField() {
        Universe u = Zorq.newGame();
        // Each of the 18 ships has a different controller class.
        assertEquals(18, u.getFlyingObjects().stream().filter(fo -> fo instanceof Ship)
                .map(fo -> ((Ship) fo).getShipController().getClass()).distinct().count());
        // The starting field holds 40 objects in all.
        assertEquals(18 + 2 + 15 + 5, u.getFlyingObjects().size());
        // After all bonuses and asteroids are removed, fill brings the count back to 40, leaves
        // the 2 black holes as they are, and gives every asteroid some motion.
        u.getFlyingObjects().removeIf(fo -> fo instanceof Bonus || fo instanceof Asteroid);
        u.fill();
        assertEquals(18 + 2 + 15 + 5, u.getFlyingObjects().size());
        assertEquals(2, u.getFlyingObjects().stream().filter(fo -> fo instanceof BlackHole).count());
        assertTrue(u.getFlyingObjects().stream().filter(fo -> fo instanceof Asteroid)
                .allMatch(a -> a.getNextX() != a.getX() || a.getNextY() != a.getY()));
    }

    @Test
    public void keysPressedOnThePanelAreHeldUntilReleased() {
        Universe u = new Universe();
        FieldPanel panel = new FieldPanel(u);
        for (KeyListener listener : panel.getKeyListeners()) {
            // VK_UP has code 38, which indexes keyDown. Its flag stays set while another key is
            // pressed and clears only on its own release.
            listener.keyPressed(key(panel, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP));
            listener.keyPressed(key(panel, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT_GRAPH));
            assertTrue(u.getKeyDown()[38]);
            listener.keyReleased(key(panel, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP));
            assertFalse(u.getKeyDown()[38]);
        }
    }

    /**
     * Builds a key event with no modifiers, time 0 and no character.
     */
    private static KeyEvent key(FieldPanel panel, int id, int code) {
        return new KeyEvent(panel, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    }
}
