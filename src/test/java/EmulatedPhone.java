import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.fail;

/**
 * Starts the MIDlet the way the emulator does, in MicroEmulator's Headless mode on the system class
 * loader, and hands it keys, taps and commands as the phone would. Record stores are kept in files
 * under a temporary home folder of this run.
 */
final class EmulatedPhone {

    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    final SupaRacer_TS240_320 midlet;

    private EmulatedPhone(SupaRacer_TS240_320 midlet) {
        this.midlet = midlet;
    }

    /** Starts the MIDlet with a new, empty home folder. */
    static EmulatedPhone start() throws Exception {
        return start(Files.createTempDirectory("phone").toFile());
    }

    /** Starts the MIDlet with the record stores already kept in the given home folder. */
    static EmulatedPhone start(File home) throws Exception {
        System.setProperty("user.home", home.getPath());
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file",
            "--resizableDevice", "240", "320", "SupaRacer_TS240_320"});
        EmulatedPhone phone = new EmulatedPhone((SupaRacer_TS240_320) MIDletBridge.getCurrentMIDlet());
        phone.waitFor("the menu canvas on screen", () -> phone.current() == phone.midlet.menuCanvas);
        return phone;
    }

    /** True once the MIDlet has ended and the emulator has dropped it. */
    boolean ended() {
        MIDletContext context = MIDletBridge.getMIDletContext(midlet);
        return context == null || context.getMIDletAccess().getDisplayAccess() == null;
    }

    /** Leaves the intro for the main menu. */
    MenuCanvas openMenu() {
        MenuCanvas menu = midlet.menuCanvas;
        waitFor("the intro", () -> menu.state.equals("intro"));
        tap(120, 160);
        waitFor("the main menu", () -> menu.state.equals("menu"));
        return menu;
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    Displayable current() {
        return midlet.display == null ? null : midlet.display.getCurrent();
    }

    void press(int keyCode) {
        display().keyPressed(keyCode);
        if (settled()) {
            display().keyReleased(keyCode);
            settled();
        }
    }

    void tap(int x, int y) {
        display().pointerPressed(x, y);
        if (settled()) {
            display().pointerReleased(x, y);
            settled();
        }
    }

    /** Waits until the events handed to the phone so far are handled; false once the MIDlet ended. */
    boolean settled() {
        if (ended()) {
            return false;
        }
        boolean[] done = {false};
        midlet.display.callSerially(() -> done[0] = true);
        waitFor("the phone's events to be handled", () -> done[0] || ended());
        return !ended();
    }

    void command(String label) {
        Displayable form = current();
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(label)) {
                display().commandAction(c, form);
                return;
            }
        }
        fail("no command " + label + " on " + form);
    }

    void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.holds()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }
}
