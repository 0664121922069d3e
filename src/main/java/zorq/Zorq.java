/*
 * newGame places one ship per controller factory at a random spot, then fills the field. main
 * shows the universe in a FieldPanel inside a window. A Swing Timer then runs a game loop: update,
 * refill, repaint. The Swing Timer fires on the event thread, so turns and painting take turns and
 * do not overlap.
 */
package zorq;

import java.util.List;
import java.util.function.Function;

import javax.swing.JFrame;
import javax.swing.Timer;

import zorq.base.ShipController;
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
 * The start: one ship for each controller, the field filled, and a window that plays a turn every
 * 30 ms. MilleniumFalcon is flown from the keyboard.
 */
public class Zorq {

    static final List<Function<Ship, ShipController>> CONTROLLERS = List.of(AWship::new, BSship::new,
            CopyCat::new, CR90Corvette::new, DreadPirateRoger::new, EZship::new, Firefly::new,
            HSShip::new, JZShip::new, KalikoeShip::new, MilleniumFalcon::new, NCC1701D::new,
            PlayerBM::new, ProjectTektite::new, TheDoomSlayer::new, TMCM2::new, WhiteTiger::new,
            Yolo::new);

    static Universe newGame() {
        Universe u = new Universe();
        for (Function<Ship, ShipController> controller : CONTROLLERS) {
            Ship ship = new Ship(u.randomX(), u.randomY());
            // The returned controller is not kept; the ShipController constructor links itself to
            // the ship through setShipController.
            controller.apply(ship);
            u.getFlyingObjects().add(ship);
        }
        // Fill runs after the ships are placed, so stock is added to a field that already has
        // them.
        u.fill();
        return u;
    }

    public static void main(String[] args) {
        Universe u = newGame();
        FieldPanel panel = new FieldPanel(u);
        JFrame frame = new JFrame("Zorq");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // Focus is needed for the panel's key listener to receive the keys the keyboard-driven
        // controller reads.
        panel.requestFocusInWindow();
        new Timer(30, e -> {
            u.update();
            // Refilling after every turn replaces the bonuses, asteroids and black holes that
            // update removed.
            u.fill();
            panel.repaint();
        }).start();
    }
}
