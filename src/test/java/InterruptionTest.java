/*
 * Starts level 1 by taps alone and then puts another Form on the display, as an incoming call
 * would. The test checks that the menu canvas comes back in its submenu state.
 */
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InterruptionTest {

    @Test
    public void anotherScreenOverTheGameShowsTheSubmenu() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.openMenu();
        // The taps hit START GAME at y 40, then the level 1 row at y 70, then the story screen at
        // y 160.
        phone.tap(120, 40);
        phone.tap(120, 70);
        phone.tap(120, 160);
        phone.waitFor("the game screen", () -> phone.current() == phone.midlet.gameCanvas);

        phone.display().setCurrent(new Form("Incoming call"));
        phone.waitFor("the submenu", () -> phone.current() == menu);
        assertEquals("submenu", menu.state);
    }
}
