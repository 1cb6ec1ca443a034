/*
 * Checks that the loading screen gives way to the intro, and that either a tap or FIRE on the
 * intro opens the main menu on screen.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest {

    @Test
    public void loadingGivesWayToTheIntroAndATapOrSelectOpensTheMenu() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.midlet.menuCanvas;
        assertNotNull("the ad stand-in built the game screen", phone.midlet.gameCanvas);
        phone.waitFor("the intro", () -> menu.state.equals("intro"));

        phone.tap(120, 160);
        phone.waitFor("the menu after a tap", () -> menu.state.equals("menu"));

        // The state goes back to intro directly, so the same move to the menu can be checked for
        // FIRE.
        menu.state = "intro";
        phone.press(EmulatedPhone.FIRE);
        phone.waitFor("the menu after select", () -> menu.state.equals("menu"));
        assertEquals(menu, phone.current());
    }
}
