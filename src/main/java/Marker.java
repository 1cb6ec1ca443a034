/**
 * Scrolling marker with a position, speed and timer.
 */
public final class Marker {
    GameScreen game;
    int x, speed,timer;
    boolean done;

    Marker(int type, int w, int sp, GameScreen game) {
        this.game = game;
        // This value is overwritten at once, so the type argument has no effect.
        x = type;
        x = w;
        speed = sp;
        done = false;
        timer = 0;
        
    }
}
