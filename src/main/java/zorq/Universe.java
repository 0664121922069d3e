/*
 * Universe keeps one live list of every object, ships included, which actions, controllers and the
 * panel all read or change directly. It also holds the key array written by the panel. update
 * resolves one turn in a fixed order, and the game loop calls fill after each update to restock
 * what was removed. Touch outcomes are collected first and removed in one pass at the end.
 */
package zorq;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * The 2400 by 1600 field and all that is in play in it; update() plays one turn.
 */
public class Universe {

    private static final int WIDTH = 2400, HEIGHT = 1600;
    /**
     * Stock targets for fill: black holes, bonuses of all kinds together, and asteroids.
     */
    private static final int BLACK_HOLES = 2, BONUSES = 15, ASTEROIDS = 5;
    private static final float ASTEROID_SPEED = 2;
    /**
     * Each tick of fill draws a kind by uniform index, so each of the nine kinds is equally
     * likely.
     */
    private static final List<BiFunction<Float, Float, Bonus>> BONUS_KINDS = List.of(FuelBonus::new,
            BulletBonus::new, LaserBonus::new, EmpBonus::new, ShieldBonus::new, PointsBonus::new,
            LifeBonus::new, MagnetBonus::new, BombBonus::new);

    private final List<FlyingObject> flyingObjects = new ArrayList<>();
    private final boolean[] keyDown = new boolean[256];
    private final Random random = new Random();

    public static int getWidth() {
        return WIDTH;
    }

    public static int getHeight() {
        return HEIGHT;
    }

    /**
     * The live list of all that is in play, ships included.
     */
    public List<FlyingObject> getFlyingObjects() {
        return flyingObjects;
    }

    /**
     * Which keys are held, indexed by AWT key code.
     */
    public boolean[] getKeyDown() {
        return keyDown;
    }

    /**
     * Plays one turn: every ship's move, then motion, pulls, borders, touches and the shields'
     * drain.
     */
    public void update() {
        // ships() returns a copy, so actions that add shots to flyingObjects or remove them with
        // removeIf do not disturb this loop.
        for (Ship ship : ships()) {
            ship.getShipController().makeMove(this).carryOut(ship, this);
        }
        // Shots fired this turn are already in the list, so they move on the same turn they are
        // fired.
        for (FlyingObject fo : flyingObjects) {
            fo.move();
        }
        // Pulls change only velocity, so they show up in position on the next turn's move.
        pull();
        // Non-ships that leave the field are dropped; ships stay and are clamped back in just
        // below.
        flyingObjects.removeIf(fo -> !(fo instanceof Ship) && !fo.isInside());
        for (Ship ship : ships()) {
            ship.keepInside();
        }
        touch();
        for (Ship ship : ships()) {
            ship.endTurn();
        }
    }

    /**
     * Keeps the field stocked: two black holes, and bonuses of random kinds and drifting
     * asteroids topped up at random spots.
     */
    public void fill() {
        // Each loop recounts after every add, so it stops once the target is met, and does nothing
        // if the count is already at or above it.
        while (count(BlackHole.class) < BLACK_HOLES) {
            flyingObjects.add(new BlackHole(randomX(), randomY()));
        }
        while (count(Bonus.class) < BONUSES) {
            flyingObjects.add(BONUS_KINDS.get(random.nextInt(BONUS_KINDS.size())).apply(randomX(), randomY()));
        }
        while (count(Asteroid.class) < ASTEROIDS) {
            Asteroid asteroid = new Asteroid(randomX(), randomY());
            // Each new asteroid starts at a random speed from 0 up to 2, in a random direction.
            asteroid.push(ASTEROID_SPEED * random.nextFloat(), (float) (2 * Math.PI * random.nextFloat()));
            flyingObjects.add(asteroid);
        }
    }

    float randomX() {
        return WIDTH * random.nextFloat();
    }

    float randomY() {
        return HEIGHT * random.nextFloat();
    }

    /**
     * isInstance counts subclasses too, so Bonus.class counts every bonus kind.
     */
    private long count(Class<? extends FlyingObject> kind) {
        return flyingObjects.stream().filter(kind::isInstance).count();
    }

    private List<Ship> ships() {
        List<Ship> ships = new ArrayList<>();
        for (FlyingObject fo : flyingObjects) {
            if (fo instanceof Ship) {
                ships.add((Ship) fo);
            }
        }
        return ships;
    }

    private void pull() {
        // Only black holes and ships with magnet turns left act as pullers; everything else is
        // skipped.
        for (FlyingObject puller : flyingObjects) {
            boolean hole = puller instanceof BlackHole;
            boolean magnet = puller instanceof Ship && ((Ship) puller).magnetTurns > 0;
            if (!hole && !magnet) {
                continue;
            }
            for (FlyingObject fo : flyingObjects) {
                // A black hole pulls every non-hole within 300, ships and shots included, by 0.2
                // per turn. A magnet ship pulls bonuses within 300 by 0.5. For example, a bonus
                // 200 from a magnet ship gains 0.5 of speed toward it.
                if (hole && !(fo instanceof BlackHole) && fo.distanceTo(puller) < BlackHole.RANGE) {
                    fo.pullToward(puller, BlackHole.PULL);
                } else if (magnet && fo instanceof Bonus && fo.distanceTo(puller) < MagnetBonus.RANGE) {
                    fo.pullToward(puller, MagnetBonus.PULL);
                }
            }
        }
    }

    /**
     * Carries out what each ship, black hole and asteroid touches this turn.
     */
    private void touch() {
        // Removals are collected here rather than made inside the nested loops. Anything already
        // gone takes no further part in touches.
        Set<FlyingObject> gone = new HashSet<>();
        for (FlyingObject a : flyingObjects) {
            // Pairs are checked both ways, so a shot or bonus touching a ship is handled when the
            // ship is a.
            if (a instanceof Shot || a instanceof Bonus) {
                continue; // only ships, black holes and asteroids act on what they touch
            }
            for (FlyingObject b : flyingObjects) {
                if (a == b || gone.contains(a) || gone.contains(b) || !a.touches(b)) {
                    continue;
                }
                // A ship that touches a black hole is not removed. It loses a life, is stopped,
                // and reappears at a random spot.
                if (a instanceof BlackHole && b instanceof Ship) {
                    Ship ship = (Ship) b;
                    ship.lives--;
                    ship.stop();
                    ship.x = randomX();
                    ship.y = randomY();
                } else if (a instanceof BlackHole && !(b instanceof BlackHole)) {
                    gone.add(b);
                } else if (a instanceof Asteroid && b instanceof Shot) {
                    gone.add(a);
                    gone.add(b);
                } else if (a instanceof Ship) {
                    touch((Ship) a, b, gone);
                }
            }
        }
        // Ships are removed only here, once all touches are done, if their lives have reached 0 or
        // below.
        flyingObjects.removeIf(fo -> gone.contains(fo) || fo instanceof Ship && ((Ship) fo).lives <= 0);
    }

    private void touch(Ship ship, FlyingObject fo, Set<FlyingObject> gone) {
        // Owners are matched by controller name, so a shot never hits any ship whose controller
        // has the same name. Such a shot also stays in play.
        if (fo instanceof Shot && !((Shot) fo).getCreator().equals(ship.getName())) {
            ship.hit(((Shot) fo).damage);
        } else if (fo instanceof Asteroid) {
            ship.hit(Asteroid.DAMAGE);
        } else if (fo instanceof Bonus) {
            ((Bonus) fo).giveTo(ship);
        } else {
            return;
        }
        // Every handled shot, asteroid or bonus is consumed. A ship hitting an asteroid removes it
        // too.
        gone.add(fo);
    }
}
