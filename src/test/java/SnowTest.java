/*
 * Drives the player on level 3 into a snow patch at speed 16. It records the steering state at
 * each slide tick and checks a 30-tick slide whose steering flips for ticks 10 to 19 and ends at
 * 0. It also checks that the snowflakes have moved.
 */
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SnowTest {

    @Test
    public void aSnowPatchSlidesThePlayerForThirtyTicksTurningAtTenAndTwentyWhileFlakesFall() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        GameScreen game = phone.play(3);
        // The flake comes from the static snow sprite array, read through reflection with
        // GameScreen.class as the owner.
        Object flake = ((Object[]) EmulatedPhone.field(GameScreen.class, "snowSprites"))[0];
        int flakeY = (Integer) EmulatedPhone.field(flake, "ypos1");
        phone.change(() -> {
            game.speed = 16;
            Marker patch = ((Marker[]) EmulatedPhone.field(game, "snowPatches"))[0];
            // The first patch goes to x 116 and 40 px above the player's y.
            patch.x = 100 + 16;
            patch.y = game.playerY - 40;
        });
        Map<Integer, Integer> steerAtTick = new HashMap<>();
        // Sampling happens once per frame, so not every tick may be seen; only ticks with the
        // player sliding are kept.
        phone.waitFor("the slide over", () -> {
            if (game.sliding) {
                steerAtTick.put(game.slideTimer, game.steerState);
            }
            return !steerAtTick.isEmpty() && !game.sliding;
        });
        TreeMap<Integer, Integer> ticks = new TreeMap<>(steerAtTick);
        // There must be samples before tick 10, between 10 and 19, and from 20 to 29, so that each
        // third is checked.
        assertTrue("seen in each third of the slide: " + ticks, ticks.firstKey() < 10
                && ticks.ceilingKey(10) < 20 && ticks.lastKey() >= 20 && ticks.lastKey() < 30);
        int first = ticks.firstEntry().getValue();
        for (Map.Entry<Integer, Integer> tick : ticks.entrySet()) {
            int t = tick.getKey();
            boolean turned = t >= 10 && t < 20;
            // The middle third mirrors the first state as 6 minus it; a first state of 2 gives 4
            // for ticks 10 to 19 and 2 again from tick 20.
            assertEquals("steering at tick " + t, turned ? 6 - first : first, (int) tick.getValue());
        }
        assertEquals(0, game.steerState);
        assertNotEquals("the flakes fall", flakeY, EmulatedPhone.field(flake, "ypos1"));
    }
}
