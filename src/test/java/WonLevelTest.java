/*
 * Wins level 1 with set counters and checks the scorecard totals and the unlock, then starts level
 * 2. A second VM then checks that the unlocked level is still there after a restart.
 */
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WonLevelTest {

    /** A new start of the phone, in its own VM, with the saved record stores: the level chosen. */
    public static void main(String[] args) throws Exception {
        EmulatedPhone phone = EmulatedPhone.start(new File(args[0]));
        phone.openMenu();
        phone.tap(120, 40);
        phone.press(EmulatedPhone.DOWN);
        phone.press(EmulatedPhone.FIRE);
        // The exit code carries the level the menu started, which the test reads back through
        // waitFor.
        System.exit(phone.midlet.gameCanvas.level);
    }

    @Test
    public void aWonLevelScoresUnlocksAndSavesTheNextLevelWhoseStoryPlays() throws Exception {
        // A fresh phone home holds the record stores, so the restarted VM sees only what this run
        // saved.
        File home = Files.createTempDirectory("phone").toFile();
        EmulatedPhone phone = EmulatedPhone.start(home);
        GameScreen game = phone.play(1);
        MenuCanvas menu = phone.midlet.menuCanvas;
        phone.change(() -> {
            game.score = 1000;
            game.progress = 100;
            game.points = 200;
            game.nitro = 2;
            game.gameOver = true;
            game.levelEndSuccess = true;
        });
        phone.tap(120, 160);
        phone.waitFor("the scorecard", () -> phone.current() == menu && menu.state.equals("scorecard"));
        // Progress 100 times 300 is 30000, 200 points times 20 is 4000, and 2 nitro times 100 is
        // 200, for 34200 in all.
        assertEquals("300 a step, 20 a point, 100 a nitro", 30000 + 4000 + 200, game.levelScore);
        assertEquals(1000 + 34200, game.score);
        assertEquals(2, ScoreStore.currentLevel);

        // Each tap moves on one screen: from the scorecard to the level story, then from the story
        // into level 2.
        phone.tap(120, 160);
        assertEquals("leveltext", menu.state);
        assertEquals(2, game.level);
        phone.tap(120, 160);
        phone.waitFor("level 2 playing", () -> phone.current() == game && !game.gameOver);

        // Runs the same Java with the same class path and home directory, headless so no window is
        // needed.
        Process restart = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                "WonLevelTest", home.getPath()).inheritIO().start();
        assertEquals("level 2 can be chosen after a restart", 2, restart.waitFor());
    }
}
