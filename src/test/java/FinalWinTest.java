/*
 * Forces a win on level 3 and checks that FIRE then shows the menu canvas in its gamesuccess
 * state.
 */
import org.junit.Test;

public class FinalWinTest {

    @Test
    public void winningLevelThreeOpensTheFinalSuccessScreen() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(3);
        // Both flags are set in one event-thread call, so the game reads them together in the same
        // frame.
        phone.change(() -> {
            game.gameOver = true;
            game.levelEndSuccess = true;
        });
        phone.press(EmulatedPhone.FIRE);
        phone.waitFor("the final success screen",
                () -> phone.current() == phone.midlet.menuCanvas && phone.midlet.menuCanvas.state.equals("gamesuccess"));
    }
}
