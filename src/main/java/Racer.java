/**
 * Holds a racer's position and movement values; it starts at (180, 130), the low corner of the
 * ranges 180–210 across and 130–160 down.
 */
public final class Racer {
     GameScreen game;
     int x, y, minX,maxX,minY,maxY,waitTimer,direction,mode;
     boolean fallingBack;

     Racer(GameScreen game) {
        this.game = game;
        minX = 180;
        maxX = 210;
        minY = 130;
        maxY = 160 ;
        x = minX;
        y = minY;
        waitTimer = 0;
        direction = 1;
        mode = -1;
        fallingBack = false;
    }
}
