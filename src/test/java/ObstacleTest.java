/*
 * Lines all three obstacles up in front of the player at speed 16. It checks that hitting them
 * drops the speed to about 2, costs one nitro for the whole set, and sends the partner car back
 * beyond x 300.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ObstacleTest {

    @Test
    public void hittingAnObstacleSetSlowsDownCostsOneNitroAndDropsThePartnerBack() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(1);
        phone.change(() -> {
            game.speed = 16;
            // Each obstacle goes to x 160, with y values 13, 8 and 3 px above the player, so one
            // pass hits every one.
            for (int i = 0; i < game.obstacles.length; i++) {
                game.obstacles[i].x = 160;
                game.obstacles[i].y = game.playerY - 13 + i * 5;
            }
        });
        phone.waitFor("all three hit", () -> game.obstacles[0].hit && game.obstacles[1].hit && game.obstacles[2].hit);
        // The three checks run in a single frame, so the speed, nitro and partner state all belong
        // to the same tick.
        phone.ask(() -> {
            assertTrue("speed dropped to 2", game.speed <= 3);
            assertEquals("one nitro for the set", 3, game.nitro);
            assertTrue(game.partnerController.fallingBack);
            return true;
        });
        phone.waitFor("the partner falling back", () -> game.partnerController.x > 300);
    }
}
