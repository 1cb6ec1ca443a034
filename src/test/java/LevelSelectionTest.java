/*
 * With only level 1 unlocked, checks that neither keys nor taps reach a locked row. After
 * unlocking level 2, checks that '8' and FIRE or a row tap open the story screen and set the
 * game's level.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelSelectionTest {

    @Test
    public void onlyUnlockedLevelsCanBeChosenAndTheChosenStoryOpens() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.openMenu();
        phone.press(EmulatedPhone.FIRE);
        assertEquals("levelselection", menu.state);

        phone.press(EmulatedPhone.DOWN);
        assertEquals("the cursor stays on the only unlocked level", 0, menu.levelIndex);
        // Level rows sit 32 px apart from y 72, so a tap at y 100 lands on level 2, which is still
        // locked here.
        phone.tap(120, 100);
        assertEquals("a tap on a locked row does nothing", "levelselection", menu.state);

        // From here level 2 is unlocked, so '8' moves the cursor from index 0 to 1 and FIRE
        // chooses level 2.
        ScoreStore.currentLevel = 2;
        phone.press('8');
        phone.press(EmulatedPhone.FIRE);
        assertEquals("leveltext", menu.state);
        assertEquals(2, phone.midlet.gameCanvas.level);

        menu.state = "levelselection";
        phone.tap(120, 130);
        assertEquals("level 3 is still locked", "levelselection", menu.state);
        phone.tap(120, 70);
        assertEquals("leveltext", menu.state);
        assertEquals(1, phone.midlet.gameCanvas.level);
    }
}
