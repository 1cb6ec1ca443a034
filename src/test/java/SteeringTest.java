/*
 * On level 1 at speed 16, checks that '8' moves the player 4 px down a tick and gives a point
 * every 15 ticks. The player stops on release. DOWN, UP, '2' and taps above or below the player
 * steer it between y 115 and 295.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SteeringTest {

    @Test
    public void keysAndTapsSteerAtAQuarterOfTheSpeedWithinTheRoadUntilReleased() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(1);
        // Waiting for speed 16 makes the step per tick a steady 16 / 4 = 4 px.
        phone.waitFor("speed climbing to 16", () -> game.speed == 16);
        int[] before = new int[3];
        // Taking the three values in one frame keeps the differences below consistent.
        phone.change(() -> {
            before[0] = game.frameCounter;
            before[1] = game.playerY;
            before[2] = game.points;
        });

        // A raw keyPressed holds '8'; if about 10 ticks pass in 200 ms, y must rise by 40 and
        // points by the count of multiples of 15 crossed.
        phone.display().keyPressed('8');
        EmulatedPhone.sleep(200);
        phone.ask(() -> {
            assertEquals("16 / 4 px a tick down", 4 * (game.frameCounter - before[0]), game.playerY - before[1]);
            assertEquals("a point every 15 ticks", game.frameCounter / 15 - before[0] / 15, game.points - before[2]);
            assertEquals("the speed stays at 16", 16, game.speed);
            return true;
        });
        phone.display().keyReleased('8');
        phone.settled();
        // After release and a settle, y must not change over 120 ms.
        int stopped = game.playerY;
        EmulatedPhone.sleep(120);
        assertEquals("a release stops steering", stopped, game.playerY);

        phone.display().keyPressed(EmulatedPhone.DOWN);
        // 295 is the lower road edge; reaching it also sets the steering state back to 0.
        phone.waitFor("the lower road edge", () -> game.playerY == 295 && game.steerState == 0);
        phone.display().keyReleased(EmulatedPhone.DOWN);

        phone.display().pointerPressed(120, 100);
        // A tap above the player steers up to the upper edge at 115, where '2' cannot move it any
        // further.
        phone.waitFor("a tap above steering up to the upper edge", () -> game.playerY == 115);
        phone.display().pointerReleased(120, 100);
        phone.display().keyPressed('2');
        phone.settled();
        assertEquals(115, game.playerY);
        phone.display().keyReleased('2');

        // A tap below steers down past y 150, and UP then brings the player back to 115 with the
        // game still on screen.
        phone.display().pointerPressed(120, 300);
        phone.waitFor("a tap below steering down", () -> game.playerY > 150);
        phone.display().pointerReleased(120, 300);
        phone.display().keyPressed(EmulatedPhone.UP);
        phone.waitFor("UP steering up", () -> game.playerY == 115);
        assertTrue(phone.current() == game);
    }
}
