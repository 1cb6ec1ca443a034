/*
 * Runs one race level on a 240x320 canvas. Every unpaused call to paint both advances the game by
 * one tick and draws the frame, so all motion is counted in painted frames. The shared speed field
 * moves the two leapfrogging 960-pixel background copies, the obstacles, the snow patch, the
 * overpass and, by difference, the traffic and the cops. Within a frame the traffic loop sets the
 * blockedAhead, blockedBelow and blockedAbove flags, drawPlayer reads them, and paint clears them
 * at the end. Key and pointer handlers only set steerState, boosting or paused until the game is
 * over, when a FIRE, key 5 or a tap adds up the level score and hands control back to the menu
 * canvas. resetLevel puts every actor in its starting place and must run before a level is played.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * <p>Title: SupaRacer</p>
 */
public final class GameScreen extends Canvas {

    /**
     * Owning MIDlet, used to reach the display, the menu canvas, the level music player and the
     * switchingScreen flag that hideNotify checks.
     */
    private SupaRacer_TS240_320 midlet;  //main midlet
    /**
     * While set, paint draws only the PAUSED strip and stops the music, so nothing moves and
     * frameCounter does not advance.
     */
    private boolean paused = false;
    /**
     * paint reads this through midlet.gameCanvas to decide whether to start the level music on
     * each running frame.
     */
    boolean soundOn = true;
    /**
     * Running total across levels: each finished level adds levelScore here, and
     * continueFromResult compares the total against the five stored top scores.
     */
    int score = 0;  //score earned in current game
    int bonusPoints = 0;
    int gameStarted = 0;
    Random random;  //for getting random numbers
    /**
     * Counts unpaused frames since resetLevel and drives every periodic effect through modulo
     * tests, for example speed decay every 4th frame, points every 15th frame and a nitro spawn
     * every 400th frame.
     */
    int frameCounter;
    /**
     * Level 1 draws a bike and uses the narrow 25-pixel collision box; levels 2 and 3 draw a car
     * with a 45-pixel box; level 3 also adds snow scenery, snow patches and falling snow.
     */
    int level;  //level currently started by user
    /**
     * bg1X and bg2X2 are the world offsets of the two background copies, each 960 pixels wide; the
     * screen position of a copy is its offset plus bgScrollX.
     */
    private int bg1X;
    private int bgScrollX2;
    private int bg2X2;
    /**
     * One entry per traffic position; a car zeroes its entry when it scrolls off, and resetLevel
     * zeroes all four before freeSlot hands out positions.
     */
    int[] laneSlots = new int[4];
    /**
     * playerX and playerY are the bottom-centre of the player sprite (anchor 33); drawPlayer keeps
     * playerY between 115 and 295.
     */
    int playerX;
    int playerY;
    int steerState;  //PlayerBike:normal=0,move up=2,move down=4
    /**
     * Total scroll, falling by speed every frame; it places all background scenery, moves the
     * progress marker, and ends the level once it passes -48000.
     */
    private int bgScrollX;
    /**
     * Pixels scrolled per frame: 6 with no nitro left, rising toward 16 while cruising, 24 while
     * boosting, 8 after a crash, 2 after an obstacle hit and 0 once the game is over.
     */
    int speed;
    /**
     * Distance unit for respawning: obstacles restart at two segments (1920) and the snow patch is
     * recycled after drifting one segment past the left edge.
     */
    private int segmentLength;
    /**
     * Lane of the current obstacle group, 0 to 2, mapped to lane tops 106, 180 and 237; the
     * partner also reads it to decide when to dodge.
     */
    int obstacleLane;
    private int nitroX;
    private int nitroY;
    /**
     * Remaining boost, loaded to boostDuration when a pickup is collected; the HUD boost bar is
     * sized from it.
     */
    private int nitroTimer;
    private int overpassX;
    private int overpassY;
    /**
     * roadY1 to roadY3 are the y positions of the three vehicles moving down the overpass road,
     * and roadY4 to roadY6 those moving up; each wraps between -70 and 320.
     */
    private int roadY1;
    private int roadY2;
    private int roadY3;
    private int roadY4;
    private int roadY5;
    private int roadY6;
    /**
     * Position of the red marker on the progress bar; it steps up each time bgScrollX passes
     * another 300 pixels.
     */
    int progress;
    private int snowPatchX;
    boolean gameOver;
    boolean levelEndSuccess;
    boolean levelEndFail;
    /**
     * Set once the player has driven off past x 320 after a win, so the win banner waits until the
     * bike or car has left the screen.
     */
    private boolean finishReached;
    boolean boosting;  //true if player is boosting i.e. in nitro
    /**
     * Collision flags for the current frame: below means the player sits on top of a car, above
     * means a car is just over the player, ahead means a head-on crash. They are set in the
     * traffic loop, read by drawPlayer and cleared at the end of paint.
     */
    boolean blockedBelow;
    boolean blockedAbove;
    boolean blockedAhead;
    /**
     * Set by a head-on crash; while set, the speed rules in paint are skipped, and it clears on
     * the first frame with no ahead collision, restoring speed 16.
     */
    boolean crashed;
    /**
     * True while the first obstacle is between 240 and 480, i.e. in the screen-width band just
     * right of the visible area, which shows the lane arrow.
     */
    boolean obstacleWarning;
    /**
     * nitroVisible means a pickup is scrolling on screen, nitroCollected is a one-frame handoff
     * from the overlap test, and nitroReady means a boost is armed and waiting for FIRE, key 5 or
     * a tap.
     */
    private boolean nitroVisible;
    private boolean nitroCollected;
    private boolean nitroReady;
    private Image roadBg;
    private Image streetLight;
    private Image streetLightFlipped;
    private Image tree;
    private Image userBike;
    Image partnerBike;
    private Image obstacleIndicator;
    Image carLight;
    private Image bridge;
    private Image truckDown;
    private Image truckUp;
    private Image orangeCarDown;
    private Image orangeCarUp;
    private Image yellowCarDown;
    private Image yellowCarUp;
    private Image userBikeDown;
    private Image userBikeUp;
    Image partnerBikeDown;
    Image partnerBikeUp;
    private Image nitroIndicator;
    private Image userCar;
    Image loseImage;
    Image winImage;
    private Image snowBuilding;
    private Image snowRoof0;
    private Image snowRoof2;
    private Image snowFootpath;
    Image snowRoad;
    private Image snowTree;
    private Image hud;
    private Image newsReporter;
    /**
     * Traffic car images, picked at random by index 0 to 3 for each car spawn.
     */
    Image[] otherVehicles = new Image[4];
    private Image[] buildingRoofs = new Image[3];
    private Image[] buildings = new Image[3];
    /**
     * Frames 0 to 3 of an obstacle; frame 0 is drawn until it is hit, then the hit animation steps
     * through the rest.
     */
    Image[] obstacleImages = new Image[4];
    /**
     * Indexed by Opponent.type: type 0 also gets the blinking bikeLights, type 1 gets carLight.
     */
    Image[] policeVehicles = new Image[2];
    private Image[] nitroImages = new Image[2];
    Image[] bikeLights = new Image[2];
    /**
     * Caught picture on the fail banner: index 0 for level 1, index 1 for levels 2 and 3.
     */
    private Image[] userCaught = new Image[2];
    /**
     * Three traffic cars; resetLevel puts them at y 180, 237 and 294.
     */
    private SpriteImage[] traffic = new SpriteImage[3];
    /**
     * One obstacle group of three markers in a single lane, each 12 pixels lower than the previous
     * one, respawned together.
     */
    Marker[] obstacles = new Marker[3];
    private Marker[] snowPatches = new Marker[1];  //snow patches on the road
    /**
     * Four cops behind the player; index 1 can catch the player and end the level, and the others
     * weave.
     */
    private Opponent[] enemies = new Opponent[4];
    Racer partnerController = new Racer(this);
    boolean sliding;  //true while sliding on a snow patch
    /**
     * Frames into the current slide; steering flips at 10 and 20, and the slide ends at 30.
     */
    int slideTimer;
    /**
     * Full boost length in timer units; it is also the pixel width of the HUD boost bar at x 160.
     */
    private int boostDuration;
    /**
     * newsState 1 slides the banner down, 2 slides it back up, and reaching the top again clears
     * newsBannerActive; both values are set outside this file.
     */
    boolean newsBannerActive;
    int newsState;
    private int newsBannerY;
    private int newsTimer;
    /**
     * Time points: one per 15 running frames; each is worth 20 in levelScore.
     */
    int points;
    private int resultBannerX;  //for sliding result panel in
    /**
     * Nitro charges, 4 at the start; each obstacle group that is hit costs one. At 0, speed is
     * held at 6 and boosting is refused. The red bar above the player is nitro * 10 pixels wide.
     */
    int nitro;
    /**
     * Makes a group of three obstacles cost at most one nitro charge; it is cleared when the group
     * respawns.
     */
    boolean nitroUsed;
    int levelScore;
    /**
     * Speed lines drawn while boosting, each row {visible, x1, y1, x2, y2} with x offsets from 20
     * and y offsets from playerY; column 0 is re-rolled to 0..2 every frame and a line shows only
     * when it is 1, so the lines flicker.
     */
    private int[][] boostLines = {
        {0, 11, -79, 112, -22}, {0, 35, -37, 110, -7},
        {0, 0, -27, 110, -7}, {0, 15, -2, 110, -2},
        {0, 0, 23, 110, -2}, {0, 10, 38, 110, 8}
    };
    Image snowFlake1;
    Image snowFlake2;
    /**
     * Shared by all instances; the constructor fills only empty entries, so a later GameScreen
     * reuses the same 100 snowflakes.
     */
    private static MovingSprite[] snowSprites = new MovingSprite[100];

    /**
     * Sets the starting positions, creates the traffic, obstacle, snow patch and cop objects, then
     * loads all images inside a single try; the first load that fails is logged, and every image
     * after it in the sequence stays null.
     */
    GameScreen(SupaRacer_TS240_320 midlet) {
        random = new Random();
        this.midlet = midlet;
        playerX = 140;
        playerY = 220;
        overpassX = 752;
        overpassY = 0;
        roadY1 = 0;
        // Initial overpass vehicles sit 120 pixels apart on each road, and the up road starts in
        // reverse order of the down road.
        roadY2 = 120;
        roadY3 = 240;
        roadY4 = 240;
        roadY5 = 120;
        roadY6 = 0;

        bg1X = 0;
        bgScrollX2 = 0;
        bg2X2 = 960;
        bgScrollX = 0;
        steerState = 0;
        speed = 6;
        nitroTimer = 0;
        progress = 1;
        newsBannerY = -116;
        resultBannerX = -240;
        nitro = 4;
        for (int i = 0; i < traffic.length; i++) {
            traffic[i] = new SpriteImage(i, this);
        }

        snowPatchX = 240;
        segmentLength = 960;
        boostDuration = 75;
        // Java's remainder keeps the sign of the dividend, so nextInt() % 3 is -2..2 and Math.abs
        // gives a lane of 0, 1 or 2.
        obstacleLane = Math.abs(random.nextInt() % 3);
        int laneY = 0;

        if (obstacleLane == 0) {
            laneY = 106;
        } else if (obstacleLane == 1) {
            laneY = 180;
        } else if (obstacleLane == 2) {
            laneY = 237;
        }

        for (int i = 0; i < obstacles.length; i++) {
            // Obstacles start two segments out at x 1920; for lane 1 their y values are 180, 192
            // and 204.
            obstacles[i] = new Marker(i, segmentLength + segmentLength, laneY + i * 12, this);
        }
        for (int i = 0; i < snowPatches.length; i++) {
            // The single snow patch starts one segment out, at x 960, in the same lane as the
            // first obstacle.
            snowPatches[i] = new Marker(i, segmentLength, laneY + i * 12, this);
        }

        for (int j = 0; j < enemies.length; j++) {
            enemies[j] = new Opponent(j, this);
        }

        try {
            roadBg = Image.createImage("/img/roadbg.png");
            userBike = Image.createImage("/img/userbike.png");
            userBikeDown = Image.createImage("/img/userbike_down.png");
            userBikeUp = Image.createImage("/img/userbike_up.png");
            partnerBikeDown = Image.createImage("/img/partnerbike_down.png");
            partnerBikeUp = Image.createImage("/img/partnerbike_up.png");
            partnerBike = Image.createImage("/img/partnerbike.png");
            obstacleIndicator = Image.createImage("/img/obstindicator.png");
            carLight = Image.createImage("/img/carlight.png");
            bridge = Image.createImage("/img/bridge.png");
            truckDown = Image.createImage("/img/truckdown.png");
            truckUp = Image.createImage("/img/truckup.png");
            orangeCarDown = Image.createImage("/img/orangecar_down.png");
            orangeCarUp = Image.createImage("/img/orangecar_up.png");
            yellowCarDown = Image.createImage("/img/yellowcar_down.png");
            yellowCarUp = Image.createImage("/img/yellowcar_up.png");
            nitroIndicator = Image.createImage("/img/nitroindicator.png");
            userCar = Image.createImage("/img/usercar.png");
            loseImage = Image.createImage("/img/lose.png");
            winImage = Image.createImage("/img/win.png");
            hud = Image.createImage("/img/hud.png");
            newsReporter = Image.createImage("/img/newsreporter.png");
            snowBuilding = Image.createImage("/img/level3/bldg0_snow.png");
            snowRoof0 = Image.createImage("/img/level3/bldgroof0_snow.png");
            snowRoof2 = Image.createImage("/img/level3/bldgroof2_snow.png");
            snowFootpath = Image.createImage("/img/level3/footpath_snow.png");
            snowRoad = Image.createImage("/img/level3/road_snow.png");
            snowTree = Image.createImage("/img/level3/tree_snow.png");

            for (int k = 0; k < otherVehicles.length; k++) {
                otherVehicles[k] = Image.createImage("/img/otherveh" + k + ".png");
            }

            streetLight = Image.createImage("/img/streetlight.png");
            streetLightFlipped = Image.createImage("/img/streetlight_f.png");
            tree = Image.createImage("/img/tree.png");

            for (int l = 0; l < 3; l++) {
                buildingRoofs[l] = Image.createImage("/img/bldgroof" + l + ".png");
                buildings[l] = Image.createImage("/img/bldg" + l + ".png");
            }

            for (int i1 = 0; i1 < 4; i1++) {
                obstacleImages[i1] = Image.createImage("/img/obstimg" + i1 + ".png");
            }

            for (int j1 = 0; j1 < 2; j1++) {
                policeVehicles[j1] = Image.createImage("/img/policeveh" + j1 + ".png");
                bikeLights[j1] = Image.createImage("/img/bikelight" + j1 + ".png");
                nitroImages[j1] = Image.createImage("/img/nitroimg" + j1 + ".png");
                userCaught[j1] = Image.createImage("/img/usercaught" + j1 + ".png");
            }

            snowFlake1 = Image.createImage("/img/snow1.png");
            snowFlake2 = Image.createImage("/img/snow2.png");
        } catch (Exception exception) {
            System.out.println("Exception in Image " + exception);
        }
        // Creates the 100 shared falling snowflakes; level 3 draws them on top of everything
        // except the banner and HUD.
        for (int i = 0; i < 100; i++) {
            if (snowSprites[i] == null) {
                snowSprites[i] = new MovingSprite(this);
            }

        }

    }

    /**
     * Clears switchingScreen when the canvas is shown, so a later hide that this class did not
     * start is treated as an interruption.
     */
    public final void showNotify() {
        midlet.switchingScreen = false;
        try {
            System.out.println("images loaded");
        } catch (Exception exception) {
            System.out.println("Exception caught11 " + exception);
        }
    }

    public final void hideNotify() {
        // When the canvas is hidden without one of this class's own screen changes (they set
        // switchingScreen first), the player is sent to the menu canvas in its submenu state.
        if (!midlet.switchingScreen) {
            midlet.menuCanvas.state = "submenu";
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }

    /**
     * One game tick. Order matters: background, snow patch, traffic (sets the collision flags),
     * obstacles, nitro, partner, then the player (reads the flags), cops, foreground, HUD, and
     * finally the flags are cleared for the next tick.
     */
    public final void paint(Graphics graphics) {
        if (!paused) {
            if (!this.gameOver) {
                // start is called on every running frame while sound is on; any exception is only
                // logged, so sound failures never stop the game.
                if (midlet.gameCanvas.soundOn) {
                    try {
                        midlet.levelPlayer.start();
                    } catch (Exception exception) {
                        System.out.println("exception caught");
                    }

                }
            } else if (this.gameOver) {
                try {
                    midlet.levelPlayer.stop();
                } catch (Exception exception) {
                    System.out.println("exception caught");
                }
            }

            frameCounter++;

            graphics.setColor(85, 85, 85);
            // Clears the whole screen to grey before anything is drawn.
            graphics.fillRect(0, 0, 240, 320);
            // Speed rules apply only while not crashed and not over, so a crash holds speed at 8
            // and the finish holds it at 0.
            if (!crashed && !this.gameOver) {
                if (!boosting) {
                    // Without a boost, speed above 16 drops by 1 every 4th frame; if the boost key
                    // is released at speed 24, speed is back to 16 after 32 frames.
                    if (speed > 16) {
                        if (frameCounter % 4 == 0) {
                            speed--;
                        }
                    }
                } else if (boosting) {
                    // The boost timer drops by 2 per frame. A full boost of boostDuration = 75
                    // therefore lasts 38 frames.
                    nitroTimer -= 2;

                    // Boost forces 24 each frame, but with nitro at 0 the rule further down
                    // overrides it to 6.
                    speed = 24;
                    if (nitroTimer <= 0) {
                        nitroReady = false;
                        boosting = false;
                        speed = 16;
                    }
                }
                // With nitro left, speed below 16 rises by 1 every 8th frame: from 2 after an
                // obstacle hit, it needs 14 steps, 112 frames, to reach 16.
                if (nitro > 0) {
                    if (speed < 16) {
                        if (frameCounter % 8 == 0) {
                            speed++;
                        }
                    }
                } else {
                    // Out of nitro: speed is held at 6, which also lets the cops close in, since
                    // they advance whenever speed is below 12.
                    speed = 6;
                }
            }
            // Everything drawn relative to bgScrollX moves left by speed this frame.
            bgScrollX -= speed;

            //draws the background
            if (bg1X + bgScrollX <= -960) {
                // A copy whose screen position reaches -960 jumps to just behind the other one:
                // with bg1X 0 and bg2X2 960, once bgScrollX is -960 bg1X becomes 1920 and appears
                // at x 960, right after copy two at x 0.
                bg1X = bg2X2 + 960;
            }
            if (bg2X2 + bgScrollX <= -960) {
                bg2X2 = bg1X + 960;
            }
            // Each copy is four 240-pixel road tiles plus fixed scenery offsets; both copies use
            // the same offsets, so the scenery repeats every 960 pixels.
            graphics.drawImage(roadBg, bg1X + bgScrollX, 0, 20);
            graphics.drawImage(roadBg, bg1X + 240 + bgScrollX, 0, 20);
            graphics.drawImage(roadBg, bg1X + 480 + bgScrollX, 0, 20);
            graphics.drawImage(roadBg, bg1X + 720 + bgScrollX, 0, 20);
            graphics.drawImage(buildings[0], bg1X + 13 + bgScrollX, -44, 20);
            graphics.drawImage(buildings[1], bg1X + 93 + bgScrollX, -10, 20);
            graphics.drawImage(buildings[0], bg1X + 321 + bgScrollX, -44, 20);
            graphics.drawImage(buildings[2], bg1X + 419 + bgScrollX, -7, 20);
            graphics.drawImage(buildings[1], bg1X + 529 + bgScrollX, -49, 20);
            graphics.drawImage(buildings[1], bg1X + 640 + bgScrollX, -13, 20);
            graphics.drawImage(tree, bg1X + 2 + bgScrollX, 37, 20);
            graphics.drawImage(tree, bg1X + 202 + bgScrollX, -26, 20);
            graphics.drawImage(tree, bg1X + 214 + bgScrollX, 40, 20);
            graphics.drawImage(tree, bg1X + 250 + bgScrollX, 18, 20);
            graphics.drawImage(tree, bg1X + 280 + bgScrollX, -22, 20);
            graphics.drawImage(tree, bg1X + 366 + bgScrollX, 40, 20);
            graphics.drawImage(tree, bg1X + 542 + bgScrollX, 11, 20);
            graphics.drawImage(tree, bg1X + 597 + bgScrollX, 36, 20);
            graphics.drawImage(tree, bg1X + 793 + bgScrollX, 27, 20);
            graphics.drawImage(tree, bg1X + 822 + bgScrollX, 7, 20);
            graphics.drawImage(tree, bg1X + 880 + bgScrollX, -9, 20);
            graphics.drawImage(tree, bg1X + 910 + bgScrollX, -28, 20);
            graphics.drawImage(tree, bg1X + 935 + bgScrollX, 40, 20);
            graphics.drawImage(streetLight, bg1X + 60 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg1X + 210 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg1X + 360 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg1X + 510 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg1X + 660 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg1X + 810 + bgScrollX, 52, 20);

            // draws the second background for the level
            graphics.drawImage(roadBg, bg2X2 + bgScrollX, 0, 20);
            graphics.drawImage(roadBg, bg2X2 + 240 + bgScrollX, 0, 20);
            graphics.drawImage(roadBg, bg2X2 + 480 + bgScrollX, 0, 20);
            graphics.drawImage(roadBg, bg2X2 + 720 + bgScrollX, 0, 20);
            graphics.drawImage(buildings[0], bg2X2 + 13 + bgScrollX, -44, 20);
            graphics.drawImage(buildings[1], bg2X2 + 93 + bgScrollX, -10, 20);
            graphics.drawImage(buildings[0], bg2X2 + 321 + bgScrollX, -44, 20);
            graphics.drawImage(buildings[2], bg2X2 + 419 + bgScrollX, -7, 20);
            graphics.drawImage(buildings[1], bg2X2 + 529 + bgScrollX, -49, 20);
            graphics.drawImage(buildings[1], bg2X2 + 640 + bgScrollX, -13, 20);
            graphics.drawImage(tree, bg2X2 + 2 + bgScrollX, 37, 20);
            graphics.drawImage(tree, bg2X2 + 202 + bgScrollX, -26, 20);
            graphics.drawImage(tree, bg2X2 + 214 + bgScrollX, 40, 20);
            graphics.drawImage(tree, bg2X2 + 250 + bgScrollX, 18, 20);
            graphics.drawImage(tree, bg2X2 + 280 + bgScrollX, -22, 20);
            graphics.drawImage(tree, bg2X2 + 366 + bgScrollX, 40, 20);
            graphics.drawImage(tree, bg2X2 + 542 + bgScrollX, 11, 20);
            graphics.drawImage(tree, bg2X2 + 597 + bgScrollX, 36, 20);
            graphics.drawImage(tree, bg2X2 + 793 + bgScrollX, 27, 20);
            graphics.drawImage(tree, bg2X2 + 822 + bgScrollX, 7, 20);
            graphics.drawImage(tree, bg2X2 + 880 + bgScrollX, -9, 20);
            graphics.drawImage(tree, bg2X2 + 910 + bgScrollX, -28, 20);
            graphics.drawImage(tree, bg2X2 + 935 + bgScrollX, 40, 20);
            graphics.drawImage(streetLight, bg2X2 + 60 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg2X2 + 210 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg2X2 + 360 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg2X2 + 510 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg2X2 + 660 + bgScrollX, 52, 20);
            graphics.drawImage(streetLight, bg2X2 + 810 + bgScrollX, 52, 20);

            // Snow images are drawn over the normal scenery at the same offsets rather than in
            // place of it.
            if (level == 3) {
            // snow overlay on the first background
            graphics.drawImage(snowFootpath, bg1X + bgScrollX, 72, 20);
            graphics.drawImage(snowFootpath, bg1X + 240 + bgScrollX, 72, 20);
            graphics.drawImage(snowFootpath, bg1X + 480 + bgScrollX, 72, 20);
            graphics.drawImage(snowFootpath, bg1X + 720 + bgScrollX, 72, 20);
            graphics.drawImage(snowBuilding, bg1X + 13 + bgScrollX, -44, 20);
            graphics.drawImage(snowBuilding, bg1X + 321 + bgScrollX, -44, 20);
            graphics.drawImage(snowTree, bg1X + 2 + bgScrollX, 37, 20);
            graphics.drawImage(snowTree, bg1X + 202 + bgScrollX, -26, 20);
            graphics.drawImage(snowTree, bg1X + 214 + bgScrollX, 40, 20);
            graphics.drawImage(snowTree, bg1X + 250 + bgScrollX, 18, 20);
            graphics.drawImage(snowTree, bg1X + 280 + bgScrollX, -22, 20);
            graphics.drawImage(snowTree, bg1X + 366 + bgScrollX, 40, 20);
            graphics.drawImage(snowTree, bg1X + 542 + bgScrollX, 11, 20);
            graphics.drawImage(snowTree, bg1X + 597 + bgScrollX, 36, 20);
            graphics.drawImage(snowTree, bg1X + 793 + bgScrollX, 27, 20);
            graphics.drawImage(snowTree, bg1X + 822 + bgScrollX, 7, 20);
            graphics.drawImage(snowTree, bg1X + 880 + bgScrollX, -9, 20);
            graphics.drawImage(snowTree, bg1X + 910 + bgScrollX, -28, 20);
            graphics.drawImage(snowTree, bg1X + 935 + bgScrollX, 40, 20);

            // snow overlay on the second background
            graphics.drawImage(snowFootpath, bg2X2 + bgScrollX, 72, 20);
            graphics.drawImage(snowFootpath, bg2X2 + 240 + bgScrollX, 72, 20);
            graphics.drawImage(snowFootpath, bg2X2 + 480 + bgScrollX, 72, 20);
            graphics.drawImage(snowFootpath, bg2X2 + 720 + bgScrollX, 72, 20);
            graphics.drawImage(snowBuilding, bg2X2 + 13 + bgScrollX, -44, 20);
            graphics.drawImage(snowBuilding, bg2X2 + 321 + bgScrollX, -44, 20);
            graphics.drawImage(snowTree, bg2X2 + 2 + bgScrollX, 37, 20);
            graphics.drawImage(snowTree, bg2X2 + 202 + bgScrollX, -26, 20);
            graphics.drawImage(snowTree, bg2X2 + 214 + bgScrollX, 40, 20);
            graphics.drawImage(snowTree, bg2X2 + 250 + bgScrollX, 18, 20);
            graphics.drawImage(snowTree, bg2X2 + 280 + bgScrollX, -22, 20);
            graphics.drawImage(snowTree, bg2X2 + 366 + bgScrollX, 40, 20);
            graphics.drawImage(snowTree, bg2X2 + 542 + bgScrollX, 11, 20);
            graphics.drawImage(snowTree, bg2X2 + 597 + bgScrollX, 36, 20);
            graphics.drawImage(snowTree, bg2X2 + 793 + bgScrollX, 27, 20);
            graphics.drawImage(snowTree, bg2X2 + 822 + bgScrollX, 7, 20);
            graphics.drawImage(snowTree, bg2X2 + 880 + bgScrollX, -9, 20);
            graphics.drawImage(snowTree, bg2X2 + 910 + bgScrollX, -28, 20);
            graphics.drawImage(snowTree, bg2X2 + 935 + bgScrollX, 40, 20);
          }

            // Snow patches exist only on level 3. The single patch is moved back to snowPatchX on a
            // random lane once it has scrolled a full segment (960 px) off the left edge.
            if (level == 3) {
                // The check runs before this frame's move, so the patch is drawn at -960 once
                // before it is recycled.
                if (snowPatches[0].x <= -segmentLength) {

                    // get random number to vary road lanes
                    int lane = Math.abs(random.nextInt() % 3);
                    int laneY = 0;

                    if (lane == 0) {
                        laneY = 106;
                    } else if (lane == 1) {
                        laneY = 180;
                    } else if (lane == 2) {
                        laneY = 237;
                    }

                     for (int m1 = 0; m1 < snowPatches.length; m1++) {
                         snowPatches[m1].x = snowPatchX;
                         snowPatches[m1].y = laneY + m1 * 12;
                     }

                }

                    for (int ix = 0; ix < snowPatches.length; ix++) {

                        // Moves with the road at the current speed; game here is this canvas, so
                        // these fields are the same ones paint uses.
                        snowPatches[ix].x -= snowPatches[ix].game.speed;
                        if (!snowPatches[ix].game.sliding) {
                            graphics.drawImage(snowPatches[ix].game.snowRoad,
                                    snowPatches[ix].x, snowPatches[ix].y, 20);
                        } else if (snowPatches[ix].game.sliding) {
                            graphics.drawImage(snowPatches[ix].game.snowRoad,
                                    snowPatches[ix].x, snowPatches[ix].y, 20);
                        }
                         // A slide can start only when the player is not already sliding and still
                         // has nitro. The player box (playerX-10, playerY-15, 30x15) is tested
                         // against an inner 45x30 area of the patch offset by 20,15.
                         if (!snowPatches[ix].game.sliding
                                 && snowPatches[ix].game.nitro != 0) {
                            snowPatches[ix].game.sliding = overlaps(
                                    snowPatches[ix].x + 20,
                                    snowPatches[ix].y + 15,
                                    45,
                                    30,
                                    snowPatches[ix].game.playerX - 10,
                                    snowPatches[ix].game.playerY - 15,
                                    30, 15);
                               if (snowPatches[ix].game.sliding) {
                                // Clearing steerState lets drawPlayer pick a random slide
                                // direction on the first slide frame.
                                if (snowPatches[ix].game.steerState != 0) {
                                    snowPatches[ix].game.steerState = 0;
                                }
                            }
                        }
                    }
            }

            // traffic vehicles
            for (int ixy = 0; ixy < traffic.length; ixy++) {
                SpriteImage car = traffic[ixy];
                // A car more than 120 pixels past the left edge frees its lane slot and respawns
                // off the right edge at 270 + slot * 60 (slot 1 gives x 330) with a random image.
                if (car.x < -120) {
                    car.game.laneSlots[car.currentSlot] = 0;
                    car.slot = car.freeSlot();
                    car.currentSlot = car.slot;
                    car.targetX = 270 + car.slot * 60;
                    car.x = car.targetX;
                    car.imageIndex = Math.abs(car.game.random.nextInt() % 4);
                }
                if (!car.game.crashed && !car.game.gameOver) {
                    // Car step is 15 - speed: +9 at speed 6, -1 at speed 16, -9 at 24. Cars move
                    // only while at or left of targetX, so when the player is slow they close back
                    // up to targetX and stop there, and when the player is fast they drift left
                    // and scroll away.
                    car.step = 16 - (car.game.speed + 1);
                    if (car.x <= car.targetX) {
                        car.x += car.step;
                        if (car.x >= car.targetX) {
                            car.x = car.targetX;
                        }
                    }
                }
                // Anchor 33 is BOTTOM|HCENTER, so car.x, car.y is the bottom-centre of the car
                // image.
                graphics.drawImage(car.game.otherVehicles[car.imageIndex],
                        car.x, car.y, 33);
                if (!car.game.gameOver) {
                    if (car.game.level == 1) {
                        // The three checks exclude one another: each runs only while all three
                        // flags are false, so at most one flag is set per frame, tested in the
                        // order ahead, below, above, and once a car sets one, the later cars skip
                        // their checks.
                        if (!car.game.blockedAhead &&
                                !car.game.blockedBelow &&
                                !car.game.blockedAbove) {
                            // Ahead hit: a 2x12 sliver at the car's rear (x-24) lies inside the
                            // player's box; the player is slowed to 8 and marked crashed.
                            car.game.blockedAhead = overlaps(
                                    car.game.playerX - 10, car.game.playerY - 12,
                                    25, 12, car.x - 24, car.y - 16, 2, 12);
                            if (car.game.blockedAhead) {
                                car.game.speed = 8;
                                car.game.crashed = true;
                            }
                        }
                        if (!car.game.blockedBelow &&
                                !car.game.blockedAbove &&
                                !car.game.blockedAhead) {
                             // Below hit: the car's top strip (40 wide, from y-20 to y-12) touches
                             // the player; playerY is snapped to car.y - 20 so the player rides
                             // along the car's top edge, and any slide is cancelled.
                             car.game.blockedBelow = overlaps(
                                     car.game.playerX - 10, car.game.playerY - 12,
                                     25, 18, car.x - 19, car.y - 20, 40, 8);
                               if (car.game.blockedBelow) {
                                car.game.playerY = car.y - 20;
                                if (car.game.sliding) {
                                    car.game.steerState = 0;
                                    car.game.slideTimer = 0;
                                    car.game.sliding = false;
                                }

                            }

                        }
                        if (!car.game.blockedAbove &&
                                !car.game.blockedBelow &&
                                !car.game.blockedAhead) {
                            // Above hit: the car's bottom strip (y-8 to y) touches the player;
                            // drawPlayer then refuses upward steering this frame, and any slide is
                            // cancelled.
                            car.game.blockedAbove = overlaps(
                                    car.game.playerX - 10, car.game.playerY - 12,
                                    25, 12, car.x - 19, car.y - 8, 40, 8);
                            if ((car.game.blockedAbove &&
                                   car.game.sliding)) {
                                car.game.steerState = 0;
                                car.game.slideTimer = 0;
                                car.game.sliding = false;
                             }

                        }
                    } else if ((car.game.level == 2) || (car.game.level == 3)) {
                        // Same three tests as level 1, but the player box is the car's: 45 wide
                        // from playerX-20, and 20 tall for the ahead and above tests.
                        if ((!car.game.blockedAhead
                                && !car.game.blockedBelow
                                && !car.game.blockedAbove)) {
                            car.game.blockedAhead = overlaps(car.game.playerX - 20, car.game.playerY - 20,
                                    45, 20, car.x - 24, car.y - 16, 2, 12);
                            if (car.game.blockedAhead) {
                                car.game.speed = 8;
                                car.game.crashed = true;
                            }
                        }
                        if (!car.game.blockedBelow
                                && !car.game.blockedAbove && !car.game.blockedAhead) {
                            // While steering up, the below test is skipped in these levels, so the
                            // car is not snapped back onto a car it is pulling away from.
                            if (car.game.steerState != 2) {
                                car.game.blockedBelow = overlaps(car.game.playerX - 20, car.game.playerY - 12,
                                        45, 18, car.x - 19, car.y - 20, 40, 8);
                                if (car.game.blockedBelow) {
                                    car.game.playerY = car.y - 20;
                                    if (car.game.sliding) {
                                        car.game.steerState = 0;
                                        car.game.slideTimer = 0;
                                        car.game.sliding = false;
                                    }
                                }
                            }
                        }

                        if (!car.game.blockedAbove &&
                                !car.game.blockedBelow &&
                                !car.game.blockedAhead) {

                            car.game.blockedAbove = overlaps(car.game.playerX - 20, car.game.playerY - 20,
                                    45, 20, car.x - 19, car.y - 8, 40, 8);
                            if ((car.game.blockedAbove &&
                                   car.game.sliding)) {
                                car.game.steerState = 0;
                                car.game.slideTimer = 0;
                                car.game.sliding = false;
                            }
                        }

                    }
                }

                }

            // Once the first obstacle has moved a full segment past the left edge, the whole group
            // restarts at 1920 in a new random lane with hit and frame cleared, and nitroUsed is
            // cleared so the new group can cost a charge.
            if (obstacles[0].x <= -segmentLength) {

                // get random number to vary road lanes
                obstacleLane = Math.abs(random.nextInt() % 3);
                int laneY = 0;

                if (obstacleLane == 0) {
                    laneY = 106;
                } else if (obstacleLane == 1) {
                    laneY = 180;
                } else if (obstacleLane == 2) {
                    laneY = 237;
                }

                for (int m1 = 0; m1 < obstacles.length; m1++) {
                    obstacles[m1].x = segmentLength + segmentLength;
                    obstacles[m1].y = laneY + m1 * 12;
                    obstacles[m1].hit = false;
                    obstacles[m1].frame = 0;
                    nitroUsed = false;

                }

            }
            for (int ixy = 0; ixy < obstacles.length; ixy++) {
                Marker obstacle = obstacles[ixy];
                // Only the first obstacle decides the warning, since all three share one x.
                if (ixy == 0) {
                    if (obstacle.x < 480 && obstacle.x > 240) {
                        obstacle.game.obstacleWarning = true;
                    } else {
                        obstacle.game.obstacleWarning = false;
                    }
                }

                obstacle.x -= obstacle.game.speed;

                // Before a hit, frame 0 is drawn in place; after a hit, the frame advances every
                // 2nd tick up to 3, and each frame is shifted 15 pixels right, so frame 2 is drawn
                // at x + 30.
                if (!obstacle.hit) {
                    graphics.drawImage(obstacle.game.obstacleImages[0],
                            obstacle.x, obstacle.y, 20);
                } else if (obstacle.hit) {
                    if (obstacle.game.frameCounter % 2 == 0) {
                        obstacle.frame++;
                    }
                    if (obstacle.frame > 3) {
                        obstacle.frame = 3;
                    }
                    graphics.drawImage(obstacle.game.obstacleImages[obstacle.frame],
                            obstacle.x + (obstacle.frame * 15), obstacle.y, 20);

                }
                if (!obstacle.hit) {
                    // The player box is 18x15 from playerX-3 and the obstacle is 13x12; a hit
                    // drops speed to 2, sends the partner into falling back, cancels the boost,
                    // costs one nitro per group and ends any slide.
                    obstacle.hit = overlaps(obstacle.game.playerX - 3, obstacle.game.playerY - 15,
                            18, 15, obstacle.x,
                            obstacle.y, 13,
                            12);
                            if (obstacle.hit) {

                                obstacle.game.speed = 2;
                                obstacle.game.partnerController.fallingBack = true;
                                obstacle.game.boosting = false;

                                if (!obstacle.game.nitroUsed) {
                                    obstacle.game.nitro--;
                                    obstacle.game.nitroUsed = true;
                                }
                                if (obstacle.game.sliding) {
                                    obstacle.game.steerState = 0;
                                    obstacle.game.slideTimer = 0;
                                    obstacle.game.sliding = false;
                                }

                            }

                }

            }
            // Crash recovery runs on the first frame whose traffic loop found no ahead overlap.
            if (!blockedAhead && !this.gameOver && crashed) {
                crashed = false;
                speed = 16;
            }

            if (obstacleWarning) {
                if (!this.gameOver) {
                        int laneY = 0;

                        if (obstacleLane == 0) {
                            laneY = 106;
                        } else if (obstacleLane == 1) {
                            laneY = 180;
                        } else if (obstacleLane == 2) {
                            laneY = 237;
                        }

                        // The arrow is drawn at x 210 on the obstacle lane, 12 pixels below the
                        // lane top, the same y as the first obstacle.
                        graphics.drawImage(obstacleIndicator, 210, laneY + 12, 20);
                }
            }

            // Every 400th frame a pickup appears at x 480 in a random lane, but only if none is on
            // screen and no boost is already armed; a missed spawn waits for the next multiple of
            // 400.
            if (frameCounter % 400 == 0) {
                if (nitroVisible == false) {
                    if (nitroReady == false) {
                        nitroVisible = true;
                        nitroX = 480;
                        int lane = Math.abs(random.nextInt() % 3);
                        int laneY = 0;

                        if (lane == 0) {
                            laneY = 106;
                        } else if (lane == 1) {
                            laneY = 180;
                        } else if (lane == 2) {
                            laneY = 237;
                        }

                        nitroY = laneY + 12;
                    }

                }

            }
            if (nitroVisible) {

                if (!this.gameOver) {
                    // Pickups scroll a fixed 4 pixels per frame, not at the road speed.
                    nitroX -= 4;
                }
                if (nitroX < -50) {

                    nitroVisible = false;
                }
                if (!nitroCollected) {
                    // Same 18x15 player box as the obstacle test, against an 18x18 pickup.
                    nitroCollected = overlaps(playerX - 3, playerY - 15,
                            18, 15, nitroX,
                            nitroY, 18,
                            18);

                }
                // Collecting the pickup arms a boost of boostDuration timer units. The boost itself
                // starts on FIRE, key 5, or a tap on the player.
                if (nitroCollected) {
                    nitroVisible = false;
                    nitroCollected = false;
                    nitroReady = true;
                    nitroTimer = boostDuration;
                }
                // Alternates the two pickup images every 2 frames while running; after game over
                // the second image is held.
                if (frameCounter % 4 < 2 && !this.gameOver) {
                    graphics.drawImage(nitroImages[0], nitroX, nitroY, 20);
                } else {

                    graphics.drawImage(nitroImages[1], nitroX, nitroY, 20);
                }
                // The edge arrow flashes on even frames while the pickup is between x 120 and 360.
                if ((nitroX < 360) && (nitroX > 120)) {
                    if (frameCounter % 2 == 0) {
                        if (!this.gameOver) {
                            graphics.drawImage(nitroIndicator, 210, nitroY, 20);
                        }
                    }
                }
            }
            if (boosting) {
                if (nitro != 0) {
                    for (int ixj = 0; ixj < boostLines.length; ixj++) {
                        // Math.abs(nextInt() % 3) gives 0, 1 or 2, so each line has about a
                        // one-in-three chance of showing this frame.
                        boostLines[ixj][0] = Math.abs(random.nextInt() % 3);
                    }
                    graphics.setColor(255, 255, 255);
                    for (int ix = 0; ix < boostLines.length; ix++) {
                        if (boostLines[ix][0] == 1) {
                            graphics.drawLine(
                                    boostLines[ix][1] + 20,
                                    boostLines[ix][2] + playerY,
                                    boostLines[ix][3] + 20,
                                    boostLines[ix][4] + playerY);
                        }
                    }
                }
            }
            Racer partner = partnerController;
            if (!partner.game.gameOver) {
                // In its normal mode the partner patrols between minX and maxX at 1 pixel every
                // 2nd frame and waits at each end; waitTimer also counts only on even frames, so
                // 40 counts is 80 frames.
                if (!partner.fallingBack) {
                    if (partner.game.frameCounter % 2 == 0) {
                        if (partner.direction == 1) {
                            if (partner.x < partner.maxX) {
                                partner.x += 1;
                            }
                            if (partner.x >= partner.maxX) {

                                partner.waitTimer++;
                                if (partner.waitTimer >= 40) {
                                    partner.waitTimer = 0;
                                    partner.direction = 2;
                                }
                            }
                        } else if (partner.direction == 2) {
                            if (partner.x > partner.minX) {
                                partner.x -= 1;
                            }
                            if (partner.x <= partner.minX) {
                                partner.waitTimer++;
                                if (partner.waitTimer >= 40) {
                                    partner.waitTimer = 0;
                                    partner.direction = 1;
                                }
                            }
                        }
                    }
                } else if (partner.fallingBack) {
                    // After an obstacle hit, the partner moves right 8 pixels per frame up to x
                    // 360 while speed is under 16; once speed is back to 16 or more it returns 2
                    // pixels per frame to minX and restarts its patrol.
                    if ((partner.game.speed < 16) && (partner.x < 360)) {
                        partner.x += 8;
                    } else if (partner.game.speed >= 16) {
                        partner.x -= 2;
                        if (partner.x <= partner.minX) {
                            partner.x = partner.minX;
                            partner.fallingBack = false;
                            partner.waitTimer = 0;
                            partner.direction = 1;
                        }
                    }
                }
            }

            // Dodge: when the obstacle group is in lane 0 and inside the warning band, mode 4
            // moves the partner down 3 pixels per frame to maxY; once the group passes left of
            // minX, mode 2 brings it back up to minY and restores mode -1.
            if ((partner.game.obstacleLane == 0) && (partner.game.obstacles[0].x > 240) && (partner.game.obstacles[0].x < 480) && partner.mode == -1) {
                partner.mode = 4;
            }
            if (partner.mode == 4) {
                if (partner.y < partner.maxY) {
                    partner.y += 3;
                    if (partner.y >= partner.maxY) {
                        partner.y = partner.maxY;
                    }
                }
                if (partner.game.obstacles[0].x < partner.minX) {
                    partner.mode = 2;
                }
            } else if (partner.mode == 2) {
                if (partner.y > partner.minY) {
                    partner.y -= 3;
                    if (partner.y <= partner.minY) {
                        partner.y = partner.minY;
                        partner.mode = -1;
                    }
                }
            }
            if (partner.game.levelEndSuccess) {
                // After a win the partner leaves at 12 pixels per frame, like the player.
                partner.x += 12;
            }
            // The sprite follows the mode: down for 4, up for 2 and level for -1.
            if (partner.mode == 4) {
                graphics.drawImage(partner.game.partnerBikeDown, partner.x,
                        partner.y, 33);
            } else if (partner.mode == 2) {
                graphics.drawImage(partner.game.partnerBikeUp, partner.x,
                        partner.y, 33);
            } else if (partner.mode == -1) {
                graphics.drawImage(partner.game.partnerBike, partner.x,
                        partner.y, 33);
            }

            // Must follow the traffic loop, since drawPlayer reads the collision flags it set.
            drawPlayer(graphics);

            for (int ix3 = 0; ix3 < enemies.length; ix3++) {
                 Opponent cop = enemies[ix3];
                if (!cop.game.gameOver) {
                    // Cops advance 2 pixels per frame while speed is under 12 and otherwise fall
                    // back 1 pixel per frame; the falling back stops at targetX, which resetLevel
                    // sets to the starting x, because the clamp only applies when moving left.
                    if (cop.game.speed < 12) {
                        cop.step = 2;
                    } else {
                        cop.step = -1;
                    }
                    if (cop.x >= cop.targetX) {
                        cop.x += cop.step;
                        if (cop.x <= cop.targetX) {
                            cop.x = cop.targetX;
                        }
                    }
                    // Among the cops, index 1 alone ends the game: starting at -90 against a
                    // player at x 140, it catches once x reaches 110, which is 100 frames of low
                    // speed.
                    if (ix3 == 1) {
                        if (cop.x >= cop.game.playerX - 30) {
                            cop.game.gameOver = true;
                            cop.game.levelEndFail = true;
                            cop.game.speed = 0;
                        }
                    }

                    if (ix3 != 1) {
                        if (!cop.weaving) {
                        // Each idle weaving cop starts a weave when a random value from 0 to 19
                        // equals 10.
                        int chance = Math.abs(cop.game.random.nextInt() % 20);
                            if (chance == 10) {
                                cop.weaving = true;
                                // Each weave flips direction: from 0 it sets the offset to 20 and
                                // counts down to 0, and from 1 it sets 0 and counts up to 20, 1
                                // pixel per frame, so the cop slides sideways by 20 pixels over 20
                                // frames.
                                if (cop.weaveDirection == 0) {
                                    cop.weaveDirection = 1;
                                    cop.weaveOffset = 20;
                                } else if (cop.weaveDirection == 1) {
                                    cop.weaveDirection = 0;
                                    cop.weaveOffset = 0;
                                }
                            }
                        } else if (cop.weaving) {
                            if (cop.weaveDirection == 0) {
                                cop.weaveOffset += 1;
                                if (cop.weaveOffset >= 20) {
                                    cop.weaveOffset = 20;
                                    cop.weaving = false;
                                }
                            } else if (cop.weaveDirection == 1) {
                                cop.weaveOffset -= 1;
                                if (cop.weaveOffset <= 0) {
                                    cop.weaveOffset = 0;
                                    cop.weaving = false;
                                }
                            }
                        }
                    }
                }
                // weaveOffset shifts only the drawing and the lights; the catch test uses cop.x.
                graphics.drawImage(cop.game.policeVehicles[cop.type],
                        cop.x + cop.weaveOffset, cop.y, 33);
                if (!cop.game.gameOver) {
                    if (cop.type == 0) {
                        // Bikes (type 0) alternate two light images every 2 frames; cars show
                        // carLight on half of the frames.
                        if (cop.game.frameCounter % 4 < 2) {
                            graphics.drawImage(cop.game.bikeLights[0],
                                    cop.x - 14 +
                                    cop.weaveOffset, cop.y - 9, 33);
                        } else {
                            graphics.drawImage(cop.game.bikeLights[1],
                                    cop.x - 14 +
                                    cop.weaveOffset, cop.y - 9, 33);
                        }
                    } else {
                        if (cop.game.frameCounter % 4 < 2) {
                            graphics.drawImage(cop.game.carLight,
                                    cop.x - 2 +
                                    cop.weaveOffset, cop.y - 8, 33);
                        }
                    }
                }
            }

            // Foreground scenery along the bottom edge, drawn after the player and cops so it
            // overlaps them.
            drawBuildings(graphics);

            graphics.setColor(0, 0, 0);
            // Nitro gauge above the player: a 42x3 black box with a red bar nitro * 10 wide, so a
            // full 4 charges fill 40 of the 40 inner pixels.
            graphics.fillRect(playerX - 21, playerY - 24, 42, 3);
            graphics.setColor(255, 0, 0);
            graphics.fillRect(playerX - 21 + 1, playerY - 24 + 1, nitro * 10, 1);
            drawOverpass(graphics);
            //draws the front snow particles if level is of snow i.e level3;
            if (level == 3) {
                try {
                for (int frame1 = 0; frame1 < 100; frame1++) {
                   snowSprites[frame1].draw(graphics);
                 }
               } catch (Exception exception1) {
                }
              }

           drawBanner(graphics);
            if (frameCounter % 15 == 0) {
                if (!gameOver) {
                    points++;
                }
            }
            graphics.setColor(0, 0, 51);
            graphics.fillRect(0, 0, 240, 25);
            // Anchor TOP|HCENTER centres the HUD image at x 120.
            graphics.drawImage(hud, 240 / 2, 0, Graphics.TOP | Graphics.HCENTER);

            TextFont.drawText(graphics, "" + points, (240 / 2) - 65,
                    3, 0, TextFont.fontImage);

            graphics.setClip(0, 0, 240, 320);

            graphics.setColor(0, 0, 0);

            // The boost bar spans x 160 to 235: with no boost armed it is all black, and while a
            // boost is armed or running, black covers the used part, from 160 + nitroTimer for 75
            // - nitroTimer pixels. At nitroTimer 55 the black strip starts at 215 and is 20 wide.
            if (!nitroReady) {
                graphics.fillRect(160, 4, boostDuration, 7);
            }

            graphics.fillRect(160 + boostDuration - (boostDuration - nitroTimer), 4, boostDuration - nitroTimer, 7);
            // progress counts 300-pixel steps of scroll: with progress 10 the next step comes once
            // bgScrollX is below -3000. The level ends at -48000, about 160 steps, which fits the
            // 164-pixel bar.
            if (bgScrollX < -(300 * progress)) {
                progress++;
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(57, 15, 183, 10);
            graphics.setColor(255, 255, 255);
            graphics.fillRect(57 + 1, 15 + 1, 2, 6);
            graphics.fillRect(57 + 164 + 3, 15 + 1, 2, 6);
            graphics.fillRect(57 + 3, 15 + 3, 164, 2);
            graphics.setColor(255, 0, 0);
            graphics.fillRect(57 + 3 + progress, 15 + 3, 4, 2);
            graphics.setColor(0, 0, 0);
            // The Menu label box (0..50, 305..320) lies inside the tap area pointerPressed tests
            // (0..50, 300..320).
            graphics.fillRect(0, 320 - 15, 50, 15);
            TextFont.drawText(graphics, "Menu", 10, 320 - 11, 0, TextFont.fontImage);
            graphics.setClip(0, 0, 240, 320);

            // Clearing is required: each collision test only runs while all three flags are false,
            // so leftover flags would disable every test in the next frame.
            blockedBelow = false;
            blockedAbove = false;
            blockedAhead = false;

            if (gameOver) {
                if (levelEndSuccess) {
                    // On a win the banner waits for finishReached; on a loss it shows at once.
                    if (finishReached) {
                        drawResultBanner(graphics);
                    }

                }
                if (levelEndFail) {
                    drawResultBanner(graphics);
                }

            }

        } else {
            if (paused) {
                try {
                    midlet.levelPlayer.stop();
                } catch (Exception exception) {
                    System.out.println("Exception in sound stop" + exception);
                }
                graphics.setColor(255, 255, 0);
                // Pause strip across the middle of the screen; no game state changes while paused.
                graphics.drawRect(0, 146, 240, 20 + 1);
                graphics.setColor(53, 0, 0);
                graphics.fillRect(0, 146 + 1, 240, 20);
                TextFont.drawText(graphics, "PAUSED", 120, 146 + 8, 20, TextFont.fontImage);
                graphics.setClip(0, 0, 240, 320);
            }
        }
    }

    /**
     * The overpass vehicles move 2 pixels per frame only while the game runs, independent of
     * speed, and the bridge scrolls with speed and wraps from -960 to 1712. Anchor 17 is
     * TOP|HCENTER, so the vehicles are centred on the two lanes at overpassX + 55 and overpassX +
     * 95.
     */
    private void drawOverpass(Graphics g1) {
        if (!gameOver) {
            roadY1 += 2;
            // Down vehicles re-enter from -70 after passing 320, and up vehicles from 320 after
            // passing -70, so a vehicle up to 70 pixels tall leaves the screen before it jumps.
            if (roadY1 > 320) {
                roadY1 = -70;
            }
            roadY2 += 2;
            if (roadY2 > 320) {
                roadY2 = -70;
            }
            roadY3 += 2;
            if (roadY3 > 320) {
                roadY3 = -70;
            }
            roadY4 -= 2;
            if (roadY4 < -70) {
                roadY4 = 320;
            }
            roadY5 -= 2;
            if (roadY5 < -70) {
                roadY5 = 320;
            }
            roadY6 -= 2;
            if (roadY6 < -70) {
                roadY6 = 320;
            }
        }
        overpassX -= speed;
        if (overpassX <= -960) {
            overpassX = 1712;
        }
        g1.drawImage(bridge, overpassX, 0, 20);
        g1.drawImage(truckDown, overpassX + 55, roadY1, 17);
        g1.drawImage(orangeCarDown, overpassX + 55, roadY2, 17);
        g1.drawImage(yellowCarDown, overpassX + 55, roadY3, 17);
        g1.drawImage(truckUp, overpassX + 95, roadY4, 17);
        g1.drawImage(orangeCarUp, overpassX + 95, roadY5, 17);
        g1.drawImage(yellowCarUp, overpassX + 95, roadY6, 17);
        g1.drawImage(streetLight, overpassX + 27, 75, 20);
        g1.drawImage(streetLightFlipped, overpassX + 101, 75, 20);
        g1.drawImage(streetLight, overpassX + 27, 210, 20);
        g1.drawImage(streetLightFlipped, overpassX + 101, 210, 20);
    }

    /**
     * Draws bottom-edge scenery for both background copies at y 280 to 304, using the same scroll
     * offsets as the back layer, and in level 3 draws the snow versions on top at the same spots.
     */
    private void drawBuildings(Graphics graphics) {
        graphics.drawImage(buildingRoofs[0], bg1X + 5 + bgScrollX, 294, 20);
        graphics.drawImage(buildingRoofs[2], bg1X + 185 + bgScrollX, 300, 20);
        graphics.drawImage(buildingRoofs[1], bg1X + 511 + bgScrollX, 295, 20);
        graphics.drawImage(buildingRoofs[2], bg1X + 627 + bgScrollX, 280, 20);
        graphics.drawImage(tree, bg1X + 111 + bgScrollX, 300, 20);
        graphics.drawImage(tree, bg1X + 360 + bgScrollX, 298, 20);
        graphics.drawImage(tree, bg1X + 389 + bgScrollX, 285, 20);
        graphics.drawImage(tree, bg1X + 424 + bgScrollX, 304, 20);
        graphics.drawImage(tree, bg1X + 863 + bgScrollX, 295, 20);
        graphics.drawImage(tree, bg1X + 892 + bgScrollX, 282, 20);
        graphics.drawImage(tree, bg1X + 927 + bgScrollX, 300, 20);
        graphics.drawImage(streetLight, bg1X + 151 + bgScrollX, 290, 20);
        graphics.drawImage(streetLight, bg1X + 331 + bgScrollX, 290, 20);
        graphics.drawImage(streetLight, bg1X + 481 + bgScrollX, 290, 20);
        graphics.drawImage(streetLight, bg1X + 711 + bgScrollX, 290, 20);
        graphics.drawImage(buildingRoofs[0], bg2X2 + 5 + bgScrollX, 294, 20);
        graphics.drawImage(buildingRoofs[2], bg2X2 + 185 + bgScrollX, 300, 20);
        graphics.drawImage(buildingRoofs[1], bg2X2 + 511 + bgScrollX, 295, 20);
        graphics.drawImage(buildingRoofs[2], bg2X2 + 627 + bgScrollX, 280, 20);
        graphics.drawImage(tree, bg2X2 + 111 + bgScrollX, 300, 20);
        graphics.drawImage(tree, bg2X2 + 360 + bgScrollX, 298, 20);
        graphics.drawImage(tree, bg2X2 + 389 + bgScrollX, 285, 20);
        graphics.drawImage(tree, bg2X2 + 424 + bgScrollX, 304, 20);
        graphics.drawImage(tree, bg2X2 + 863 + bgScrollX, 295, 20);
        graphics.drawImage(tree, bg2X2 + 892 + bgScrollX, 282, 20);
        graphics.drawImage(tree, bg2X2 + 927 + bgScrollX, 300, 20);
        graphics.drawImage(streetLight, bg2X2 + 151 + bgScrollX, 290, 20);
        graphics.drawImage(streetLight, bg2X2 + 331 + bgScrollX, 290, 20);
        graphics.drawImage(streetLight, bg2X2 + 481 + bgScrollX, 290, 20);
        graphics.drawImage(streetLight, bg2X2 + 711 + bgScrollX, 290, 20);
        if (level == 3) {
            graphics.drawImage(snowRoof0, bg1X + 5 + bgScrollX, 294, 20);
            graphics.drawImage(snowRoof2, bg1X + 185 + bgScrollX, 300, 20);
            graphics.drawImage(snowRoof0, bg1X + 511 + bgScrollX, 295, 20);
            graphics.drawImage(snowRoof2, bg1X + 627 + bgScrollX, 280, 20);
            graphics.drawImage(snowTree, bg1X + 111 + bgScrollX, 300, 20);
            graphics.drawImage(snowTree, bg1X + 360 + bgScrollX, 298, 20);
            graphics.drawImage(snowTree, bg1X + 389 + bgScrollX, 285, 20);
            graphics.drawImage(snowTree, bg1X + 424 + bgScrollX, 304, 20);
            graphics.drawImage(snowTree, bg1X + 863 + bgScrollX, 295, 20);
            graphics.drawImage(snowTree, bg1X + 892 + bgScrollX, 282, 20);
            graphics.drawImage(snowTree, bg1X + 927 + bgScrollX, 300, 20);
            graphics.drawImage(snowRoof0, bg2X2 + 5 + bgScrollX, 294, 20);
            graphics.drawImage(snowRoof2, bg2X2 + 185 + bgScrollX, 300, 20);
            graphics.drawImage(snowRoof0, bg2X2 + 511 + bgScrollX, 295, 20);
            graphics.drawImage(snowRoof2, bg2X2 + 627 + bgScrollX, 280, 20);
            graphics.drawImage(snowTree, bg2X2 + 111 + bgScrollX, 300, 20);
            graphics.drawImage(snowTree, bg2X2 + 360 + bgScrollX, 298, 20);
            graphics.drawImage(snowTree, bg2X2 + 389 + bgScrollX, 285, 20);
            graphics.drawImage(snowTree, bg2X2 + 424 + bgScrollX, 304, 20);
            graphics.drawImage(snowTree, bg2X2 + 863 + bgScrollX, 295, 20);
            graphics.drawImage(snowTree, bg2X2 + 892 + bgScrollX, 282, 20);
            graphics.drawImage(snowTree, bg2X2 + 927 + bgScrollX, 300, 20);
        }
    }

    /**
     * Works out this frame's vertical step, runs the slide timer, detects the finish, moves the
     * player within 115..295 unless a collision flag blocks that direction, then draws the sprite
     * for the level and steer state.
     */
    private void drawPlayer(Graphics graphics) {
        int step = 0;
        if (!sliding) {
            // The normal step is speed / 4, at least 1: speed 16 gives 4 pixels and speed 2 gives
            // 1.
            if ((step = speed / 4) == 0) {
                step = 1;
            }
        } else if (sliding && slideTimer == 0) {
            step = speed / 4;
            // sliding starts in a random direction
            int direction = Math.abs(random.nextInt() % 2);
            if (direction == 0) {
                steerState = 2;
            } else if (direction == 1) {
                steerState = 4;
            }
        }
        // Sliding overrides the step with 3 and reverses the direction at slideTimer 10 and 20, so
        // a slide zigzags for 30 frames unless it hits the top or bottom limit first.
        if (sliding) {
            slideTimer++;
            step = 3;
            if (slideTimer != 10 && slideTimer != 20) {
                if (slideTimer >= 30) {
                    slideTimer = 0;
                    sliding = false;
                    steerState = 0;
                }
            } else if (steerState == 4) {
                steerState = 2;
            } else if (steerState == 2) {
                steerState = 4;
            }
        }
        // Finish line: at a steady speed 16 the 48000 pixels take 3000 frames.
        if (bgScrollX < -48000) {
            gameOver = true;
            levelEndSuccess = true;
            speed = 0;
        }
        if (levelEndSuccess) {
            // After the finish the player drives off at 12 pixels per frame; from x 140 it passes
            // 320 on the 16th frame.
            playerX += 12;
            if (playerX > 320) {
                finishReached = true;
            }
        }
        // An above collision stops upward steering and a below collision stops downward steering;
        // reaching a limit resets steerState and ends any slide.
        if (steerState == 2 && !blockedAbove && !gameOver) {
            if (playerY > 115) {
                playerY -= step;
            }
            if (playerY <= 115) {
                playerY = 115;
                steerState = 0;
                if (sliding) {
                    slideTimer = 0;
                    sliding = false;
                }
            }
        } else if (steerState == 4 && !blockedBelow && !gameOver) {
            if (playerY < 295) {
                playerY += step;
            }
            if (playerY >= 295) {
                playerY = 295;
                steerState = 0;
                if (sliding) {
                    slideTimer = 0;
                    sliding = false;
                }
            }
        }
        if (level == 1) {
            // In level 1 the tilted sprite is shown only when not blocked either way; otherwise
            // the level sprite is drawn.
            if (steerState == 2 && !blockedAbove && !blockedBelow) {
                graphics.drawImage(userBikeUp, playerX, playerY, 33);
                return;
            }
            if (steerState == 4 && !blockedAbove && !blockedBelow) {
                graphics.drawImage(userBikeDown, playerX, playerY, 33);
                return;
            }
            graphics.drawImage(userBike, playerX, playerY, 33);
            return;
        }
        if (level == 2 || level == 3) {
            // Levels 2 and 3 use one car image whatever the steer state.
            graphics.drawImage(userCar, playerX, playerY, 33);
        }
    }

    /**
     * Moves the news banner by its state, then draws it every frame; at the rest position -116,
     * the 91-pixel panel ends at -25, off screen. It slides in 3 pixels per frame to y 25, holds
     * until newsTimer passes 30 (31 frames), then slides back and turns itself off.
     */
    private void drawBanner(Graphics graphics) {
        if (newsBannerActive) {
            if (newsState == 1) {
                newsBannerY += 3;
                if (newsBannerY >= 20 + 5) {
                    newsBannerY = 20 + 5;
                    newsTimer++;
                    if (newsTimer > 30) {
                        newsState = 2;
                        newsTimer = 0;
                    }
                }
            } else if (newsState == 2) {
                newsBannerY -= 3;
                if (newsBannerY <= -96 - 20) {
                    newsBannerY = -96 - 20;
                    newsState = 0;
                    newsBannerActive = false;
                }
            }
        }
        graphics.setColor(102, 102, 102);
        graphics.fillRect(0, newsBannerY, 240, 91);
        graphics.setColor(0, 0, 50);
        graphics.fillRect(2, newsBannerY + 2, 240 - 4, 91 - 4);
        graphics.drawImage(newsReporter, 3, newsBannerY + 17 + 20, 20);
        if (level == 1) {
            String s1[] = {
                "With latest", "update on Supa", "Racer chase,", "cops trying to", "trap these",
                "speedy bikers."
            };
            for (int i = 0; i < s1.length; i++) {
                // Lines are drawn 13 pixels apart at x 114, right of the reporter picture.
                TextFont.drawText(graphics, s1[i], 35 + 79,
                        newsBannerY + 5 + 4 + i * 13, 0,
                        TextFont.fontImage);
            }
        } else if (level == 2) {
            String s2[] = {
                "With latest", "update on Supa", "Racer chase,", "cops trying to", "trap this",
                "speedy Supa Racer."
            };
            for (int i = 0; i < s2.length; i++) {
                TextFont.drawText(graphics, s2[i], 35 + 79,
                        newsBannerY + 5 + 4 + i * 13, 0,
                        TextFont.fontImage);
            }
        } else if (level == 3) {
            String s2[] = {
                "With latest", "update on Supa", "Racer chase,", "cops trying to", "trap this",
                "speedy Supa Racer."
            };
            for (int i = 0; i < s2.length; i++) {
                TextFont.drawText(graphics, s2[i], 35 + 79,
                        newsBannerY + 5 + 4 + i * 13, 0,
                        TextFont.fontImage);
            }
        }

        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * Slides the result panel in from x -240 by 15 pixels per frame, reaching 0 after 16 frames,
     * then writes the win or loss text for the current level; shorter texts get extra top padding
     * so they sit lower in the 91-pixel panel.
     */
    private void drawResultBanner(Graphics graphics) {
        if (resultBannerX <= 0) {
            resultBannerX += 15;
            if (resultBannerX >= 0) {
                resultBannerX = 0;
            }
        }
        graphics.setColor(102, 102, 102);
        graphics.fillRect(resultBannerX, 120, 240, 91);
        graphics.setColor(0, 0, 50);
        graphics.fillRect(resultBannerX + 2, 120 + 2, 240 - 4, 91 - 4);
        if (levelEndSuccess) {
            if (level == 1) {
                String s1[] = {
                    "Yes.. you are",
                    "sucessfully run",
                    "away from cops", "Lets get some", "racy car under",
                    "the cops nose."
                };
                for (int i = 0; i < s1.length; i++) {
                    TextFont.drawText(graphics, s1[i],
                            resultBannerX + 120 - 6,
                            120 + 9 + i * 13, 0,
                            TextFont.fontImage);
                }
            } else if (level == 2) {
                String s2[] = {
                    "Yes... Now you",
                    "have that red", "beauty."
                };
                for (int i = 0; i < s2.length; i++) {
                    TextFont.drawText(graphics, s2[i],
                            resultBannerX + 120 - 6,
                            120 + 9 + 20 + i * 13, 0,
                            TextFont.fontImage);
                }
            } else if (level == 3) {
                String s2[] = {
                    "You are the",
                    "real SUPA RACER."
                };
                for (int j = 0; j < s2.length; j++) {
                    TextFont.drawText(graphics, s2[j],
                            resultBannerX + 120 - 6,
                            120 + 9 + 26 + j * 13, 0,
                            TextFont.fontImage);
                }
            }
            graphics.setClip(0, 0, 240, 320);
        } else if (levelEndFail) {
            if (level == 1) {
                // A loss shows the caught picture at the panel's top-left, above the reporter
                // drawn at y 157.
                graphics.drawImage(userCaught[0], resultBannerX + 3, 120 + 3, 20);
                String s3[] = {
                    "You forget to", "use booster,", "Go get one and",
                    "good lawer too."
                };
                for (int j = 0; j < s3.length; j++) {
                    TextFont.drawText(graphics, s3[j],
                            resultBannerX + 120 - 6,
                            120 + 9 + j * 13 + 13, 0,
                            TextFont.fontImage);
                }
            } else if (level == 2) {
                graphics.drawImage(userCaught[1], resultBannerX + 3, 120 + 3, 20);
                String s4[] = {
                    "Try your",
                    "luck next time."
                };
                for (int j = 0; j < s4.length; j++) {
                    TextFont.drawText(graphics, s4[j],
                            resultBannerX + 120 - 6,
                            120 + 9 + j * 13 + 26, 0,
                            TextFont.fontImage);
                }
            } else if (level == 3) {
                graphics.drawImage(userCaught[1], resultBannerX + 3, 120 + 3, 20);
                String s4[] = {
                    "You Just missed",
                    "the Tittle of",
                    "real SUPA RACER"
                };
                for (int j = 0; j < s4.length; j++) {
                    TextFont.drawText(graphics, s4[j],
                            resultBannerX + 120 - 6,
                            120 + 9 + 20 + j * 13, 0,
                            TextFont.fontImage);
                }
            }
            graphics.setClip(0, 0, 240, 320);
        }
        graphics.drawImage(newsReporter, resultBannerX + 3, 157, 20);
    }

    /**
     *
     * @param x1 x-coordinate of first icon
     * @param y1 y-coordinate of first icon
     * @param w1 width of first icon
     * @param h1 height of first icon
     * @param x2 x-coordinate of second icon
     * @param y2 y-coordinate of second icon
     * @param w2 width of second icon
     * @param h2 height of second icon
     * @return true if icons have intersected else false
     */
    public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {

        boolean status;

     // True when any of five points of the second rectangle (its four corners, then its centre
     // using integer halves) lies strictly inside the first. The test is one-sided and edge points
     // do not count: a second box of -5,-5,30,30 around a first box of 0,0,10,10 has its centre at
     // exactly 10,10, so the result is false.
     if ((x2 > x1) && (x2 < (x1 + w1)) && (y2 > y1) && (y2 < (y1 + h1))) {
          status = true;
        }

        else if (((x2 + w2) > x1) && ((x2 + w2) < (x1 + w1)) && (y2 > y1) && (y2 < (y1 + h1))) {
          status = true;
        }

        else if (((x2 + w2) > x1) && ((x2 + w2) < (x1 + w1)) && ((y2 + h2) > y1) && ((y2 + h2) < (y1 + h1))) {
          status = true;
        }

        else if ((x2 > x1) && (x2 < (x1 + w1)) && ((y2 + h2) > y1) && ((y2 + h2) < (y1 + h1))) {
          status = true;
        }

       else if (((x2 + w2 / 2) > x1) && ((x2 + w2 / 2) < (x1 + w1)) && ((y2 + h2 / 2) > y1) && ((y2 + h2 / 2) < (y1 + h1))) {
          status = true;
       }
        else {
        status = false;
      }
        return status;
    }

    /**
     * Restores every per-level value to its start; score and level are not touched, so they carry
     * from one level to the next.
     */
    public final void resetLevel() {
        frameCounter = 0;
        gameOver = false;
        levelEndSuccess = false;
        levelEndFail = false;
        finishReached = false;
        boosting = false;
        blockedBelow = false;
        blockedAbove = false;
        blockedAhead = false;
        crashed = false;
        obstacleWarning = false;
        nitroVisible = false;
        nitroCollected = false;
        nitroReady = false;
        playerX = 140;
        playerY = 220;
        overpassX = 752;
        overpassY = 0;
        roadY1 = 0;
        roadY2 = 160;
        roadY3 = 320;
        roadY4 = 320;
        roadY5 = 160;
        roadY6 = 0;

        bg1X = 0;
        bgScrollX2 = 0;
        bg2X2 = 960;
        bgScrollX = 0;
        steerState = 0;
        speed = 6;
        nitroTimer = 0;
        progress = 0;

        for (int l1 = 0; l1 < laneSlots.length; l1++) {
            // Zeroes every slot before the traffic loop below asks freeSlot for positions.
            laneSlots[l1] = 0;
        }

        segmentLength = 960;
        obstacleLane = Math.abs(random.nextInt() % 3);

        for (int j1 = 0; j1 < traffic.length; j1++) {
            traffic[j1].slot = traffic[j1].freeSlot();
            traffic[j1].currentSlot = traffic[j1].slot;
            traffic[j1].targetX = 270 + traffic[j1].slot * 60;
            traffic[j1].x = traffic[j1].targetX;
            // Cars go to y 180, 237 and 294, one per lane.
            traffic[j1].y = 180 + j1 * 57;
            traffic[j1].imageIndex = Math.abs(random.nextInt() % 4);
            traffic[j1].step = 2;
        }

        int laneY = 0;

        if (obstacleLane == 0) {
            laneY = 106;
        } else if (obstacleLane == 1) {
            laneY = 180;
        } else if (obstacleLane == 2) {
            laneY = 237;
        }

        for (int j1x = 0; j1x < obstacles.length; j1x++) {
            obstacles[j1x].x = segmentLength + segmentLength;
            obstacles[j1x].y = laneY + j1x * 12;
            obstacles[j1x].hit = false;
            obstacles[j1x].frame = 0;
        }

        for (int ix1 = 0; ix1 < enemies.length; ix1++) {
            // Cops start off the left edge at fixed lanes; targetX is set to the start so
            // falling-back cops stop there, and weaveDirection 1 makes the first weave slide from
            // 0 up to 20.
            if (ix1 == 0) {
                enemies[ix1].x = -140;
                enemies[ix1].y = 157;
                enemies[ix1].type = 0;
            } else if (ix1 == 1) {
                enemies[ix1].x = -90;
                enemies[ix1].y = 212;
                enemies[ix1].type = 0;
            } else if (ix1 == 2) {
                enemies[ix1].x = -160;
                enemies[ix1].y = 267;
                enemies[ix1].type = 1;
            } else if (ix1 == 3) {
                enemies[ix1].x = -205;
                enemies[ix1].y = 212;
                enemies[ix1].type = 1;
            }
            enemies[ix1].targetX = enemies[ix1].x;
            enemies[ix1].step = 2;
            enemies[ix1].weaving = false;
            enemies[ix1].weaveOffset = 0;
            enemies[ix1].weaveDirection = 1;
        }

        // The partner patrols x 180..210 and dodges between y 130 and 160.
        partnerController.minX = 180;
        partnerController.maxX = 180 + 30;
        partnerController.minY = 100 + 30;
        partnerController.maxY = 100 + 60;
        partnerController.x = partnerController.minX;
        partnerController.y = partnerController.minY;
        partnerController.waitTimer = 0;
        partnerController.direction = 1;
        partnerController.mode = -1;
        partnerController.fallingBack = false;

        newsBannerY = -96 - 20;
        resultBannerX = -240;
        nitro = 4;
        nitroUsed = false;
        levelScore = 0;
        points = 0;
    }

    /**
     * Loads the stored top scores and compares the running score with all five entries: if it is
     * no higher than any of them, it returns to the main menu; otherwise it opens the name entry
     * form. Score 150 against entries 500, 400, 300, 200 and 100 beats the last one, so the form
     * opens.
     */
    public final void continueFromResult() {
        gameStarted = 1;
        midlet.menuCanvas.scrollOffset = 0;
        ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);
        if (score <= ScoreStore.playerScores[0]) {
            if (score <= ScoreStore.playerScores[1]) {
                if (score <= ScoreStore.playerScores[2]) {
                    if (score <= ScoreStore.playerScores[3]) {
                        if (score <= ScoreStore.playerScores[4]) {
                            midlet.menuCanvas.scrollOffset = 0;
                            midlet.menuCanvas.state = "menu";
                            midlet.display.setCurrent(midlet.menuCanvas);
                            // Set after switching, so the hideNotify that follows leaves the new
                            // screen in place.
                            midlet.switchingScreen = true;
                            return;
                        }
                    }
                }
            }
        }
        midlet.topScoreForm = new TopScoreForm(midlet);
        midlet.display.setCurrent(midlet.topScoreForm);
        midlet.switchingScreen = true;
    }

    public final void pointerReleased(int i, int j) {
        // Steering and boosting last only while a key or the screen is held.
        steerState = 0;
        boosting = false;
    }

    public final void pointerPressed(int i, int j) {
        if (!gameOver) {
            // The Menu tap only changes the menu state; the display switch happens at the end of
            // the method.
            if ((i > 0) && (i < 0 + 50) && (j > 320 - 20) && (j < 320)) {
                midlet.menuCanvas.menuIndex = 0;
                midlet.menuCanvas.state = "submenu";
            } else {
                // Tapping the 50x26 box just above the player's anchor fires an armed boost;
                // tapping higher steers up and tapping below playerY + 2 steers down, while input
                // is ignored during a slide.
                if (i > playerX - 25 && i < playerX - 25 + 50 && j > playerY - 24 && j < playerY - 24 + 26) {
                    if (nitroReady) {
                        if (nitro != 0) {
                            boosting = true;
                        }
                    }
                } else if (i > 0 && i < 240 && j > 0 && j < playerY - 24) {
                    if (!sliding) {
                        steerState = 2;
                    }
                } else if (i > 0 && i < 240 && j > playerY + 2 && j < 320) {
                    if (!sliding) {
                        steerState = 4;
                    }
                }
                return;
            }

        } else {
            // After game over any tap on the screen ends the level; the score tally is the same as
            // for FIRE and key 5.
            if (!((gameOver) && (i > 0) && (i < 240) && (j > 0) && (j < 320))) {
                return;
            }
            // Level score is 300 per progress step, 20 per point and 100 per nitro left: progress
            // 100, 200 points and 2 nitro give 30000 + 4000 + 200 = 34200.
            levelScore =
                    300 * midlet.gameCanvas.progress +
                    points * 20 + nitro * 100;
            score += levelScore;
            if (midlet.gameCanvas.levelEndFail) {
                midlet.menuCanvas.state = "gameunsuccess";
            }
            if (midlet.gameCanvas.levelEndSuccess) {
                midlet.menuCanvas.state = "scorecard";
                // A win moves to the next level; past level 3 the game is complete, otherwise the
                // stored highest unlocked level is raised if needed and saved.
                midlet.gameCanvas.level++;
                if (level > 3) {
                    midlet.menuCanvas.state = "gamesuccess";
                }
                if (level <= 3) {
                    if (ScoreStore.currentLevel < level) {
                        ScoreStore.currentLevel = level;
                    }
                    ScoreStore.saveLevel();
                }
            }
        }
        midlet.display.setCurrent(midlet.menuCanvas);
        midlet.switchingScreen = true;
    }

    public final void keyReleased(int i) {
        // Releasing any key drops steering and boost, so both work as hold-to-act.
        steerState = 0;
        boosting = false;
    }

    public final void keyPressed(int i) {

        // LEFT and RIGHT do nothing here.
        switch (getGameAction(i)) {
            // Steering is ignored during a slide; break falls out with no change.
            case UP: // moves the player up
                if (!sliding) {
                    steerState = 2;
                    return;
                }
                break;

            case LEFT:
                return;

            case RIGHT:
                return;

            case DOWN: // moves the player down
                if (!sliding) {
                    steerState = 4;
                    return;
                }
                break;

            // Before game over FIRE only fires an armed boost; after game over it tallies the
            // level and returns to the menu.
            case FIRE:
                if (nitroReady) {
                    if (nitro != 0) {
                        boosting = true;
                    }
                }
                if (gameOver) {
                    levelScore =
                            300 * midlet.gameCanvas.progress +
                            points * 20 +
                            nitro * 100;
                    score += levelScore;

                    if (midlet.gameCanvas.levelEndFail) {
                        midlet.menuCanvas.state = "gameunsuccess";
                    }
                    if (midlet.gameCanvas.levelEndSuccess) {
                        midlet.menuCanvas.state = "scorecard";

                        midlet.gameCanvas.level++;
                        if (level > 3) {
                            midlet.menuCanvas.state = "gamesuccess";
                        }

                        if (level <= 3) {
                            if (ScoreStore.currentLevel < level) {
                                ScoreStore.currentLevel = level;
                            }
                            ScoreStore.saveLevel();
                        }
                    }
                    midlet.display.setCurrent(midlet.menuCanvas);
                    midlet.switchingScreen = true;

                    return;
                }
                break;

            default:
                // soft key left
                if ((i == -6) || (i == KEY_STAR || i == -21 || i == 21)) {
                     if ((!paused) && (!gameOver)) {
                        midlet.menuCanvas.menuIndex = 0;
                        midlet.menuCanvas.state = "submenu";
                        midlet.display.setCurrent(midlet.menuCanvas);
                        midlet.switchingScreen = true;
                        return;
                      }
                }// soft key right or End
                else if ((i == -7) || (i == KEY_POUND || i == -22 || i == 22)) {
                    if (!gameOver) {
                        if (paused) {
                            paused = false;
                        } else if (!paused) {
                            paused = true;
                        }
                    }

                }
                // key 2
                else if (i == KEY_NUM2) {
                    if (!sliding) {
                        steerState = 2;
                    }
                } // key 4
                else if (i == KEY_NUM4) {
                } // key 5
                else if (i == KEY_NUM5) {
                    if (nitroReady) {
                        if (nitro != 0) {
                            boosting = true;
                        }
                    }
                    if (gameOver) {
                        levelScore =
                                300 * midlet.gameCanvas.progress +
                                points * 20 +
                                nitro * 100;
                        score += levelScore;

                        if (midlet.gameCanvas.levelEndFail) {
                            midlet.menuCanvas.state = "gameunsuccess";
                        }
                        if (midlet.gameCanvas.levelEndSuccess) {
                            midlet.menuCanvas.state = "scorecard";

                            midlet.gameCanvas.level++;
                            if (level > 3) {
                                midlet.menuCanvas.state = "gamesuccess";
                            }

                            if (level <= 3) {
                                if (ScoreStore.currentLevel < level) {
                                    ScoreStore.currentLevel = level;
                                }
                                ScoreStore.saveLevel();
                            }
                        }
                        midlet.display.setCurrent(midlet.menuCanvas);
                        midlet.switchingScreen = true;

                        return;
                    }
                } // key 6
                else if (i == KEY_NUM6) {
                } // key 8
                else if (i == KEY_NUM8) {

                    if (!sliding) {
                        steerState = 4;
                    }
                }
                break;
        }

    }
}
