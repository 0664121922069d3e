/*
 * Paints the universe's live object list on each repaint and writes key events into the universe's
 * shared key array, which controllers read on their turn. The constructor sizes the panel to half
 * the field and registers the key listener. paintComponent picks a scale, flips y, and draws each
 * object as a filled circle coloured by its class. Ships also get a nose line, an optional shield
 * ring, a name label and a scoreboard row.
 */
package zorq;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Draws the field scaled to fit, north up, with a scoreboard of the ships in play; key presses
 * and releases set and clear the universe's key state.
 */
class FieldPanel extends JPanel {

    /**
     * Looked up with getClass(), so an entry matches only that exact class and not its subclasses.
     */
    private static final Map<Class<?>, Color> COLOURS = Map.ofEntries(Map.entry(Ship.class, Color.WHITE),
            Map.entry(Bullet.class, Color.YELLOW), Map.entry(Laser.class, Color.RED),
            Map.entry(BlackHole.class, new Color(140, 60, 200)), Map.entry(Asteroid.class, Color.GRAY),
            Map.entry(FuelBonus.class, Color.ORANGE), Map.entry(BulletBonus.class, new Color(240, 230, 140)),
            Map.entry(LaserBonus.class, Color.PINK), Map.entry(EmpBonus.class, Color.CYAN),
            Map.entry(ShieldBonus.class, Color.BLUE), Map.entry(PointsBonus.class, Color.GREEN),
            Map.entry(LifeBonus.class, new Color(0, 160, 0)), Map.entry(MagnetBonus.class, Color.MAGENTA),
            Map.entry(BombBonus.class, new Color(200, 40, 40)));

    private final Universe universe;

    FieldPanel(Universe universe) {
        this.universe = universe;
        // Half the field, 1200 by 800, as the starting size; painting rescales to whatever size
        // the panel ends up with.
        setPreferredSize(new Dimension(Universe.getWidth() / 2, Universe.getHeight() / 2));
        setBackground(Color.BLACK);
        // Without focus the panel receives no key events; Zorq also requests focus once the window
        // is shown.
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                setKey(e.getKeyCode(), true);
            }

            @Override
            public void keyReleased(KeyEvent e) {
                setKey(e.getKeyCode(), false);
            }
        });
    }

    private void setKey(int keyCode, boolean down) {
        boolean[] keyDown = universe.getKeyDown();
        // Key codes at or above the array's length of 256 are dropped instead of indexing past the
        // end.
        if (keyCode < keyDown.length) {
            keyDown[keyCode] = down;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The smaller of the two ratios keeps the aspect and fits the whole field; a 1200 by 800
        // panel gives 0.5, and a 1200 by 1000 panel also gives 0.5.
        float scale = Math.min(getWidth() / (float) Universe.getWidth(), getHeight() / (float) Universe.getHeight());
        g2.setColor(Color.DARK_GRAY);
        g2.drawRect(0, 0, (int) (Universe.getWidth() * scale), (int) (Universe.getHeight() * scale));
        int line = 0;
        for (FlyingObject fo : universe.getFlyingObjects()) {
            int x = (int) (fo.getX() * scale);
            // Field y grows north and screen y grows down, so y is flipped: a field y of 1600 maps
            // to the top row and 0 maps to the bottom.
            int y = (int) ((Universe.getHeight() - fo.getY()) * scale);
            // Kept at least one pixel so small objects such as shots, radius 2, still show at
            // scale 0.5.
            int r = Math.max(1, (int) (fo.getRadius() * scale));
            g2.setColor(COLOURS.get(fo.getClass()));
            g2.fillOval(x - r, y - r, 2 * r, 2 * r);
            if (fo instanceof Ship) {
                Ship ship = (Ship) fo;
                // The nose is three radii long along the facing; the sine term is subtracted
                // because screen y runs downward.
                int nose = 3 * r;
                g2.drawLine(x, y, x + (int) (nose * Math.cos(ship.getFacing())),
                        y - (int) (nose * Math.sin(ship.getFacing())));
                if (ship.isShieldUp()) {
                    g2.setColor(Color.CYAN);
                    g2.setStroke(new BasicStroke(2));
                    // The shield ring has twice the ship's radius, drawn with a 2-pixel stroke
                    // that is then reset to 1.
                    g2.drawOval(x - 2 * r, y - 2 * r, 4 * r, 4 * r);
                    g2.setStroke(new BasicStroke(1));
                }
                g2.setColor(Color.LIGHT_GRAY);
                g2.drawString(ship.getName(), x + 2 * r, y - 2 * r);
                // One scoreboard row per ship, 14 pixels apart from y 16, in list order; line
                // counts ships only.
                g2.drawString(ship.getName() + "  lives " + ship.getLives() + "  points " + ship.getPoints(),
                        8, 16 + 14 * line++);
            }
        }
    }
}
