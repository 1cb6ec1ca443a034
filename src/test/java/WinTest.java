/*
 * Jumps the background scroll to near the course end and checks the level ends as won. It then
 * checks that the bike rides out past x 320 while the result banner slides to x 0.
 */
import org.junit.Test;

public class WinTest {

    @Test
    public void afterTheWholeCourseThePlayerRidesOffAndTheResultBannerSlidesIn() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(1);
        phone.change(() -> EmulatedPhone.setField(game, "bgScrollX", -47990));
        phone.waitFor("the level won", () -> game.gameOver && game.levelEndSuccess && !game.levelEndFail);
        phone.waitFor("the player off to the right and the banner in",
                () -> game.playerX > 320 && (Integer) EmulatedPhone.field(game, "resultBannerX") == 0);
    }
}
