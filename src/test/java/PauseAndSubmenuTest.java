/*
 * Checks that '#' and RIGHT_SOFT pause and resume the game loop, and that '*', LEFT_SOFT or the
 * bottom-left Menu corner open the submenu. From the submenu, FIRE carries the same game on, the
 * main menu's Continue row returns to it, and New Game opens level selection.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PauseAndSubmenuTest {

    @Test
    public void hashAndRightSoftKeyPauseTheGameAndTheSubmenuContinuesOrLeavesIt() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(1);
        MenuCanvas menu = phone.midlet.menuCanvas;

        phone.press('#');
        // The counter is read after the pause, so any change over 200 ms would mean the loop still
        // ticks.
        int frame = game.frameCounter;
        EmulatedPhone.sleep(200);
        assertEquals("the game stands still while paused", frame, game.frameCounter);
        // RIGHT_SOFT toggles: this press resumes the game, the next one pauses it again, and '#'
        // then resumes.
        phone.press(EmulatedPhone.RIGHT_SOFT);
        phone.waitFor("the game running again", () -> game.frameCounter > frame + 2);
        phone.press(EmulatedPhone.RIGHT_SOFT);
        int pausedAt = game.frameCounter;
        EmulatedPhone.sleep(120);
        assertEquals(pausedAt, game.frameCounter);
        phone.press('#');

        phone.press('*');
        phone.waitFor("the submenu", () -> phone.current() == menu && menu.state.equals("submenu"));
        // The frame and y are recorded when the submenu shows; on return, the counter must still
        // be within 10 frames of that.
        int[] stoodAt = {game.frameCounter, game.playerY};
        phone.press(EmulatedPhone.FIRE);
        phone.waitFor("the same game again", () -> phone.current() == game);
        assertTrue("it carries on where it stood", game.frameCounter >= stoodAt[0] && game.frameCounter < stoodAt[0] + 10);

        phone.press(EmulatedPhone.LEFT_SOFT);
        phone.waitFor("the submenu", () -> phone.current() == menu);
        // The submenu row at y 135 goes to the main menu, whose first row then reads Continue and
        // leads back to this game.
        phone.tap(120, 135);
        assertEquals("menu", menu.state);
        phone.waitFor("the first item reading Continue",
                () -> ((String[]) EmulatedPhone.field(menu, "mainMenuItems"))[0].equals("Continue"));
        phone.tap(120, 40);
        phone.waitFor("the game again", () -> phone.current() == game);

        // A tap at (25, 310) hits the Menu corner; the submenu row at y 105 is New Game.
        phone.tap(25, 310);
        phone.waitFor("the submenu by the Menu corner", () -> phone.current() == menu && menu.state.equals("submenu"));
        phone.tap(120, 105);
        assertEquals("New Game opens level selection", "levelselection", menu.state);
    }
}
