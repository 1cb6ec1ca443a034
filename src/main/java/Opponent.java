/**
 * Opponent car. Type 0-3 picks its start offsets and lane. Any other type leaves x, y and type
 * at 0.
 */
public final class Opponent {

    GameScreen game;
    int x,y, targetX,type,step,weaveDirection,weaveOffset;
    boolean weaving;

    Opponent(int type,GameScreen game) {
        this.game = game;

        if(type == 0){
            x = -170;
            y = 157;
            this.type = 0;
        }else if(type == 1){
            x = -120;
            y = 212;
            this.type = 0;
        }
        else if(type == 2){
            x = -190;
            y = 267;
            this.type = 1;
        }
        else if(type == 3){
            x = -235;
            y = 212;
            this.type = 1;
        }
        // Keeps the first offset for resetting later.
        targetX = x;
        
        step = 2;
        
        weaveDirection = 1;
        
    }
}
