/**
 * Track piece with a lane in 0..3 chosen so no two pieces share one. Its x is 270 + lane*60 and
 * its y is 180 + i*57.
 */
public final class TrackSlot {
	GameScreen game;
	int x, y, speed, lane,targetX,index,previousIndex;

	TrackSlot(int i, GameScreen game){
		this.game = game;
		index = pickFreeLane();
		previousIndex = index;
		targetX = 270+(index * 60);
		x = targetX;
		y = 180 + (i * 57) ;
		lane = Math.abs(game.random.nextInt() % 4);
		speed = 2;
	}
       /**
        * Retries at random until it finds a wheelDamage entry still at 0, then marks it 1. If all
        * four are taken, it recurses until the stack overflows.
        */
       public final int pickFreeLane(){
		int l = Math.abs(game.random.nextInt() % 4);
		if(game.wheelDamage[l] == 0){
			game.wheelDamage[l] = 1;
		}else {
			l = pickFreeLane();
		}
		return l;
	}
}
