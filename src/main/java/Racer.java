/**
 * State of the player's car. It starts at (180,130), inside the box 180..210 by 130..160.
 */
public final class Racer {
     GameScreen game;
     int x, y, startX,endX,startY,endY,frameCounter,step,laneDirection;
     boolean finished;

     Racer(GameScreen game) {
        this.game = game;
        startX = 180;
        endX = 210;
        startY = 130;
        endY = 160 ;
        x = startX;
        y = startY;
        frameCounter = 0;
        step = 1;
        laneDirection = -1;
        finished = false;
    }
}
