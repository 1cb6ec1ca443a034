/*
 * Places the first traffic car near the bike and checks the outcome. At 10 below the bike it
 * crashes it and drops speed from 16 to 8 until the bike steers away. At 23 below it leaves the
 * bike alone on level 1, but on level 2 it pushes the bike 3 down and blocks steering down.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TrafficTest {

    /** Puts the first traffic car at x, y in one frame, and sets the speed. */
    private static void placeCar(EmulatedPhone phone, GameScreen game, int x, int dy, int speed) {
        phone.change(() -> {
            // The car array is read by reflection, and only its first car is moved.
            SpriteImage car = ((SpriteImage[]) EmulatedPhone.field(game, "traffic"))[0];
            car.x = x;
            // Taken relative to the bike's y, so dy sets the overlap whatever lane the bike is in.
            car.y = game.playerY + dy;
            game.speed = speed;
        });
    }

    @Test
    public void aRearHitCrashesAndASideContactBlocksWithTheBikeBoxOnLevelOneAndTheCarBoxAfter() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(1);
        placeCar(phone, game, 156, 10, 16);
        phone.waitFor("a rear crash at speed 8", () -> game.crashed && game.speed == 8);
        EmulatedPhone.sleep(120);
        assertEquals("the crash holds while behind the car", 8, game.speed);
        // Steering up takes the bike off the car, which ends the crash and brings speed back to
        // 16.
        phone.display().keyPressed(EmulatedPhone.UP);
        phone.waitFor("the crash over once steered away", () -> !game.crashed && game.speed == 16);
        phone.display().keyReleased(EmulatedPhone.UP);
        phone.settled();

        int y = game.playerY;
        placeCar(phone, game, 140, 23, 14);
        EmulatedPhone.sleep(200);
        assertEquals("the car is beside the bike's box, not in it", y, game.playerY);

        phone.press('*');
        phone.tap(120, 105);
        // Sets the saved level to 2 directly, so level 2 can be reached without winning level 1.
        phone.change(() -> ScoreStore.currentLevel = 2);
        phone.tap(120, 105);
        phone.tap(120, 160);
        phone.waitFor("level 2", () -> phone.current() == game && game.level == 2);
        int y2 = game.playerY;
        placeCar(phone, game, 140, 23, 14);
        phone.waitFor("the car's box pushed against the car", () -> game.playerY == y2 + 3);
        phone.display().keyPressed('8');
        EmulatedPhone.sleep(120);
        assertEquals("steering down is blocked", y2 + 3, game.playerY);
        phone.display().keyReleased('8');
    }
}
