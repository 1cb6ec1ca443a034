import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Starts the MIDlet the way the emulator does, in MicroEmulator's Headless mode on the system class
 * loader, and hands it keys, taps and commands as the phone would. Record stores are kept in files
 * under a temporary home folder of this run.
 */
final class EmulatedPhone {

    /**
     * Negative codes stand for the direction, select and soft keys; digit keys are passed as their
     * characters, such as '8'.
     */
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
        // Set before the emulator starts, so the record store files go under this folder.
        System.setProperty("user.home", home.getPath());
        // The system class loader lets the cast below and the tests' direct field reads see the
        // same classes the MIDlet runs on. Taps assume this 240 by 320 screen.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file",
            "--resizableDevice", "240", "320", "SupaRacer_TS240_320"});
        EmulatedPhone phone = new EmulatedPhone((SupaRacer_TS240_320) MIDletBridge.getCurrentMIDlet());
        // Callers start from a known screen, with loading over.
        phone.waitFor("the menu canvas on screen", () -> phone.current() == phone.midlet.menuCanvas);
        return phone;
    }

    /** True once the MIDlet has ended and the emulator has dropped it. */
    boolean ended() {
        MIDletContext context = MIDletBridge.getMIDletContext(midlet);
        // A missing context and a missing display both count as ended.
        return context == null || context.getMIDletAccess().getDisplayAccess() == null;
    }

    /** Leaves the intro for the main menu. */
    MenuCanvas openMenu() {
        MenuCanvas menu = midlet.menuCanvas;
        waitFor("the intro", () -> menu.state.equals("intro"));
        // A tap in the middle of the screen leaves the intro.
        tap(120, 160);
        waitFor("the main menu", () -> menu.state.equals("menu"));
        return menu;
    }

    /** Chooses START GAME and the level, with the levels up to it unlocked, and starts it. */
    GameScreen play(int level) {
        MenuCanvas menu = openMenu();
        tap(120, 40);
        // Math.max keeps levels already unlocked; it runs on the event thread, so no paint sees it
        // half done.
        change(() -> ScoreStore.currentLevel = Math.max(ScoreStore.currentLevel, level));
        // Level rows are 32 px apart: level 1 is at y 72, level 3 at y 136.
        tap(120, 40 + level * 32);
        // Checked at once, since tap returns only after the tap is handled.
        assertEquals("leveltext", menu.state);
        tap(120, 160);
        waitFor("the game screen", () -> current() == midlet.gameCanvas);
        return midlet.gameCanvas;
    }

    /** Plays level 1 to a loss with the score before it, and goes on from the result to the top score form. */
    TopScoreForm loseForTheTopScoreForm(int score) {
        GameScreen game = play(1);
        change(() -> {
            game.score = score;
            game.gameOver = true;
            game.levelEndFail = true;
        });
        // Two taps carry on from the lost game through the result screen; the form itself may come
        // later, so it is waited for.
        tap(120, 160);
        tap(120, 160);
        waitFor("the top score form", () -> current() == midlet.topScoreForm);
        return midlet.topScoreForm;
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    Displayable current() {
        return midlet.display == null ? null : midlet.display.getCurrent();
    }

    void press(int keyCode) {
        // The release is sent only if the MIDlet still runs after the press, and the second settle
        // lets callers see both handled.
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
        // An empty question queued behind the events returns only once they are handled.
        return ask(() -> true);
    }

    /** Changes the MIDlet's state on the phone's event thread, between two paints. */
    void change(Runnable change) {
        ask(() -> {
            change.run();
            return true;
        });
    }

    /**
     * Answers the question on the phone's event thread, between two paints, so that what it reads
     * belongs to one frame. False once the MIDlet has ended.
     */
    boolean ask(Condition question) {
        // The array lets the event thread hand back a Boolean or the thrown exception; null means
        // no answer yet.
        Object[] answer = {null};
        // Nothing is queued once the MIDlet ended; the loop then stops at once and the answer is
        // false.
        if (!ended()) {
            midlet.display.callSerially(() -> {
                try {
                    answer[0] = question.holds();
                } catch (Exception e) {
                    answer[0] = e;
                }
            });
        }
        long end = System.currentTimeMillis() + 15000;
        while (answer[0] == null && !ended()) {
            if (System.currentTimeMillis() > end) {
                fail("the phone's event thread does not answer");
            }
            sleep(5);
        }
        // The question's exception fails the test on the test thread instead of being lost on the
        // event thread.
        if (answer[0] instanceof Exception) {
            throw new AssertionError((Exception) answer[0]);
        }
        // Only a true Boolean counts; an ended MIDlet reads as false.
        return Boolean.TRUE.equals(answer[0]);
    }

    void command(String label) {
        Displayable form = current();
        // The first command on the current screen with this exact label is sent.
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(label)) {
                display().commandAction(c, form);
                return;
            }
        }
        fail("no command " + label + " on " + form);
    }

    /** Waits, for 15 seconds at most, until the condition holds in one frame. */
    void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        // Each check is one ask, so the condition reads a single frame; it polls every 20 ms.
        while (!ask(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    /** Reads a private field of the game; a class stands for its static field. */
    static Object field(Object owner, String name) {
        try {
            // getDeclaredField finds only fields declared on that class itself, not inherited
            // ones.
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setField(Object owner, String name, Object value) {
        try {
            // Instances only; a class passed here would not reach its static field.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the phone run for the given time. */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    interface Condition {
        /**
         * May throw, so questions can use reflection without wrapping it.
         */
        boolean holds() throws Exception;
    }
}
