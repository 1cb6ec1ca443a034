/*
 * Checks that the six main menu rows wrap under UP, DOWN, '2' and '8', and that FIRE, '5' or a tap
 * opens the chosen row.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainMenuTest {

    @Test
    public void cursorKeysWrapAndSelectKeysAndTapsOpenTheRow() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.openMenu();

        // Rows are indices 0 to 5: UP on row 0 wraps to 5, and '8' on 5 wraps to 0.
        phone.press(EmulatedPhone.UP);
        assertEquals("UP wraps to EXIT", 5, menu.menuIndex);
        phone.press('8');
        assertEquals("8 wraps to the top", 0, menu.menuIndex);
        phone.press(EmulatedPhone.DOWN);
        phone.press(EmulatedPhone.DOWN);
        phone.press('2');
        assertEquals(1, menu.menuIndex);

        // FIRE on row 1 opens the instructions; '#' goes back with the cursor still on 1, two '8's
        // reach row 3, and '5' opens the top scores.
        phone.press(EmulatedPhone.FIRE);
        assertEquals("instruction", menu.state);
        phone.press('#');
        phone.press('8');
        phone.press('8');
        phone.press('5');
        assertEquals("topscore", menu.state);
        phone.press('#');

        // A tap at y 170 opens row 4, About, and a tap at y 40 opens level selection.
        phone.tap(120, 170);
        assertEquals("about", menu.state);
        phone.press('#');
        phone.tap(120, 40);
        assertEquals("levelselection", menu.state);
    }
}
