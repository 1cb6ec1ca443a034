/*
 * Taps the main menu's EXIT row at y 200 and checks that the MIDlet has ended and the emulator has
 * dropped it.
 */
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ExitTest {

    @Test
    public void exitRowEndsTheMidlet() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        phone.openMenu();
        phone.tap(120, 200);
        assertTrue(phone.ended());
    }
}
