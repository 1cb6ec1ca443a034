/*
 * Animates two snowflakes on a 240 by 320 screen and draws both on every call to draw. While the
 * game is not over, each call also moves them. Every fifth call a random direction picks a faster
 * fall, a drift right or a drift left, and both flakes always share it. A flake that drops below
 * the bottom is sent back to a random point above the top.
 */
import javax.microedition.lcdui.Graphics;

final class MovingSprite {

    private int frame, direction, xpos2, xpos1, ypos1, ypos2, state;
   
    private final GameScreen game;

    MovingSprite(GameScreen game) {
        this.game = game;

        frame = 0;

        // Start positions are random, 0–319 down and 0–249 across; taking abs of the remainder
        // keeps them non-negative.
        ypos1 = Math.abs(game.random.nextInt() % 320);
        xpos1 =  Math.abs(game.random.nextInt() % 250);
        ypos2 = Math.abs(game.random.nextInt() % 320);
        xpos2 =  Math.abs(game.random.nextInt() % 250);
    }

    final void draw(Graphics g) {
        g.drawImage(game.snowFlake1, xpos1, ypos1, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(game.snowFlake2, xpos2, ypos2, Graphics.VCENTER | Graphics.HCENTER);
        if(!game.gameOver)
        {
            // direction starts at 0, so the first five moving calls fall straight; after that
            // frame resets and a new direction in 0–2 is drawn.
            if (frame >= 5) {
                direction = Math.abs(game.random.nextInt() % 3);
                frame = 0;
            }

        if(direction == 0 )
        {
            state = 1;
        }
        else if(direction == 1)
        {
           state = 2; 
        }
        else if(direction == 2)
        {
            state = 3;
        }
       if(state == 1 )
           {
            // A straight fall adds a separate random 1 to 3 pixels to each flake per call.
            ypos1 += 1+(Math.abs(game.random.nextInt() %3));
            ypos2 += 1+(Math.abs(game.random.nextInt() %3));   
            }
        else if(state == 2)
        {
            int negPos = Math.abs(game.random.nextInt() % 2);
            if(negPos == 0)
            {
                // Either outcome of the coin flip moves the flakes down one pixel, and only when
                // frameCounter is even.
                if(game.frameCounter % 2 == 0)
                {
                    ypos1++;
                    ypos2++;
                }
           }
           else
           {
                if(game.frameCounter % 2 == 0)
                {
                    ypos1++;
                    ypos2++;
                }
           }
            // Drifting right stops once x reaches 240; the leftward case below stops at 2.
            if (xpos1 < 240)
            { 
               xpos1++;
            }
            if (xpos2 < 240)
            {
               xpos2++;
            }
           
            
        }
        else if(state == 3)
            {
                 int negPos = Math.abs(game.random.nextInt() % 2);
                  if(negPos == 0)
                  {
                    if(game.frameCounter % 2 == 0)
                    {
                      ypos1++;
                      ypos2++;
                    }
                }
                else
                {
                   if(game.frameCounter % 2 == 0)
                   {
                     ypos1++;
                     ypos2++;
                   }
                }
                if (xpos1 > 2)
                {
                   xpos1--;
                }
                if (xpos2 >2)
                {
                   xpos2--;
                }
            }
            
            frame++;
            if(ypos1>320)
            {
               // The flake restarts 0 to 319 pixels above the top at a new x in 0–239, so it falls
               // back into view over later calls.
               ypos1 = -Math.abs(game.random.nextInt() % 320);
               xpos1 = Math.abs(game.random.nextInt() % 240);
            }
            if(ypos2>320)
            {
               ypos2 = -Math.abs(game.random.nextInt() % 320);
               xpos2 = Math.abs(game.random.nextInt() % 240);
            }
        }  
    }
}
