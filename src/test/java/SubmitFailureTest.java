/*
 * With the HTTP proxy set to a port nobody listens on, the submit form shows Connection Failed. It
 * keeps Cancel as its only command, and Cancel leads back to the menu.
 */
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SubmitFailureTest {

    @Test
    public void withNoServerTheFormSaysConnectionFailedAndOnlyCancelLeadsBack() throws Exception {
        // These properties are set before the MIDlet starts, so its HTTP request goes to the empty
        // port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + SubmitScoreTest.freePort());
        EmulatedPhone phone = EmulatedPhone.start();
        SubmitForm form = SubmitScoreTest.submit(phone);
        phone.waitFor("Connection Failed", () -> form.size() == 1
                && ((StringItem) form.get(0)).getText().equals("Connection Failed\n"));
        // The command count is read from the emulator's UI for the current screen.
        assertEquals("only Cancel is left", 1, phone.display().getCurrentUI().getCommandsUI().size());
        phone.command("Cancel");
        phone.waitFor("the menu", () -> phone.current() == phone.midlet.menuCanvas);
    }
}
