/*
 * Cancels the top score form after a loss with score 0. It checks the return to the menu and that
 * the record store holds no scores.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class TopScoreCancelTest {

    @Test
    public void cancelReturnsToTheMenuAndSavesNothing() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        phone.loseForTheTopScoreForm(0);
        phone.command("Cancel");
        phone.waitFor("the menu", () -> phone.current() == phone.midlet.menuCanvas);

        // The table is filled with 9s before loading; if they are still 9s afterwards, the store
        // had nothing to load.
        ScoreStore.playerScores = new int[] {9, 9, 9, 9, 9, 9};
        ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);
        assertArrayEquals("the record store is still empty", new int[] {9, 9, 9, 9, 9, 9}, ScoreStore.playerScores);
    }
}
