/*
 * Checks that FIRE does nothing until a nitro pickup is collected. Once the boost is armed,
 * holding FIRE, '5' or a tap on the player boosts at speed 24. Held long enough, the boost drains
 * the gauge and drops the speed back to 16.
 */
import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class NitroTest {

    @Test
    public void aPickupArmsABoostThatFireKeyFiveOrATapOnThePlayerSpendsWhileHeld() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(1);
        phone.press(EmulatedPhone.FIRE);
        assertFalse("no boost before a pickup", game.boosting);

        // Moving the frame counter to 399 brings a pickup on screen without a long wait.
        phone.change(() -> game.frameCounter = 399);
        phone.waitFor("a nitro pickup", () -> (Boolean) EmulatedPhone.field(game, "nitroVisible"));
        // The pickup is placed at x 150 and the player 10 px below its y so the two overlap and
        // the boost is armed.
        phone.change(() -> {
            EmulatedPhone.setField(game, "nitroX", 150);
            game.playerY = (Integer) EmulatedPhone.field(game, "nitroY") + 10;
        });
        phone.waitFor("the boost armed", () -> (Boolean) EmulatedPhone.field(game, "nitroReady"));

        // A raw keyPressed keeps the key held, because the boost lasts only while held; press
        // would release it at once.
        phone.display().keyPressed(EmulatedPhone.FIRE);
        phone.waitFor("a FIRE boost at 24", () -> game.boosting && game.speed == 24);
        phone.display().keyReleased(EmulatedPhone.FIRE);
        phone.settled();
        assertFalse(game.boosting);

        // The tap lands 10 px above the player's y, on the car, which also starts a boost.
        phone.display().pointerPressed(game.playerX, game.playerY - 10);
        phone.waitFor("a boost by a tap on the player", () -> game.boosting && game.speed == 24);
        phone.display().pointerReleased(game.playerX, game.playerY - 10);

        phone.display().keyPressed('5');
        phone.waitFor("a boost by key 5", () -> game.boosting);
        // If '5' is held without a release, the gauge drains: boosting stops, the speed is back to
        // 16 and the boost is no longer armed.
        phone.waitFor("the gauge drained while held",
                () -> !game.boosting && game.speed == 16 && !(Boolean) EmulatedPhone.field(game, "nitroReady"));
        phone.display().keyReleased('5');
    }
}
