/**
 * Track piece with a lane in 0..3 chosen so no two pieces share one. Its x is 270 + lane*60 and
 * its y is 180 + i*57.
 */
public final class SpriteImage {
	GameScreen game;
	int x, y, step, imageIndex,targetX,slot,currentSlot;

	SpriteImage(int i, GameScreen game){
		this.game = game;
		slot = freeSlot();
		currentSlot = slot;
		// Lane 2, for example, gives targetX 270 + 2 * 60 = 390.
		targetX = 270+(slot * 60);
		x = targetX;
		y = 180 + (i * 57) ;
		// nextInt() % 4 keeps the sign of nextInt(), so it lies in -3..3, and Math.abs folds that
		// to 0..3.
		imageIndex = Math.abs(game.random.nextInt() % 4);
		step = 2;
	}
       /**
        * Retries at random until it finds a laneSlots entry still at 0, then marks it 1. If all
        * four are taken, it recurses until the stack overflows.
        */
       public final int freeSlot(){
		int l = Math.abs(game.random.nextInt() % 4);
		if(game.laneSlots[l] == 0){
			game.laneSlots[l] = 1;
		}else {
			l = freeSlot();
		}
		return l;
	}
}
