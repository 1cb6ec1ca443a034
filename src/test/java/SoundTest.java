/*
 * Checks that the SOUND row, index 2, flips its label between SOUND OFF and SOUND ON and flips the
 * game's soundOn flag, by a tap and then by '5'.
 */
import java.lang.reflect.Field;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SoundTest {

    @Test
    public void soundRowFlipsItsLabelAndTheMusicFlagByKeyAndTap() throws Exception {
        EmulatedPhone phone = EmulatedPhone.start();
        MenuCanvas menu = phone.openMenu();
        Field items = MenuCanvas.class.getDeclaredField("mainMenuItems");
        items.setAccessible(true);
        assertTrue(phone.midlet.gameCanvas.soundOn);

        // The tap at y 105 also leaves the cursor on that row, so the later '5' flips the same row
        // back.
        phone.tap(120, 105);
        assertEquals("SOUND OFF", ((String[]) items.get(menu))[2]);
        assertFalse(phone.midlet.gameCanvas.soundOn);

        phone.press('5');
        assertEquals("SOUND ON", ((String[]) items.get(menu))[2]);
        assertTrue(phone.midlet.gameCanvas.soundOn);
    }
}
