/*
 * Starts level 1 with 99 points left over. It checks that the story tap resets the points, that
 * the news banner goes through states 1, 2 and back to 0, and that the level music is started.
 */
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LevelStartTest {

    @Test
    public void storyTapResetsTheLevelStartsTheMusicAndSlidesTheNewsBannerInAndOut() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.midlet.gameCanvas;
        // The points are set before play, so only a reset can bring them under 5; the bound leaves
        // room for points earned once the game runs.
        game.points = 99;
        phone.play(1);
        phone.waitFor("the level reset and the banner coming in",
                () -> game.points < 5 && game.newsBannerActive && game.newsState == 1);
        phone.waitFor("the banner holding, then going out", () -> game.newsState == 2);
        phone.waitFor("the banner gone", () -> game.newsState == 0 && !game.newsBannerActive);
        assertEquals(Player.STARTED, phone.midlet.levelPlayer.getState());
        assertFalse(game.gameOver);
    }
}
