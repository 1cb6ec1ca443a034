/*
 * Pauses the MIDlet to bring up the submenu, then checks that UP and '5' choose its EXIT row and
 * end the MIDlet.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubmenuExitTest {

    @Test
    public void pausingShowsTheSubmenuWhoseExitEndsTheMidlet() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.openMenu();
        // pauseApp sets the submenu state at once, so the state can be checked without waiting.
        MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
        assertEquals("submenu", menu.state);
        phone.press(EmulatedPhone.UP);
        phone.press('5');
        assertTrue(phone.ended());
    }
}
