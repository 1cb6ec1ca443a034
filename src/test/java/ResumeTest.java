/*
 * Pauses and restarts the MIDlet as the emulator would. It checks that the submenu comes back,
 * that FIRE there opens the game screen, and that the game loop then keeps counting frames.
 */
import org.junit.Test;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

public class ResumeTest {

    @Test
    public void resumingAfterAPauseCarriesOnFromTheSubmenu() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.openMenu();
        MIDletAccess access = MIDletBridge.getMIDletAccess(phone.midlet);
        // pauseApp and startApp are called straight on the MIDlet access, without going through
        // the emulator's UI.
        access.pauseApp();
        access.startApp();
        phone.waitFor("the submenu on screen", () -> phone.current() == menu);
        assertEquals("submenu", menu.state);

        phone.press(EmulatedPhone.FIRE);
        phone.waitFor("the game screen", () -> phone.current() == phone.midlet.gameCanvas);
        int frame = phone.midlet.gameCanvas.frameCounter;
        // Frames are sampled once the game screen is current; a rise of more than 2 shows
        // repainting has resumed.
        phone.waitFor("the game repainting", () -> phone.midlet.gameCanvas.frameCounter > frame + 2);
    }
}
