import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point. Startup is split between the ad manager's start sequence and startMainApp,
 * which builds the game screens only once VservManager.startMainApp is set.
 */
public class SupaRacer_TS240_320 extends MIDlet {

    Display display;
    MenuCanvas menuCanvas;
    /** Thread that repaints the screen. */
    private RepaintThread repaintThread;

    GameScreen gameCanvas;
    TopScoreForm topScoreForm;
    Player introPlayer;
    Player levelPlayer;

    Image logoImage;
    Image introImage;
    
    boolean switchingScreen;
    //Start Vserv
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning = false;
    
    //End Vserv
    
    /*Constructor*/
    public void constructorMainApp()
    {
        // Cleared here; the game screen sets it around its own screen switches.
        switchingScreen = false;
        display = Display.getDisplay(this);
        /*load the resources  */
        menuCanvas = new MenuCanvas(this);
        // Both canvases run full screen, and the drawing code assumes a 240x320 area.
        menuCanvas.setFullScreenMode(true);
       /*create the thread for repaint*/
        repaintThread = new RepaintThread(this);
         
        /*load the canvas for game*/
        gameCanvas = new GameScreen(this);
        gameCanvas.setFullScreenMode(true);
        repaintThread.start();

      /*form to submit the score to the server*/
        new SubmitForm(this);
     }

   /**
    * Loads images and sounds, restores the saved level, then shows the menu. loadLevel must run
    * before the menu is shown so the stored level is in place.
    */
   public void startMainApp()
   {
    /*Check for image*/
    try
    {
         // A missing image is only logged, so logoImage or introImage can stay null after this
         // block.
         logoImage = Image.createImage("/intro/logo.png");
         introImage = Image.createImage("/intro/intro.png");
       
    }catch(Exception e)
    { 
        System.out.println("Image Not Found" + e); 
    }

    try
    {
        
         introPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/intros.mid"), "audio/midi");
         // If any step here throws, levelPlayer stays null, and so does introPlayer if creation
         // itself fails.
         introPlayer.prefetch();
         introPlayer.realize();
         levelPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/level.mid"), "audio/midi");
    }
    catch(IOException e1){
      System.out.println("not created" + e1);
    }catch(MediaException e2)
    {
        System.out.println("not created" + e2);
    }
    catch(Exception e)
    { 
        System.out.println("created" + e); 
    }
         
    // The repaint thread is started once, in constructorMainApp, so startMainApp can run again on resume.
    ScoreStore.loadLevel();
    display.setCurrent(menuCanvas);
   }   
  
    /**
     * Once the ad manager has set startMainApp, every resume goes straight into startMainApp.
     * Otherwise the ad start sequence runs at most once, guarded by the static flag.
     */
    protected void startApp() {
        //Start Vserv
            if(VservManager.startMainApp)
            {
               startMainApp();
               return;
            }
            // Stops a second startApp from opening the ad start sequence again while the first is
            // still running.
            if (isStartInstanceRunning) return;
            isStartInstanceRunning = true;
            
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt"); 
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");
            VservManager vservmanager = new VservManager(this, configHashTable);
            vservmanager.showAtStart();
        //End Vserv           

    }
    /**
     * Pausing always returns to the menu in its "submenu" state, so the game resumes from there.
     */
    public void pauseMainApp()
    {  
        System.out.println("#############################");
        menuCanvas.state = "submenu";
        display.setCurrent(menuCanvas);
     }   
    //Start Vserv   
    public void pauseApp() {
        // Before the main app has started, the canvases do not exist yet, so pausing must do
        // nothing.
        if(!VservManager.startMainApp)
        {
           return;
        }
        pauseMainApp();
    }
   
    public void destroyApp(boolean unconditional) {}
   //End Vserv

}
