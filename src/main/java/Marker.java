/**
 * Scrolling marker with a position, speed and timer.
 */
public final class Marker {
    GameScreen game;
    int x, y,frame;
    boolean hit;

    Marker(int type, int w, int sp, GameScreen game) {
        this.game = game;
        // The type argument has no effect.
        x = w;
        y = sp;
        hit = false;
        frame = 0;
        
    }
}
