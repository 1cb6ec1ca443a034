/*
 * After a loss with 2400 against a saved table, OK with no name shows an alert and returns to the
 * form. OK with the name Ace goes on to the submit form, and Cancel there goes to the menu. The
 * Top Score row then reloads the table from the record store.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TopScoreFormTest {

    @Test
    public void okNeedsANameThenPutsTheScoreInItsPlaceInTheSavedTable() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        // The six saved scores run from 5000 to 0; the new score must displace C from index 2.
        ScoreStore.saveScores(new String[] {"A", "B", "C", "D", "E", "F"}, new int[] {5000, 4000, 3000, 2000, 1000, 0});
        TopScoreForm form = phone.loseForTheTopScoreForm(2400);
        MenuCanvas menu = phone.midlet.menuCanvas;
        // The game's score is read after the loss, since that value, not 2400, is what gets saved.
        int score = phone.midlet.gameCanvas.score;

        phone.command("OK");
        phone.waitFor("the alert", () -> phone.current() instanceof Alert);
        phone.waitFor("the form again", () -> phone.current() == form);

        ((TextField) form.get(0)).setString("Ace");
        phone.command("OK");
        phone.waitFor("the submit form", () -> phone.current() instanceof SubmitForm);
        phone.command("Cancel");
        phone.waitFor("the menu", () -> phone.current() == menu && menu.state.equals("menu"));

        // The names are cleared so that the tap on the Top Score row at y 140 must reload them
        // from the record store.
        ScoreStore.playerNames = new String[6];
        phone.tap(120, 140);
        phone.waitFor("the table from the record store", () -> "Ace".equals(ScoreStore.playerNames[2]));
        assertEquals(score, ScoreStore.playerScores[2]);
        assertEquals("C", ScoreStore.playerNames[3]);
    }
}
