/**
 * Opponent car. Type 0-3 picks its start offsets and lane. Any other type leaves x1, x2 and lane
 * at 0.
 */
public final class Opponent {

    GameScreen game;
    int x1,x2, startX,lane,speed,state,frame;
    boolean active;

    Opponent(int type,GameScreen game) {
        this.game = game;

        if(type == 0){
            x1 = -170;
            x2 = 157;
            lane = 0;
        }else if(type == 1){
            x1 = -120;
            x2 = 212;
            lane = 0;
        }
        else if(type == 2){
            x1 = -190;
            x2 = 267;
            lane = 1;
        }
        else if(type == 3){
            x1 = -235;
            x2 = 212;
            lane = 1;
        }
        // Keeps the first offset for resetting later.
        startX = x1;
        
        speed = 2;
        
        state = 1;
        
    }
}
