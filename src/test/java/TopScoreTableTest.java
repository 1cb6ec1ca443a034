/*
 * Saves six names and scores to the record store, then checks the top-score screen reads them back
 * sorted highest first: Ann 300, Bob 900, Cid 100, Dee 600, Eve 0, Fay 750 become Bob, Fay, Dee,
 * Ann, Cid, Eve.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class TopScoreTableTest {

    @Test
    public void topScoreShowsTheStoredTableHighestFirst() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.openMenu();
        ScoreStore.saveScores(new String[] {"Ann", "Bob", "Cid", "Dee", "Eve", "Fay"},
                new int[] {300, 900, 100, 600, 0, 750});
        // Blanks the in-memory names so the wait below only passes once the table has been read
        // back from the store.
        ScoreStore.playerNames = new String[] {"", "", "", "", "", ""};

        phone.tap(120, 140);
        phone.waitFor("the table loaded from the record store",
                () -> ScoreStore.playerNames[0].equals("Bob"));
        assertArrayEquals(new String[] {"Bob", "Fay", "Dee", "Ann", "Cid", "Eve"}, ScoreStore.playerNames);
        assertArrayEquals(new int[] {900, 750, 600, 300, 100, 0}, ScoreStore.playerScores);
    }
}
