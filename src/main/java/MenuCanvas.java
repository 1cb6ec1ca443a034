/*
 * Draws and drives every screen of the game outside actual play on a fixed 240x320 canvas: the
 * loading bar, intro, main menu, pause submenu, instructions, about, top scores, level selection,
 * level story text and the result screens. The string field state picks the screen, and paint
 * draws it on each call while also advancing the loading bar, blinking text, scrolling text,
 * starting and stopping music players and starting a prefetch thread. Touch and key handlers
 * change state, write fields of midlet.gameCanvas such as gameStarted, gameOver, level, progress
 * and soundOn, and switch the display between this canvas and the game canvas.
 * ScoreStore.currentLevel decides which levels are shown locked and which can be chosen. Exiting
 * from either menu goes through showEndAd, which ends the MIDlet and shows an end ad once.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Implements Runnable only so that paint can hand this object to a new Thread that readies the
 * level player.
 */
public final class MenuCanvas extends Canvas implements Runnable
{
	/**
	 * Owner of the shared resources used by every screen: the display, the intro and level
	 * players, the logo and intro images, and gameCanvas, whose fields this class both reads for
	 * drawing and writes when the player makes a choice.
	 */
	private SupaRacer_TS240_320 midlet;
    /**
     * Screen selector, compared with equals in paint and in every input handler. An unknown value
     * paints only the white background and ignores taps. It starts as loading so that the first
     * frames show the progress bar.
     */
    String state = "loading";
    /**
     * Highlighted row for key control, shared by the main menu (0 to 5, matching mainMenuItems)
     * and the submenu (0 to 3, matching subMenuItems). Keys wrap it within the list of the current
     * screen, and choosing Menu in the submenu resets it to 0. Touch selection ignores it, except
     * that tapping the sound row sets it to 2.
     */
    int menuIndex = 0;
    /**
     * Width in pixels of the loading bar. It grows by 5 on each loading frame, and reaching 200
     * ends the loading screen.
     */
    private int loadProgress = 0;
    /**
     * Vertical pixel shift applied to scrolled text. It is 0 at the top and becomes negative only
     * after scrolling down. It is reset to 0 whenever instruction or about is entered. leveltext
     * reads it but never changes it.
     */
    int scrollOffset;
    //0 = none, 1 = up, 2 = down
    private int scrollDirection = 0;
    /**
     * Counts paint calls and drives all blinking. Text tested with frameCount%6<3 shows on 3 of
     * every 6 frames. Scroll arrows tested with frameCount%8 != 0 hide on 1 frame in 8.
     */
    private int frameCount = 0;
    /**
     * Zero-based highlighted level for key selection. FIRE or '5' starts level levelIndex+1, so
     * index 2 starts level 3. UP and DOWN wrap it within 0 to ScoreStore.currentLevel-1, and that
     * wrap is what keeps keys off locked levels.
     */
    int levelIndex = 0;
    /**
     * Set when paint starts the prefetch thread on the story screen. Cleared when the level is
     * launched, so the next visit to the story screen prefetches again.
     */
    private boolean levelThreadStarted;
    
    //Arrows to scroll
    private Image arrowUpImage;
    /**
     * Down arrow, drawn with anchor 33 (BOTTOM|HCENTER) so that its bottom edge sits at y 305.
     */
    private Image arrowDownImage;
    
  
    //background and lock images
    private Image menuBackground;
    /**
     * Drawn over each level row from ScoreStore.currentLevel onwards to mark it locked.
     */
    private Image lockImage;
    
    //menu items
    private String[] mainMenuItems = {"START GAME", "INSTRUCTIONS", "SOUND ON", "TOP SCORE", "ABOUT", "EXIT"};
    /**
     * Order matches submenu menuIndex 0 to 3 and the submenu touch bands, which start at y 60.
     */
    private String[] subMenuItems = {"Continue", "New Game", "Menu", "Exit"};
    /**
     * Index i names level i+1. The length also sets the number of level selection rows and the end
     * of the lock loop.
     */
    private String[] levelNames = {"Bike Chase", "Car Chase", "Snowy Chase"};
    /**
     * Story lines for the level being shown. They are picked from gameCanvas.level only while the
     * story screen is painted.
     */
    private String[] currentText;
    
    //text content
    private String[] aboutLines = {"Visit us at", "www.pixelforge", ".example for more detail."};
    /**
     * Four lines starting at y 60. Their bottom, 60+4*15=120, stays under 285, so the scroll steps
     * and arrows on the instruction screen stay inactive for this list.
     */
    private String[] instructionLines = {"Tap UP and Down to", "to drive around", "Tap on user to", "use Nitro"};
    
    //level descriptions
    private String[] level1Text = {
        "A Dispute between some", "members of SUPA RACER", "gang erupted yesterday", 
        "in shooting and a 100km", "highway police chase.", "Then the bikes fired", 
        "up pretty quickly and", "flew straight up the", "street...", 
        "You are the 1 of them.", "Keep speeding with your", "partner."
    };
    
    /**
     * Story for level 2. Its 11 lines end at y 210.
     */
    private String[] level2Text = {
        "The SUPA RACERS merged", "onto the northbound", "57 Freeway, hitting the", 
        "60 Freeway interchange.", "Placentia officers were", "joined by units from the", 
        "LA County Sheriff's", "Department as the driver", "zigzagged through", 
        "residential streets in", "Los Angeles County."
    };
    
    /**
     * Story for level 3. Its 7 lines end at y 150.
     */
    private String[] level3Text = {
        "The Cops are led on a", "high-speed chase across", "north London by car", 
        "thieves ....", "As snow causes chaos on", "the roads, Grant becomes", 
        "furious with the Supa Racer."
    };
    
 
    /**
     * Settings passed to the ad manager when the game exits. A new table is built on each
     * showEndAd call that gets past the guard.
     */
    static Hashtable configHashTable;
    /**
     * Static copy of the MIDlet reference, set by showEndAd and passed to the ad manager.
     */
    static MIDlet vservMidlet;
	/**
	 * Defaults to false. showEndAd sets it, so later exit requests return before another ad
	 * manager is built. Being static, it holds for the whole class rather than per canvas.
	 */
	static boolean isEndInstanceRunning ;   
   
    /**
     * Called by the platform when the canvas becomes visible. It only logs a message and changes
     * no state, so the screen resumes from whatever state held before.
     */
    public final void showNotify()
    {
        try
        { 
            System.out.println("images loaded");
        }
        catch (Exception err)
        {
            System.out.println("Exception caught " +  err);
        }
    }
    
    
    
    
    /**
     * Empty, so leaving the canvas stops no player and keeps state. Returning shows the same
     * screen.
     */
    public final void hideNotify()
    {
    }
    
    /**
     * Fonts load first and outside the try, so any exception from them is not caught here. One try
     * covers all four image loads. If one load throws, that image and every later one stay null,
     * and the exception is only printed.
     */
    MenuCanvas(SupaRacer_TS240_320 midlet)
    {
        this.midlet = midlet;
        MenuFont.loadFont();
        TextFont.loadFont();
        try
        {
            arrowUpImage = Image.createImage("/arrup.png");
            arrowDownImage = Image.createImage("/arrdown.png");
            menuBackground = Image.createImage("/intro/menu.png");
            lockImage = Image.createImage("/img/lock.png");
            System.out.println("images loaded");
        }
        catch (Exception err)
        {
            System.out.println("Exception caught " +  err);
        }
    }
    
    /**
     * Runs on its own thread started from paint in "leveltext". It realizes and prefetches the
     * level player so that starting the level does not block the UI. paint sets the flag before
     * starting it, so the thread is not restarted every frame, even if prefetch fails.
     */
    public final void run()
    {
        // realize and then prefetch move the player through its states in order, and both can
        // block. A failure at either step is printed, the thread ends, and the player stays in
        // whatever state it reached.
        try
        {
        	midlet.levelPlayer.realize();
            midlet.levelPlayer.prefetch();
        }
        catch (Exception err)
        {
            System.out.println("level1 Exception" +  err);
        }
    }
    
    /**
     * Each call clears the screen to white, counts a frame and then draws the one screen chosen by
     * state. Several branches also change things as they draw: loading grows the bar and ends
     * itself, intro and menu control the players, the scroll screens move scrollOffset, and
     * leveltext starts the prefetch thread. All drawing assumes a 240x320 area whatever the real
     * canvas size.
     */
    public final void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 240, 320);
        ++frameCount;
        if (state.equals("loading"))
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 240, 320);
            // Anchor 3 is HCENTER|VCENTER, so the logo is centred on the screen centre 120,160.
            g.drawImage(midlet.logoImage, 120, 160, 3);
            g.setColor(255, 102, 0);
            // The bar is drawn before loadProgress grows. Frames 1 to 40 therefore draw widths 0
            // to 195, and on the 40th paint the value reaches 200 and the next paint shows the
            // intro.
            g.fillRect(20, 290, loadProgress, 3);
            loadProgress = loadProgress+5;
            if (loadProgress >= 200)
            {
                state = "intro";
            }
            // This return skips the clip reset at the end of paint. The loading branch draws no
            // text and never changes the clip.
            return;
        }
        if (state.equals("intro"))
        {
        	// Drops the midlet's reference to the logo, which no later screen uses. It is cleared
        	// again on every intro frame, which has no further effect after the first.
        	midlet.logoImage = null;
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 240, 320);
            g.drawImage(midlet.introImage, 120, 160, 3);
            if (frameCount%6<3)
            {
                TextFont.drawText(g, "Tap to Continue", 120, 300, 20, TextFont.fontImage);
            }
            // The full-screen clip is restored after text drawing here and throughout paint, so
            // each later draw starts from the whole 240x320 area whatever clip the preceding
            // drawing left.
            g.setClip(0, 0, 240, 320);
            	// Intro music starts only when sound is on, and start is called again on every
            	// intro frame rather than once. Exceptions are printed so that drawing carries on.
            	if (midlet.gameCanvas.soundOn)
            {
	                try
	                {
	                	midlet.introPlayer.start();
	                }
	                catch (Exception e) {
	                	System.out.println("exception caught");
	                }
            }
        }
        else
        {
            if (state.equals("submenu"))
            {
               
                // Showing the pause submenu stops the level music. The stop is repeated on every
                // submenu frame, and any exception is printed.
                try
                {
                    
                	midlet.levelPlayer.stop();
                }
                catch (Exception e)
                {
                    System.out.println("Exception in sound stop"+e);
                }
                g.setColor(100, 120, 140);
                g.fillRect(0, 0, 240, 320);
                g.drawImage(menuBackground, 0, 0, 20);
                // Rows are 32 px apart (i<<5). Each rounded frame starts 5 px above the text y and
                // is 24 px tall, so row 0 spans y 55 to 79 around text at y 60, while its touch
                // band in pointerPressed is y 60 to 84.
                for (int i = 0; i < subMenuItems.length; ++i)
                {
                    g.setColor(255, 255, 255);
                    g.drawRoundRect(20, 60 + (i<<5) - 5, 200, 24, 15, 15);
                    MenuFont.drawText(g, subMenuItems[i], 120, 60 + (i<<5), 20, MenuFont.fontImage);
                    g.setClip(0, 0, 240, 320);
                }
            }
            else
            {
                if (state.equals("menu"))
                {
                    // This runs on every main menu frame, so the intro music ends as soon as the
                    // menu shows, however the menu was reached.
                    try
                    {
                        // The intro music is stopped and freed only if it reached the STARTED or
                        // PREFETCHED state.
                        if (midlet.introPlayer.getState() == Player.STARTED || midlet.introPlayer.getState() == Player.PREFETCHED)
                        {
                        	midlet.introPlayer.stop();
                        	midlet.introPlayer.deallocate();
                        }
                    }
                    catch (Exception e)
                    {
                        System.out.println("Exception in sound stop"+e);
                    }
                    g.setColor(100, 120, 140);
                    g.fillRect(0, 0, 240, 320);
                    g.drawImage(menuBackground, 0, 0, 20);
                    // The first row label follows the game state: Continue while a game is
                    // running, Play Again after game over. With gameStarted 0 the label keeps its
                    // current text. Selecting that row acts on the same state, so label and action
                    // agree.
                    if (midlet.gameCanvas.gameStarted==1 && !midlet.gameCanvas.gameOver)
                    {
                        mainMenuItems[0] = "Continue";
                    }
                    else if (midlet.gameCanvas.gameStarted==1 && midlet.gameCanvas.gameOver)
                    {
                        mainMenuItems[0] = "Play Again";
                    }
                    // Six rows start at text y 30 and are 32 px apart, so the last is at y 190.
                    // The touch bands use the same spacing: row i is hit for y strictly between
                    // 30+32i and 54+32i.
                    for (int i = 0; i < mainMenuItems.length; ++i)
                    {
                        g.setColor(255, 255, 255);
                        g.drawRoundRect(20, 30 + (i<<5) - 5, 200, 24, 15, 15);
                        MenuFont.drawText(g, mainMenuItems[i], 120, 30 + (i<<5), 20, MenuFont.fontImage);
                        g.setClip(0, 0, 240, 320);
                    }
                }
                else
                {
                    if (state.equals("instruction"))
                    {
                        g.setColor(100, 120, 140);
                        g.fillRect(0, 0, 240, 320);
                        g.drawImage(menuBackground, 0, 0, 20);
                        MenuFont.drawText(g, "Instructions", 120, 30, 20, MenuFont.fontImage);
                        g.setClip(0, 0, 240, 320);
                        // A line at y=60+15i+scrollOffset is drawn only while that y is strictly
                        // between 50 and 285, which acts as the visible window of the text area.
                        // The text itself is drawn 5 px below that y.
                        for (int i = 0; i < instructionLines.length; ++i)
                        {
                            if (60 + i * 15 + scrollOffset < 285 && 60 + i * 15 + scrollOffset > 50)
                            {
                                TextFont.drawText(g, instructionLines[i], 120, 60 + i * 15 + scrollOffset + 5, 20, TextFont.fontImage);
                            }
                        }
                        g.setClip(0, 0, 240, 320);
                        // Scrolling happens only when the unscrolled bottom, 60+15 times the line
                        // count, passes 285. UP raises scrollOffset by 5 per frame while it is
                        // below 0. DOWN lowers it by 5 while the bottom still passes 285. With 20
                        // lines the bottom is 360, so DOWN stops at scrollOffset -75, where 360-75
                        // is exactly 285.
                        if (60 + instructionLines.length * 15 > 285)
                        {
                            if (scrollDirection == 1)
                            {
                                if (scrollOffset < 0)
                                {
                                    scrollOffset += 5;
                                }
                            }
                            else if (scrollDirection == 2 && 60 + instructionLines.length * 15 + scrollOffset > 285)
                            {
                                scrollOffset -= 5;
                            }
                        }
                        // The up arrow shows while the text is scrolled down (offset below 0). The
                        // down arrow shows while the text still reaches past 285. Both follow the
                        // 1-in-8 blink.
                        if (60 + instructionLines.length * 15 > 285)
                        {
                            if (scrollOffset < 0 && frameCount%8 != 0)
                            {
                                g.drawImage(arrowUpImage, 120, 48, 17);
                            }
                            if (60 + instructionLines.length * 15 + scrollOffset > 285 && frameCount%8 != 0)
                            {
                                g.drawImage(arrowDownImage, 120, 305, 33);
                            }
                        }
                        // Back(#) marks the bottom-right touch area, x 180 to 240 and y 300 to
                        // 320, that pointerPressed maps back to the menu. '#' and the other back
                        // key codes in keyPressed do the same.
                        TextFont.drawText(g, "Back(#)", 210, 305, 20, TextFont.fontImage);
                    }
                    else
                    {
                        if (state.equals("topscore"))
                        {
                            g.setColor(255, 0, 0);
                            g.fillRect(0, 0, 240, 320);
                            g.drawImage(menuBackground, 0, 0, 20);
                            MenuFont.drawText(g, "Top Score", 120, 50, 20, MenuFont.fontImage);
                            g.setClip(0, 0, 240, 320);
                            // Scores are reloaded from ScoreStore into its static name and score
                            // arrays on every frame, before any row is drawn.
                            ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);
                            TextFont.drawText(g, "Name", 90, 85, 20, TextFont.fontImage);
                            TextFont.drawText(g, "Score", 150, 85, 20, TextFont.fontImage);
                            // Rows start at y 105 and are 18 px apart, with names at x 90 and
                            // scores at x 150 under the matching headers. The empty-string prefix
                            // turns each entry into text.
                            for (int i = 0; i < ScoreStore.playerScores.length - 1; ++i)
                            {
                                TextFont.drawText(g, "" + ScoreStore.playerNames[i], 90, i * 18 + 105, 20, TextFont.fontImage);
                                TextFont.drawText(g, "" + ScoreStore.playerScores[i], 150, i * 18 + 105, 20, TextFont.fontImage);
                                g.setClip(0, 0, 240, 320);
                            }
                            TextFont.drawText(g, "Back(#)", 210, 305, 20, TextFont.fontImage);
                        }
                        else
                        {
                            if (state.equals("about"))
                            {
                                g.setColor(255, 0, 0);
                                g.fillRect(0, 0, 240, 320);
                                g.drawImage(menuBackground, 0, 0, 20);
                                MenuFont.drawText(g, "About", 120, 30, 20, MenuFont.fontImage);
                                g.setClip(0, 0, 240, 320);
                                // Same window and scroll rules as the instruction screen, shifted
                                // 10 px lower: the window is 60 to 285, the text starts at y 70
                                // and the up arrow sits at y 58.
                                for (int i = 0; i < aboutLines.length; ++i)
                                {
                                    if (70 + i * 15 + scrollOffset < 285 && 70 + i * 15 + scrollOffset > 60)
                                    {
                                        TextFont.drawText(g, aboutLines[i], 120, 70 + i * 15 + scrollOffset + 5, 20, TextFont.fontImage);
                                    }
                                }
                                g.setClip(0, 0, 240, 320);
                                if (70 + aboutLines.length * 15 > 285)
                                {
                                    if (scrollDirection == 1)
                                    {
                                        if (scrollOffset < 0)
                                        {
                                            scrollOffset += 5;
                                        }
                                    }
                                    else if (scrollDirection == 2 && 70 + aboutLines.length * 15 + scrollOffset > 285)
                                    {
                                        scrollOffset -= 5;
                                    }
                                }
                                if (70 + aboutLines.length * 15 > 285)
                                {
                                    if (scrollOffset < 0 && frameCount%8 != 0)
                                    {
                                        g.drawImage(arrowUpImage, 120, 58, 17);
                                    }
                                    if (70 + aboutLines.length * 15 + scrollOffset > 285 && frameCount%8 != 0)
                                    {
                                        g.drawImage(arrowDownImage, 120, 305, 33);
                                    }
                                }
                                TextFont.drawText(g, "Back(#)", 210, 305, 20, TextFont.fontImage);
                            }
                            else
                            {
                                if (state.equals("levelselection"))
                                {
                                    g.drawImage(menuBackground, 0, 0, 20);
                                    // Rows use the submenu layout, starting at text y 60 and 32 px
                                    // apart, so that they line up with the level touch bands in
                                    // pointerPressed.
                                    for (int i = 0; i < levelNames.length; ++i)
                                    {
                                        g.setColor(255, 255, 255);
                                        g.drawRoundRect(20, 60 + (i<<5) - 5, 200, 24, 15, 15);
                                        MenuFont.drawText(g, levelNames[i], 120, 60 + (i<<5), 20, MenuFont.fontImage);
                                        g.setClip(0, 0, 240, 320);
                                    }
                                    // The loop starts at ScoreStore.currentLevel, so that value
                                    // counts unlocked levels. With currentLevel 1, rows 1 and 2
                                    // (Car Chase and Snowy Chase) get the lock, drawn 2 px right
                                    // of and 3 px below each row frame.
                                    for (int i = ScoreStore.currentLevel; i < levelNames.length; ++i)
                                    {
                                    g.drawImage(lockImage, 22, 60 + (i<<5) - 2, 20);
                                    }
                                }
                                else
                                {
                                    if (state.equals("leveltext"))
                                    {
                                        // paint runs repeatedly, and the flag keeps this to one
                                        // prefetch thread per level-text visit.
                                        if (!levelThreadStarted)
                                        {
                                            levelThreadStarted = true;
                                            (new Thread(this)).start();
                                        }
                                        // If gameCanvas.level is outside 1 to 3, selectedLevel
                                        // stays empty and currentText keeps whatever it held last.
                                        String selectedLevel = "";
                                        g.drawImage(menuBackground, 0, 0, 20);
                                        if (midlet.gameCanvas.level == 1)
                                        {
                                            // currentText points at the shared level text
                                            // array, not a copy.
                                            currentText = level1Text;
                                            selectedLevel = levelNames[0];
                                        }
                                        else if (midlet.gameCanvas.level == 2)
                                        {
                                            currentText = level2Text;
                                            selectedLevel = levelNames[1];
                                        }
                                        else if (midlet.gameCanvas.level == 3)
                                        {
                                            currentText = level3Text;
                                            selectedLevel = levelNames[2];
                                        }
                                        g.drawImage(menuBackground, 0, 0, 20);
                                        MenuFont.drawText(g, selectedLevel, 120, 30, 20, MenuFont.fontImage);
                                        g.setClip(0, 0, 240, 320);
                                        // Uses the instruction window, 50 to 285, and the current
                                        // scrollOffset. Nothing in this branch changes
                                        // scrollOffset, so story text shows at the offset the last
                                        // scrolled screen left.
                                        for (int i = 0; i < currentText.length; ++i)
                                        {
                                            if (60 + i * 15 + scrollOffset < 285 && 60 + i * 15 + scrollOffset > 50)
                                            {
                                                TextFont.drawText(g, currentText[i], 120, 60 + i * 15 + scrollOffset + 5, 20, TextFont.fontImage);
                                            }
                                        }
                                        g.setClip(0, 0, 240, 320);
                                        if (frameCount%6 < 3)
                                        {
                                            // The blinking start prompt at y 280 lies below the
                                            // longest story, whose last line is at y 225 plus the
                                            // 5 px text shift.
                                            TextFont.drawText(g, "Tap TO Start", 120, 280, 20, TextFont.fontImage);
                                        }
                                        g.setClip(0, 0, 240, 320);
                                    }
                                    else
                                    {
                                        // Leaving this screen by tap, FIRE or '5' always goes to
                                        // leveltext, the story screen, not to the menu.
                                        if (state.equals("scorecard"))
                                        {
                                            g.drawImage(menuBackground, 0, 0, 20);
                                            MenuFont.drawText(g, "Scorecard", 120, 30, 20, MenuFont.fontImage);
                                            // Labels sit at x 55 and values at x 145. The rows are
                                            // 20 px apart, and Total comes 30 px below the last
                                            // bonus. For example, progress 4, points 10 and nitro
                                            // 2 show 1200, 200 and 200.
                                            TextFont.drawText(g, "Distance", 55, 65, 0, TextFont.fontImage);
                                            // The score rows show distance times 300, time left
                                            // times 20 and lives times 100. Total is read as is
                                            // from gameCanvas.score and is not summed here.
                                            TextFont.drawText(g, ": " + midlet.gameCanvas.progress*300, 145, 65, 0, TextFont.fontImage);
                                            TextFont.drawText(g, "Time Bonus", 55, 85, 0, TextFont.fontImage);
                                            TextFont.drawText(g, ": " + midlet.gameCanvas.points*20, 145, 85, 0, TextFont.fontImage);
                                            TextFont.drawText(g, "Life Bonus", 55, 105, 0, TextFont.fontImage);
                                            TextFont.drawText(g, ": " + midlet.gameCanvas.nitro*100, 145, 105, 0, TextFont.fontImage);
                                            TextFont.drawText(g, "Total", 55, 135, 0, TextFont.fontImage);
                                            TextFont.drawText(g, ": " + midlet.gameCanvas.score, 145, 135, 0, TextFont.fontImage);
                                            g.setClip(0, 0, 240, 320);
                                            if (frameCount%6 < 3)
                                            {
                                                TextFont.drawText(g, "Tap to Continue", 120, 190, 20, TextFont.fontImage);
                                            }
                                            g.setClip(0, 0, 240, 320);
                                        }
                                        else
                                        {
                                            // The panel height depends on nitro. With nitro 0 the
                                            // black panel grows from 100 to 120 px (y 75 to 195)
                                            // to fit the You Lost Your Life line at y 178.
                                            if (state.equals("gameunsuccess"))
                                            {
                                                g.drawImage(midlet.gameCanvas.loseImage, 0, 0, 20);
                                                if (midlet.gameCanvas.nitro != 0)
                                                {
                                                    g.setColor(0, 0, 0);
                                                    g.fillRect(0, 75, 240, 100);
                                                }
                                                else
                                                {
                                                    g.setColor(0, 0, 0);
                                                    g.fillRect(0, 75, 240, 120);
                                                    TextFont.drawText(g, "You Lost Your Life", 120, 178, 20, TextFont.fontImage);
                                                    g.setClip(0, 0, 240, 320);
                                                }
                                                // Same four rows as the scorecard, moved down to y
                                                // 85 to 155 so that they sit inside the black panel
                                                // over loseImage.
                                                TextFont.drawText(g, "Distance", 55, 85, 0, TextFont.fontImage);
                                                TextFont.drawText(g, ": " + midlet.gameCanvas.progress*300, 145, 85, 0, TextFont.fontImage);
                                                TextFont.drawText(g, "Time Bonus", 55, 105, 0, TextFont.fontImage);
                                                TextFont.drawText(g, ": " + midlet.gameCanvas.points*20, 145, 105, 0, TextFont.fontImage);
                                                TextFont.drawText(g, "Life Bonus", 55, 125, 0, TextFont.fontImage);
                                                TextFont.drawText(g, ": " + midlet.gameCanvas.nitro*100, 145, 125, 0, TextFont.fontImage);
                                                TextFont.drawText(g, "Total", 55, 155, 0, TextFont.fontImage);
                                                TextFont.drawText(g, ": " + midlet.gameCanvas.score, 145, 155, 0, TextFont.fontImage);
                                                g.setClip(0, 0, 240, 320);
                                                // The blinking Tap to Continue at y 200 sits just
                                                // below the panel at either height.
                                                if (frameCount%6 < 3)
                                                {
                                                    TextFont.drawText(g, "Tap to Continue", 120, 200, 20, TextFont.fontImage);
                                                }
                                                g.setClip(0, 0, 240, 320);
                                            }
                                            else
                                            {
                                                // Same rows and fixed 100 px panel over winImage. No
                                                // clip reset follows the blinking text here, and the
                                                // reset at the end of paint covers that.
                                                if (state.equals("gamesuccess"))
                                                {
                                                    g.drawImage(midlet.gameCanvas.winImage, 0, 0, 20);
                                                    g.setColor(0, 0, 0);
                                                    g.fillRect(0, 75, 240, 100);
                                                    TextFont.drawText(g, "Distance", 55, 85, 0, TextFont.fontImage);
                                                    TextFont.drawText(g, ": " + midlet.gameCanvas.progress*300, 145, 85, 0, TextFont.fontImage);
                                                    TextFont.drawText(g, "Time Bonus", 55, 105, 0, TextFont.fontImage);
                                                    TextFont.drawText(g, ": " + midlet.gameCanvas.points*20, 145, 105, 0, TextFont.fontImage);
                                                    TextFont.drawText(g, "Life Bonus", 55, 125, 0, TextFont.fontImage);
                                                    TextFont.drawText(g, ": " + midlet.gameCanvas.nitro*100, 145, 125, 0, TextFont.fontImage);
                                                    TextFont.drawText(g, "Total", 55, 155, 0, TextFont.fontImage);
                                                    TextFont.drawText(g, ": " + midlet.gameCanvas.score, 145, 155, 0, TextFont.fontImage);
                                                    g.setClip(0, 0, 240, 320);
                                                    if (frameCount%6 < 3)
                                                    {
                                                        TextFont.drawText(g, "Tap to Continue", 120, 200, 20, TextFont.fontImage);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Leaves the full-screen clip in place for whatever draws next on this Graphics.
        g.setClip(0, 0, 240, 320);
    }
 
    /**
     * Any release stops scrolling. Taps never set scrollDirection, so this only ends a scroll
     * started by UP, DOWN, '2' or '8'.
     */
    public final void pointerReleased(int x, int y)
    {
        scrollDirection = 0;
    }
  
    /**
     * Hit-tests by state using strict bounds, so a tap exactly on a band edge, such as y 54,
     * misses. Each matching branch returns, so one tap acts at most once. Menu, submenu and level
     * selection accept taps only for x strictly between 20 and 220, the width of the drawn row
     * frames.
     */
    public final void pointerPressed(int x, int y)
    {
        // The intro accepts a tap anywhere strictly inside the screen. A tap on x 0 or y 0 is
        // ignored.
        if (state.equals("intro"))
        {
            if (x > 0 && x < 240)
            {
                if (y > 0 && y < 320)
                {
                    state = "menu";
                }
            }
            return;
        }
        if (state.equals("menu"))
        {
            if (x > 20 && x < 220)
            {
                if (y > 30 && y < 54)
                {
                    // Uses the same three-way start logic as FIRE on row 0. A fresh game marks
                    // gameStarted and goes to level selection. A running game resumes on
                    // gameCanvas. A finished game is reset to level 1 with zero progress and then
                    // goes to level selection.
                    if (midlet.gameCanvas.gameStarted==0)
                    {
                        midlet.gameCanvas.gameStarted = 1;
                        state = "levelselection";
                        midlet.display.setCurrent(midlet.menuCanvas);
                        return;
                    }
                    if (midlet.gameCanvas.gameStarted==1)
                    {
                        if (!midlet.gameCanvas.gameOver)
                        {
                            midlet.display.setCurrent(midlet.gameCanvas);
                            return;
                        }
                        if (midlet.gameCanvas.gameOver)
                        {
                        	// level is set to 1 before resetLevel is called. progress and gameOver
                        	// are set after it returns, so their final values hold whatever
                        	// resetLevel did to them.
                        	midlet.gameCanvas.level = 1;
                        	midlet.gameCanvas.resetLevel();
                        	midlet.gameCanvas.progress = 0;
                        	midlet.gameCanvas.gameOver = false;
                            state = "levelselection";
                            midlet.display.setCurrent(midlet.menuCanvas);
                            return;
                        }
                    }
                    return;
                }
                // The bands follow the drawn rows: row i is hit for y strictly between 30+32i and
                // 54+32i, so row 1, Instructions, is y 62 to 86.
                if (y > 62 && y < 86)
                {
                    scrollOffset = 0;
                    state = "instruction";
                    return;
                }
                if (y > 94 && y < 118)
                {
                    // Setting menuIndex to 2 moves the key highlight to the tapped sound row. The
                    // label text, not soundOn, decides which way the toggle goes, and a label
                    // matching neither text changes nothing.
                    menuIndex = 2;
                    if (mainMenuItems[menuIndex].equals("SOUND ON"))
                    {
                        mainMenuItems[menuIndex] = "SOUND OFF";
                        midlet.gameCanvas.soundOn = false;
                    }
                    else if (mainMenuItems[menuIndex].equals("SOUND OFF"))
                    {
                        mainMenuItems[menuIndex] = "SOUND ON";
                        midlet.gameCanvas.soundOn = true;
                    }
                    return;
                }
                if (y > 126 && y < 150)
                {
                    state = "topscore";
                    return;
                }
                if (y > 158 && y < 182)
                {
                    scrollOffset = 0;
                    state = "about";
                    return;
                }
                if (y > 190 && y < 214)
                {
                    // The Exit row hands over to showEndAd, which also destroys the MIDlet.
                    showEndAd();
                    return;
                }
            }
            return;
        }
        if (state.equals("submenu"))
        {
            // Submenu bands run from 60+32i to 84+32i, matching its rows. New Game clears
            // levelIndex so that key selection on the next screen starts at level 1.
            if (x > 20 && x < 220)
            {
                if (y > 60 && y < 84)
                {
                    midlet.display.setCurrent(midlet.gameCanvas);
                    return;
                }
                if (y > 92 && y < 116)
                {
                    levelIndex = 0;
                    state = "levelselection";
                    midlet.display.setCurrent(midlet.menuCanvas);
                    return;
                }
                if (y > 124 && y < 148)
                {
                    state = "menu";
                    menuIndex = 0;
                    return;
                }
                if (y > 156 && y < 180)
                {
                    showEndAd();
                    return;
                }
            }
            return;
        }
        if (state.equals("levelselection"))
        {
            // A row is tappable only when unlocked: level n needs ScoreStore.currentLevel of at
            // least n, the same rule the lock images show. A tap on a locked row returns doing
            // nothing. Taps here do not update levelIndex.
            if (x > 20 && x < 220)
            {
                if (y > 60 && y < 84)
                {
                    if (ScoreStore.currentLevel > 0)
                    {
                        midlet.menuCanvas.state = "leveltext";
                        midlet.gameCanvas.level = 1;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    }
                    return;
                }
                if (y > 92 && y < 116)
                {
                    if (ScoreStore.currentLevel >= 2)
                    {
                        midlet.menuCanvas.state = "leveltext";
                        midlet.gameCanvas.level = 2;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    }
                    return;
                }
                if (y > 124 && y < 148)
                {
                    if (ScoreStore.currentLevel >= 3)
                    {
                        midlet.menuCanvas.state = "leveltext";
                        midlet.gameCanvas.level = 3;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    }
                    return;
                }
            }
            return;
        }
        // The back area is the bottom-right corner, x 180 to 240 and y 300 to 320, where Back(#)
        // is drawn. Taps elsewhere on these three screens do nothing.
        if ((state.equals("instruction") || state.equals("topscore") | state.equals("about")) && x > 180 && x < 240 && y > 300 && y < 320)
        {
            state = "menu";
            return;
        }
        if (state.equals("leveltext"))
        {
            // Launching the level clears the thread flag for the next story visit, raises the news
            // banner with newsState 1 and resets the level chosen earlier in gameCanvas.level, all
            // before the display switches to gameCanvas.
            if (x > 0 && x < 240 && y > 0 && y < 320)
            {
                levelThreadStarted = false;
                midlet.gameCanvas.newsBannerActive = true;
                midlet.gameCanvas.newsState = 1;
                midlet.gameCanvas.resetLevel();
                midlet.display.setCurrent(midlet.gameCanvas);
            }
            return;
        }
        if (state.equals("scorecard"))
        {
            if (x > 0 && x < 240 && y > 0 && y < 320)
            {
                // Any tap moves on to the story screen, which shows the text for whatever
                // gameCanvas.level now holds.
                state = "leveltext";
            }
            return;
        }
        if (state.equals("gameunsuccess"))
        {
            if (x > 0 && x < 240 && y > 0 && y < 320)
            {
                // Both result screens leave through gameCanvas.continueFromResult on any tap
                // inside the screen.
                midlet.gameCanvas.continueFromResult();
            }
            return;
        }
        if (state.equals("gamesuccess") && x > 0 && x < 240 && y > 0 && y < 320)
        {
        	midlet.gameCanvas.continueFromResult();
        }
    }
    
    
    /**
     * Keys mirror the touch controls. UP/DOWN or '2'/'8' move the highlight or set
     * scrollDirection, FIRE or '5' choose the highlighted row, and back keys return to the menu.
     * Choices come from menuIndex and levelIndex instead of touch bands. The FIRE and '5' paths
     * repeat the same logic and must be changed together.
     */
    public final void keyPressed(int keyCode)
    {
        // Game action UP moves up, DOWN moves down and FIRE selects. Every other action,
        // including LEFT and RIGHT, reaches the default branch, which reads raw key codes for the
        // soft key, '#', '2', '5' and '8'.
        switch (getGameAction(keyCode))
        {
            // Wraps around. From menuIndex 0, UP gives 5 in the main menu and 3 in the submenu.
            // Level selection wraps within unlocked levels, so with ScoreStore.currentLevel 2, UP
            // from 0 gives 1.
            case UP:
            {
                if (state.equals("menu"))
                {
                    --menuIndex;
                    if (menuIndex < 0) {
                        menuIndex = mainMenuItems.length - 1;
                    }
                }
                else if (state.equals("submenu"))
                {
                    --menuIndex;
                    if (menuIndex < 0) {
                        menuIndex = subMenuItems.length - 1;
                    }
                }
                else if (state.equals("levelselection"))
                {
                    --levelIndex;
                    if (levelIndex < 0) {
                        levelIndex = ScoreStore.currentLevel - 1;
                    }
                }
                // On scroll screens UP only records the direction. paint applies a 5 px step on
                // each frame until keyReleased or pointerReleased clears it.
                if (state.equals("instruction") || state.equals("about") || state.equals("setcountry") || state.equals("wannacompete"))
                {
                	
                    scrollDirection = 1;
                }
                break;
            }
            // LEFT and RIGHT do nothing, and because they are matched here their raw codes never
            // reach the default branch.
            case LEFT:
            case RIGHT:
            {
                break;
            }
            case DOWN:
            {
                // Mirror of UP: 5 wraps to 0 in the main menu, 3 wraps to 0 in the submenu, and
                // currentLevel-1 wraps to 0 in level selection.
                if (state.equals("menu"))
                {
                    menuIndex++;
                    if (menuIndex > mainMenuItems.length - 1) {
                        menuIndex = 0;
                    }
                }
                else if (state.equals("submenu"))
                {
                    menuIndex++;
                    if (menuIndex > subMenuItems.length - 1) {
                        menuIndex = 0;
                    }
                }
                else if (state.equals("levelselection"))
                {
                    levelIndex++;
                    if (levelIndex > ScoreStore.currentLevel - 1) {
                        levelIndex = 0;
                    }
                }
                if (state.equals("instruction") || state.equals("about") || state.equals("setcountry") || state.equals("wannacompete"))
                {
                    scrollDirection = 2;
                }
                break;
            }
            case FIRE:
                
            {
                // The intro moves to the menu on FIRE. Every other screen acts on its highlighted
                // index or on its single action.
                if (state.equals("intro"))
                {
                    state = "menu";
                }
                else if (state.equals("menu"))
                {
                    if (menuIndex == 0)
                    {
                        if (midlet.gameCanvas.gameStarted==0)
                        {
                        	midlet.gameCanvas.gameStarted = 1;
                            state = "levelselection";
                            midlet.display.setCurrent(midlet.menuCanvas);
                            return;
                        }
                        if (midlet.gameCanvas.gameStarted==1)
                        {
                            if (!midlet.gameCanvas.gameOver)
                            {
                                midlet.display.setCurrent(midlet.gameCanvas);
                                return;
                            }
                            // Same reset order as the touch path: level 1, then resetLevel, then
                            // progress and gameOver cleared, then level selection.
                            if (midlet.gameCanvas.gameOver) {
                                
                            	midlet.gameCanvas.level = 1;
                            	midlet.gameCanvas.resetLevel();
                            	midlet.gameCanvas.progress = 0;
                            	midlet.gameCanvas.gameOver = false;
                                state = "levelselection";
                                midlet.display.setCurrent(midlet.menuCanvas);
                            }
                            return;
                        }
                    }
                    else
                    {
                        if (menuIndex == 1)
                        {
                            scrollOffset = 0;
                            state = "instruction";
                            return;
                        }
                        if (menuIndex == 2)
                        {
                            if (mainMenuItems[menuIndex].equals("SOUND ON"))
                            {
                                mainMenuItems[menuIndex] = "SOUND OFF";
                                midlet.gameCanvas.soundOn = false;
                            }
                            else if (mainMenuItems[menuIndex].equals("SOUND OFF"))
                            {
                                mainMenuItems[menuIndex] = "SOUND ON";
                                midlet.gameCanvas.soundOn = true;
                            }
                            return;
                        }
                        if (menuIndex == 3)
                        {
                            state = "topscore";
                            return;
                        }
                        if (menuIndex == 4)
                        {
                            scrollOffset = 0;
                            state = "about";
                            return;
                        }
                        if (menuIndex==5)
                        {
                        	showEndAd();
                        	return;
                        }
                    }
                }
                else
                {
                    if (state.equals("submenu"))
                    {
                        // The submenu indices match subMenuItems order: 0 resumes the game, 1
                        // starts level selection with levelIndex cleared, 2 returns to the main
                        // menu with menuIndex 0, and 3 exits through showEndAd.
                        if (menuIndex == 0)
                        {
                            midlet.display.setCurrent(midlet.gameCanvas);
                            return;
                        }
                        if (menuIndex == 1)
                        {
                            levelIndex = 0;
                            state = "levelselection";
                            midlet.display.setCurrent(midlet.menuCanvas);
                            return;
                        }
                        if (menuIndex == 2)
                        {
                            state = "menu";
                            menuIndex = 0;
                            return;
                        }
                        if (menuIndex==3)
                        {
                        	showEndAd();
                        	return;
                        }
                        return;
                    }
                    if (state.equals("levelselection"))
                    {
                       
                        // There is no lock check here. levelIndex reaches only unlocked rows
                        // through the wrap in UP and DOWN, and New Game resets it to 0. For
                        // example, levelIndex 1 starts level 2.
                        midlet.menuCanvas.state = "leveltext";
                        midlet.gameCanvas.level = levelIndex+1;
                        midlet.display.setCurrent(midlet.menuCanvas);
                        return;
                    }
                    if (state.equals("leveltext"))
                    {
                        // Same launch sequence as a tap on the story screen, so either input
                        // leaves gameCanvas in the same state.
                        levelThreadStarted = false;
                        midlet.gameCanvas.newsBannerActive = true;
                        midlet.gameCanvas.newsState = 1;
                        midlet.gameCanvas.resetLevel();
                        midlet.display.setCurrent(midlet.gameCanvas);
                        return;
                    }
                    if (state.equals("scorecard"))
                    {
                        state = "leveltext";
                        return;
                    }
                    if (state.equals("gameunsuccess"))
                    {
                        midlet.gameCanvas.continueFromResult();
                        return;
                    }
                    if (state.equals("gamesuccess"))
                    {
                        midlet.gameCanvas.continueFromResult();
                        return;
                    }
                }
                // FIRE ends here on screens that have no select action, such as instruction or
                // topscore, and never reaches the default branch.
                return;
            }
            default:
            {
                //right soft key and '#' go back to the menu
                if (keyCode == -7 || keyCode == KEY_POUND || keyCode == -22 || keyCode == 22)
                {
                    // Back keys act only on the text screens. The main menu, submenu, level, story
                    // and result screens ignore them. HOF is accepted here alone among the
                    // handlers in this class.
                    if (state.equals("instruction") || state.equals("topscore") || state.equals("wannacompete") || state.equals("HOF") || state.equals("about") || state.equals("setcountry"))
                    {
                        state = "menu";
                    }
                }
                //'2' moves up
                else if (keyCode == KEY_NUM2)
                {
                    // Same wrap rules as the UP case, for keypads without direction keys.
                    if (state.equals("menu"))
                    {
                        --menuIndex;
                        if (menuIndex < 0) {
                            menuIndex = mainMenuItems.length - 1;
                        }
                    }
                    else if (state.equals("submenu"))
                    {
                        --menuIndex;
                        if (menuIndex < 0) {
                            menuIndex = subMenuItems.length - 1;
                        }
                    }
                    else if (state.equals("levelselection"))
                    {
                        --levelIndex;
                        if (levelIndex < 0) {
                            levelIndex = ScoreStore.currentLevel - 1;
                        }
                    }
                    if (state.equals("instruction") || state.equals("about") || state.equals("setcountry") || state.equals("wannacompete"))
                    {
                        scrollDirection = 1;
                    }
                }
                //'5' selects
                else if (keyCode == KEY_NUM5)
                {
                    // '5' repeats the whole FIRE branch, with the same order of state changes and
                    // returns.
                    if (state.equals("intro"))
                    {
                        state = "menu";
                    }
                    else if (state.equals("menu"))
                    {
                        if (menuIndex == 0)
                        {
                            if (midlet.gameCanvas.gameStarted==0)
                            {
                                midlet.gameCanvas.gameStarted = 1;
                                state = "levelselection";
                                midlet.display.setCurrent(midlet.menuCanvas);
                                return;
                            }
                            if (midlet.gameCanvas.gameStarted==1)
                            {
                                if (!midlet.gameCanvas.gameOver)
                                {
                                    midlet.display.setCurrent(midlet.gameCanvas);
                                    return;
                                }
                                if (midlet.gameCanvas.gameOver)
                                {
                                    midlet.gameCanvas.level = 1;
                                    midlet.gameCanvas.resetLevel();
                                    midlet.gameCanvas.progress = 0;
                                    midlet.gameCanvas.gameOver = false;
                                    state = "levelselection";
                                    midlet.display.setCurrent(midlet.menuCanvas);
                                }
                                return;
                            }
                        }
                        else
                        {
                            if (menuIndex == 1)
                            {
                                scrollOffset = 0;
                                state = "instruction";
                                return;
                            }
                            if (menuIndex == 2)
                            {
                                if (mainMenuItems[menuIndex].equals("SOUND ON"))
                                {
                                    mainMenuItems[menuIndex] = "SOUND OFF";
                                    midlet.gameCanvas.soundOn = false;
                                }
                                else if (mainMenuItems[menuIndex].equals("SOUND OFF"))
                                {
                                    mainMenuItems[menuIndex] = "SOUND ON";
                                    midlet.gameCanvas.soundOn = true;
                                }
                                return;
                            }
                            if (menuIndex == 3)
                            {
                                state = "topscore";
                                return;
                            }
                            if (menuIndex == 4)
                            {
                                scrollOffset = 0;
                                state = "about";
                                return;
                            }
                            if (menuIndex==5)
                            {
                                showEndAd();
                                return;
                            }
                        }
                    }
                    else
                    {
                        if (state.equals("submenu"))
                        {
                            if (menuIndex == 0)
                            {
                                midlet.display.setCurrent(midlet.gameCanvas);
                                return;
                            }
                            if (menuIndex == 1)
                            {
                                levelIndex = 0;
                                state = "levelselection";
                                midlet.display.setCurrent(midlet.menuCanvas);
                                return;
                            }
                            if (menuIndex == 2)
                            {
                                state = "menu";
                                menuIndex = 0;
                                return;
                            }
                            if (menuIndex==3)
                            {
                                showEndAd();
                                return;
                            }
                            return;
                        }
                        if (state.equals("levelselection"))
                        {
                            midlet.menuCanvas.state = "leveltext";
                            midlet.gameCanvas.level = levelIndex+1;
                            midlet.display.setCurrent(midlet.menuCanvas);
                            return;
                        }
                        if (state.equals("leveltext"))
                        {
                            levelThreadStarted = false;
                            midlet.gameCanvas.newsBannerActive = true;
                            midlet.gameCanvas.newsState = 1;
                            midlet.gameCanvas.resetLevel();
                            midlet.display.setCurrent(midlet.gameCanvas);
                            return;
                        }
                        if (state.equals("scorecard"))
                        {
                            state = "leveltext";
                            return;
                        }
                        if (state.equals("gameunsuccess"))
                        {
                            midlet.gameCanvas.continueFromResult();
                            return;
                        }
                        if (state.equals("gamesuccess"))
                        {
                            midlet.gameCanvas.continueFromResult();
                            return;
                        }
                    }
                }
                //'8' moves down
                else if (keyCode == KEY_NUM8)
                {
                    // Same wrap rules as the DOWN case.
                    if (state.equals("menu"))
                    {
                        menuIndex++;
                        if (menuIndex > mainMenuItems.length - 1) {
                            menuIndex = 0;
                        }
                    }
                    else if (state.equals("submenu"))
                    {
                        menuIndex++;
                        if (menuIndex > subMenuItems.length - 1) {
                            menuIndex = 0;
                        }
                    }
                    else if (state.equals("levelselection"))
                    {
                        levelIndex++;
                        if (levelIndex > ScoreStore.currentLevel - 1) {
                            levelIndex = 0;
                        }
                    }
                    if (state.equals("instruction") || state.equals("about") || state.equals("setcountry") || state.equals("wannacompete"))
                    {
                        scrollDirection = 2;
                    }
                }
                break;
            }
        }
    }
    /**
     * Only ever clears scrollDirection, and only on the scroll screens, for the keys that set it:
     * UP, DOWN, '2' and '8'. Releases on other screens change nothing.
     */
    public final void keyReleased(int keyCode)
    {
        // Game actions UP and DOWN stop scrolling on release. LEFT and FIRE return without
        // touching scrollDirection. Any other action falls through to the raw key-code
        // checks below.
        switch (getGameAction(keyCode))
        {
            // These two values are compared with the game action, not the raw key code, and return
            // at once without touching scrollDirection.
            case -3:
        	case 52:
        	{
        	return;
        	}
            // break rather than return, so the raw checks below also run. For '2' and '8' they
            // repeat the same clearing.
            case UP:
            case DOWN:
            {
                if (state.equals("instruction") || state.equals("about") || state.equals("setcountry") || state.equals("wannacompete"))
                {
                    scrollDirection = 0;
                }
                break;
            }
            case LEFT:
            
            case FIRE:
              return;
                
        }
        // Raw checks: '2' or '8' clear the scroll on scroll screens, '4', '5' and '6' return, and
        // any other code does nothing.
        if (keyCode != KEY_NUM2)
        {
            if (keyCode == KEY_NUM4 || keyCode == KEY_NUM5 || keyCode == KEY_NUM6)
            {
                return;
            }
            if (keyCode == KEY_NUM8)
            {
                if (state.equals("instruction") || state.equals("about") || state.equals("setcountry") || state.equals("wannacompete"))
                {
                    scrollDirection = 0;
                }
            }
        }
        else if (state.equals("instruction") || state.equals("about") || state.equals("setcountry") || state.equals("wannacompete"))
        {
            scrollDirection = 0;
        }
    }
    
    /**
     * Ends the MIDlet, then, only the first time it gets past the static guard, builds the
     * settings table and asks the ad manager to show its end screen. destroyApp(false) comes
     * before the guard, so it runs on every exit request.
     */
    private void showEndAd() {
    	midlet.destroyApp(false) ;	    
		vservMidlet  = midlet;
		if ( isEndInstanceRunning == true ) 
		{
			return;
		}
		// The flag is set before the table and manager are built, so even if construction throws,
		// later calls return without another attempt.
		isEndInstanceRunning = true;

		// A new table replaces any earlier one. Every value put in it is a String, including the
		// true/false switches and the position.
		configHashTable=new Hashtable();		
		
		/** Ad Properties */

		/** true to show ads, false not to show ads */
		String mShowAds = "true";
		/** LEAVE THIS AS IT IS */
		configHashTable.put("staticAdOnlyOnFailure","false");
		/** ENTER ZONE ID */
		String mZoneId = "YOUR_ZONE_ID";
		/** set true to make ad mandatory */
		String mViewMandatory = "true";
		/** ENTER THE RESOURCE THAT RESOURCE YOU WANT TO SHOW IN AD */
		String mStaticAdResource = "Your_Resource_Name.Extention";
		/** LEAVE THIS AS IT IS */
		String mSupportedScreens = "352x288|300x250|216x162|168x126|120x90";
		/** ENTER POSITION OF AD */
		String mStaticAdPosition = "0";
		/** ENTER TEMPLATE NAME */
		String mStaticAdTemplate = "staticAd_end.txt";
				

		// supportedScreens lists sizes as WIDTHxHEIGHT separated by '|'. All local settings are
		// added after the staticAdOnlyOnFailure entry put above.
		configHashTable.put("showAds", mShowAds);
		configHashTable.put("zoneId", mZoneId);
		configHashTable.put("viewMandatory", mViewMandatory);
		configHashTable.put("staticAdResource", mStaticAdResource);
		configHashTable.put("supportedScreens", mSupportedScreens);
		configHashTable.put("staticAdPosition", mStaticAdPosition);
		configHashTable.put("staticAdTemplate", mStaticAdTemplate);
		
		
		/** Initialize VservManager object */
		VservManager vservManager = new  VservManager(vservMidlet,configHashTable);
		// showAtEnd is called last, after the table is complete and the static MIDlet reference is
		// set.
		vservManager.showAtEnd();
			   

	}
    
}
