package zorq;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import zorq.base.ShipController;

/**
 * Builds the small fields the tests play on.
 */
class Fields {

    static final float PI = (float) Math.PI;

    static Ship ship(Universe u, float x, float y, Function<Ship, ShipController> controller) {
        Ship ship = new Ship(x, y);
        controller.apply(ship);
        return add(u, ship);
    }

    /**
     * A ship whose controller makes the given move every turn.
     */
    static Ship scripted(Universe u, float x, float y, Function<Ship, ControllerAction> move) {
        return ship(u, x, y, s -> new ShipController(s) {
            public String getName() {
                return "Test";
            }

            public ControllerAction makeMove(Universe universe) {
                return move.apply(ship);
            }
        });
    }

    /**
     * A ship that keeps its facing and never thrusts.
     */
    static Ship idle(Universe u, float x, float y) {
        return scripted(u, x, y, s -> new FlightAdjustment(s.getFacing(), 0));
    }

    static <T extends FlyingObject> T add(Universe u, T fo) {
        u.getFlyingObjects().add(fo);
        return fo;
    }

    static List<Shot> shotsBy(Universe u, String creator) {
        return u.getFlyingObjects().stream().filter(fo -> fo instanceof Shot)
                .map(fo -> (Shot) fo).filter(s -> s.getCreator().equals(creator)).collect(Collectors.toList());
    }

    static void turns(Universe u, int n) {
        for (int i = 0; i < n; i++) {
            u.update();
        }
    }

    /**
     * The two angles point the same way, whole turns aside.
     */
    static void assertFacing(float expected, float actual) {
        assertEquals(Math.cos(expected), Math.cos(actual), 1e-3);
        assertEquals(Math.sin(expected), Math.sin(actual), 1e-3);
    }
}
