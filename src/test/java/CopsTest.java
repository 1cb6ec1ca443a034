/*
 * Starts level 1 and empties the nitro gauge. It then waits for the run to end as a failure at
 * speed 0, and for the result banner to slide in to x 0.
 */
import org.junit.Test;

public class CopsTest {

    @Test
    public void withThePlayerSlowTheCopCatchesUpAndTheLevelIsLost() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(1);
        // The nitro is emptied on the event thread, between two paints, so the game loop never
        // sees a half-changed state.
        phone.change(() -> game.nitro = 0);
        phone.waitFor("the cop reaching the player",
                () -> game.gameOver && game.levelEndFail && game.speed == 0);
        phone.waitFor("the result banner in", () -> (Integer) EmulatedPhone.field(game, "resultBannerX") == 0);
    }
}
