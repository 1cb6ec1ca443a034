/**
 * Repaints whichever of the midlet's menu or game canvas is current, about every 40 ms, and leaves
 * other displayables alone. An exception is printed and the loop restarts, so the thread never
 * ends by itself.
 */
final class RepaintThread extends Thread {

    /** Midlet that created this thread. */
    private SupaRacer_TS240_320 game;

    /** Initialises the thread. */
    RepaintThread(SupaRacer_TS240_320 game){
        this.game = game;
    }

    /** Repaint the screen. */
    public final void run() {
        while (true) {
            try {
                while (true){
                    if (game.display.getCurrent() == game.menuCanvas){
                        game.menuCanvas.repaint();
                    } else if (game.display.getCurrent() == game.gameCanvas){
                        game.gameCanvas.repaint();
                    }
                    Thread.sleep(40);
                }
            } catch (Exception e) {
                System.out.println("Exception caught " + e);
            }
        }
    }
}
