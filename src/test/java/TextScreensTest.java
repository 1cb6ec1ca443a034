/*
 * For each of the Instructions, Top Score and About screens, checks that '#', RIGHT_SOFT and the
 * bottom-right back corner return to the main menu. A tap elsewhere on the bottom line leaves the
 * screen open.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TextScreensTest {

    @Test
    public void instructionsTopScoreAndAboutReturnByHashRightSoftKeyAndBackCorner() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.openMenu();
        // The taps at y 75, 140 and 170 hit rows 1, 3 and 4 of the main menu, which open these
        // screens in this order.
        int[] rows = {75, 140, 170};
        String[] screens = {"instruction", "topscore", "about"};
        for (int i = 0; i < rows.length; i++) {
            phone.tap(120, rows[i]);
            assertEquals(screens[i], menu.state);
            phone.press('#');
            assertEquals("menu", menu.state);

            phone.tap(120, rows[i]);
            phone.press(EmulatedPhone.RIGHT_SOFT);
            assertEquals("menu", menu.state);

            phone.tap(120, rows[i]);
            // Only the corner near x 220 counts; a tap at x 100 on the same line must leave the
            // screen open.
            phone.tap(100, 310);
            assertEquals("a tap outside the corner stays", screens[i], menu.state);
            phone.tap(220, 310);
            assertEquals("menu", menu.state);
        }
    }
}
