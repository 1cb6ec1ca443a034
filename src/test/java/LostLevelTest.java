/*
 * Fills the score table so that a lost level 1 stays out of the top five. It checks the loss score
 * and the return to the main menu, whose first row reads Play Again. Choosing that row restarts
 * from level 1.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LostLevelTest {

    @Test
    public void aLostLevelBelowTheTopFiveReturnsToTheMenuWhoseFirstItemPlaysAgainFromLevelOne() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        // The six saved scores run from 5000 down to 0, a table the loss score is expected to stay
        // below.
        ScoreStore.saveScores(new String[] {"A", "B", "C", "D", "E", "F"}, new int[] {5000, 4000, 3000, 2000, 1000, 0});
        GameScreen game = phone.play(1);
        MenuCanvas menu = phone.midlet.menuCanvas;
        // Progress 1 and an empty gauge are forced together with the loss flags, so that the final
        // score depends only on the points.
        phone.change(() -> {
            game.progress = 1;
            game.nitro = 0;
            game.gameOver = true;
            game.levelEndFail = true;
        });
        phone.press('5');
        phone.waitFor("the result screen", () -> phone.current() == menu && menu.state.equals("gameunsuccess"));
        // The loss score comes from the points; for example, 4 points give 300 + 20 * 4 = 380.
        assertEquals(300 + 20 * game.points, game.score);

        phone.tap(120, 160);
        phone.waitFor("the main menu", () -> phone.current() == menu && menu.state.equals("menu"));
        phone.waitFor("the first item reading Play Again",
                () -> ((String[]) EmulatedPhone.field(menu, "mainMenuItems"))[0].equals("Play Again"));
        // The level is set to 2 so that the assertions after the tap show Play Again puts it back
        // to 1 and clears gameOver.
        game.level = 2;
        phone.tap(120, 40);
        assertEquals("levelselection", menu.state);
        assertEquals(1, game.level);
        assertFalse(game.gameOver);
    }
}
