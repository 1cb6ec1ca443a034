/*
 * Stand-in for the ad SDK's VservManager, which no package registry serves. It shows no ad: it
 * only does what the SDK does once its start or end ad is done.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    /** Set once the start ad is done; the MIDlet then starts its own screens. */
    static boolean startMainApp;

    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    /** The start ad is done at once: the game is built and started. */
    public void showAtStart() {
        startMainApp = true;
        SupaRacer_TS240_320 game = (SupaRacer_TS240_320) midlet;
        game.constructorMainApp();
        game.startMainApp();
    }

    /** The end ad is done at once: the MIDlet ends. */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
