/*
 * Runs the game as a full-screen MIDP canvas. The constructor loads every image, font strip, sound
 * and saved record, and input is then routed by M.GameScreen: menus and ad screens are handled
 * here, while other screens pass events to Game. A thread running run() repaints every 50 ms, and
 * paint clears to black before handing the Graphics to Game.draw. Board state lives in shared
 * fields: a 7x7 level grid copied from GameLevel layouts, one Bird in mBall per occupied cell, and
 * a selected cell in pos, posi and posj. gameReset rebuilds all of these whenever a level starts.
 * The class also fetches a banner ad over HTTP, shows it on the ad screens and opens links through
 * MIDlet.platformRequest.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Main extends Canvas implements Runnable {

    /**
     * Owning MIDlet; every external link goes through its platformRequest.
     */
    MIDlet mid;
    /**
     * Holds a single player (index 0), created in loadSound; SoundPlay, BgSoundPlay and SoundStop
     * take that index.
     */
    protected Player mp3player[];
    Game mGame = null;
    Display dis;
    Random mRand = new Random();
    boolean more = false;
    boolean Istouch = false;
    GameLevel mGameLevel;
    Bird[] mBall;
    /**
     * One Bird per grid cell, each parked at its cell's home position; ResetAnimation moves a
     * cell's bird back to that position.
     */
    Bird[][] tBall;
    Image mTex_Logo,mTex_Splash,mTexAbtUsTxt;
    Image[] mImg_Bg,mImg_Bird,mImg_LArrow,mImg_RArrow,mImg_Cloud,mImg_Back,mImg_levellock,
    mImg_Play,mImg_Option,mImg_Help,mImg_AbtUs,mImg_Exit,mImg_MoreGame,mImg_SoundOn,mImg_line;
    Image mImg_Box,mImg_Achi,mImg_playedtime,mImg_LevelBG,mImg_Button,mImg_MButton,
    mImg_Mode,mImg_PlayBorad,mImg_Level,mImg_HighS,mImg_Score,mImg_LevelD,mImg_Failed,mImg_PauseB,
    mImg_Cross,img_panelB,img_Time,img_selector[],img_nestSel[],mImg_HelPText,mImg_NewHighScore,mImg_Congr,mImg_ALevel,
    mImg_Paper,mImg_Test;
    Image[] mImg_Pause,mImg_Replay,mImg_Next,mImg_Resume,mImg_Menu1,mImg_Menu2,mImg_Arcade,mImg_TimeZone;
    Image[][] mImg_Circle,mImg_TestBird,mImg_BirdBack;
    Image mImg_BigBu, mImg_GameWin;
    Image[] mTex_Font,mTex_FontWhite;
    Image[] mImg_W,mImg_W1,mImg_W2,mImg_Count,mImg_FontW;

    /**
     * Highlighted entry on the current menu, counted from 1. Zero means nothing is highlighted, as
     * on the play screen or after a touch release on the main menu.
     */
    int mMenuSel = 1;
    int mMaxX, mMaxY;
    int ChangeDire,direction ,ccount,ccount1;
    int tcount1,tcount;
    float StartX, StartY,changeX, changeY;
    int SPosX, SPosY, LPosX, LPosY, row, col;
    int totalBall;
    /**
     * Page of the level-select grid, from 0 to 2; each page holds 10 levels, so the level number
     * is WorldofLevels*10 + SelCnt + 1.
     */
    public int WorldofLevels = 0;
    public int clearLevel, value, vcount;
    public int MaxSocre;
    StarAnimation mStarAni[];
    StarAnimation mWingAni;
    /**
     * One high score per slot; the 60 entries match the records InitDataBase writes and reads.
     */
    int[] mHscore = new int[60];
    boolean isChangeR, isChangeL, isChangeU, isChangeD;
    public boolean isNew;
    public boolean isBlast, isAngle;
    public float BlastX, BlastY;
    public int BlastCounter, BlastLimit;
    public int timecount;
    /**
     * Index into mBall of the bird being moved, or -1 when none is moving; tempMoveBall keeps that
     * index once a direction key has been accepted.
     */
    public int mLsel, mRsel, MoveBall, tempMoveBall;
    /**
     * Current board: a non-zero cell holds a bird, and it is copied from a GameLevel layout by
     * setLevel or setTLevel.
     */
    public int level[][] = new int[7][7];
   /**
    * Random start angle per bird slot, one of 0, 90, 180, 270 or 360, drawn again by initGame and
    * gameReset.
    */
   public int Direction[] = new int[15];
    public float mWingx[] = new float[5];
    public float mWingy[] = new float[5];
    public int GameMode;
    public int mScore, bgcount;
    public int mLevel,mTLevel;
    /**
     * pos is the 1-based row-major index of the selected cell (row*7 + col + 1); posi and posj are
     * its row and column. DiffX and DiffY offset a bird from the corner of its cell.
     */
    int posi = 0, posj = 0, pos = 0, DiffX, DiffY;
    database mDb;
    String newCallbackId;
    String ZONEID = "ZONE_ID";
    String incomming;
    String outgoing;
    Image mTexAdd2;
    Image mTexAdd1;
    String URL;
    Image download, skip, exitad;
    public boolean morelink, Adlink;
    boolean exitch;
    /**
     * Screen size taken once at construction; the ad-screen hit tests use these values instead of
     * calling getWidth and getHeight again.
     */
    int TX, TY;
    boolean sk = false;
    Image helicopter;
    Image[] heli_blades;
    /**
     * The helicopter starts 65 px left of the screen edge; gameReset puts it back there.
     */
    int heli_X = -65;
    int heli_Y;
    int heli_cnt;
    /**
     * Static so that the end-of-app ad setup is shared by every instance and built only once.
     */
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    /**
     * Set before the end ad is shown, so any later request returns early and the ad manager is
     * never created twice.
     */
    static boolean isEndInstanceRunning = false;

    public Main(MIDlet midlet) {
        mid = midlet;
        // Full-screen mode is set before the size is read, so mMaxX and mMaxY cover the whole
        // display and not the area left after soft-key bars.
        setFullScreenMode(true);
        mMaxX = this.getWidth();
        mMaxY = this.getHeight();
        // The game opens on the logo screen; LoadADImg sets this again during load.
        M.GameScreen = M.GameLogo;
         TX = mMaxX;
        TY = mMaxY;

        // load catches its own exceptions, so a failure there still lets the fonts load. A failure
        // in LoadFont or LoadSelector skips everything after it, including sound.
        try {
            load();
           LoadFont();
            LoadSelector();
            loadSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds every shared object in dependency order. Game is created first because initGame calls
     * its XPos and YPos. mImg_Box, GameLevel, mBall and tBall must all exist before initGame,
     * which sizes cells from the box image. The database is opened last, after the board exists.
     */
    void load() {
        try {

            int i, j;
            mGame = new Game(this);
            mTex_Logo= add("gameneeti.jpg");
            mImg_Bg = new Image[4];
            mImg_Bg[0] = add("bg.jpg");
            mImg_Bg[1] = add("2.jpg");
            mImg_Bg[2] = add("3.jpg");
            mImg_Bg[3] = add("4.jpg");
            mImg_Box = add("box.jpg");

            mImg_Bird = new Image[3];
            mImg_Circle = new Image[3][4];
            mImg_BirdBack = new Image[3][4];
            mImg_TestBird = new Image[3][4];

            mImg_Bird[0] = add("first_bird_0.png");
            mImg_Bird[1] = add("sec_bird_0.png");
            mImg_Bird[2] = add("third_bird_0.png");



            // Each bird has a base image plus three rotated copies: index 1 is turned 180 degrees,
            // index 2 is turned 90 and index 3 is turned 270.
            mImg_Circle[0][0] = add("first_bird_2.png");
            mImg_Circle[0][1] = addRotate(mImg_Circle[0][0], Sprite.TRANS_ROT180);
            mImg_Circle[0][2] = addRotate(mImg_Circle[0][0], Sprite.TRANS_ROT90);
            mImg_Circle[0][3] = addRotate(mImg_Circle[0][0], Sprite.TRANS_ROT270);

            mImg_Circle[1][0] = add("sec_bird_2.png");
            mImg_Circle[1][1] = addRotate(mImg_Circle[1][0], Sprite.TRANS_ROT180);
            mImg_Circle[1][2] = addRotate(mImg_Circle[1][0], Sprite.TRANS_ROT90);
            mImg_Circle[1][3] = addRotate(mImg_Circle[1][0], Sprite.TRANS_ROT270);

            mImg_Circle[2][0] = add("third_bird_2.png");
            mImg_Circle[2][1] = addRotate(mImg_Circle[2][0], Sprite.TRANS_ROT180);
            mImg_Circle[2][2] = addRotate(mImg_Circle[2][0], Sprite.TRANS_ROT90);
            mImg_Circle[2][3] = addRotate(mImg_Circle[2][0], Sprite.TRANS_ROT270);

            mImg_BirdBack[0][0] = add("first_bird_1.png");
            mImg_BirdBack[0][1] = addRotate(mImg_BirdBack[0][0], Sprite.TRANS_ROT180);
            mImg_BirdBack[0][2] = addRotate(mImg_BirdBack[0][0], Sprite.TRANS_ROT90);
            mImg_BirdBack[0][3] = addRotate(mImg_BirdBack[0][0], Sprite.TRANS_ROT270);

            mImg_BirdBack[1][0] = add("sec_bird_1.png");
            mImg_BirdBack[1][1] = addRotate(mImg_BirdBack[1][0], Sprite.TRANS_ROT180);
            mImg_BirdBack[1][2] = addRotate(mImg_BirdBack[1][0], Sprite.TRANS_ROT90);
            mImg_BirdBack[1][3] = addRotate(mImg_BirdBack[1][0], Sprite.TRANS_ROT270);

            mImg_BirdBack[2][0] = add("third_bird_1.png");
            mImg_BirdBack[2][1] = addRotate(mImg_BirdBack[2][0], Sprite.TRANS_ROT180);
            mImg_BirdBack[2][2] = addRotate(mImg_BirdBack[2][0], Sprite.TRANS_ROT90);
            mImg_BirdBack[2][3] = addRotate(mImg_BirdBack[2][0], Sprite.TRANS_ROT270);

            helicopter = add("helicoptor.png");
            heli_blades = new Image[3];
            heli_blades[0] = add("helicopter0.png");
            heli_blades[1] = add("helicopter1.png");
            heli_blades[2] = add("helicopter2.png");

            mImg_LArrow = new Image[2];
            mImg_LArrow[0] = add("left0.png");
            mImg_LArrow[1] = add("left1.png");

            mImg_RArrow = new Image[2];
            // The right arrow is not a separate resource; both frames are the left arrow turned
            // 180 degrees.
            mImg_RArrow[0] = addRotate(mImg_LArrow[0], Sprite.TRANS_ROT180);
            mImg_RArrow[1] = addRotate(mImg_LArrow[1], Sprite.TRANS_ROT180);

            mImg_Achi = add("achi.png");
            mImg_playedtime = add("playedtime.png");
            mTex_Splash = add("splash.jpg");
            mImg_LevelBG = add("levelbg.png");

            mImg_levellock = new Image[2];
            mImg_levellock[0] = add("nest0.png");
            mImg_levellock[1] = add("nest1.png");

            mImg_Button = add("button.png");

            mImg_Back = new Image[2];
            mImg_Back[0] = add("back0.png");
            mImg_Back[1] = add("back1.png");


            mImg_MButton = add("menubutton.png");
            mImg_Play = new Image[2];
            mImg_Play[0] = add("play0.png");
            mImg_Play[1] = add("play1.png");

            mImg_Option = new Image[2];
            mImg_Option[0] = add("option0.png");
            mImg_Option[1] = add("option1.png");

            mImg_MoreGame = new Image[2];
            mImg_MoreGame[0] = add("moregames0.png");
            mImg_MoreGame[1] = add("moregames1.png");

            mImg_Help = new Image[2];
            mImg_Help[0] = add("help0.png");
            mImg_Help[1] = add("help1.png");

            mImg_AbtUs = new Image[2];
            mImg_AbtUs[0] = add("aboutus0.png");
            mImg_AbtUs[1] = add("aboutus1.png");

            mImg_Exit = new Image[2];
            mImg_Exit[0] = add("exit0.png");
            mImg_Exit[1] = add("exit1.png");
             mTexAbtUsTxt = add("aboutus_text.png");

            mImg_TimeZone = new Image[2];
            mImg_TimeZone[0] = add("timezone0.png");
            mImg_TimeZone[1] = add("timezone1.png");

            mImg_Arcade = new Image[2];
            mImg_Arcade[0] = add("arcade0.png");
            mImg_Arcade[1] = add("arcade1.png");

            mImg_Mode = add("mode.png");

            mImg_Menu2 = new Image[2];
            mImg_Menu2[0] = add("menu2.png");
            mImg_Menu2[1] = add("menu22.png");

            mImg_PlayBorad = add("board2.png");

            mImg_Replay = new Image[2];
            mImg_Replay[0] = add("retry0.png");
            mImg_Replay[1] = add("retry1.png");

            mImg_Level = add("level.png");

            mImg_HighS = add("highscore.png");
            mImg_Score = add("score.png");

            mImg_Pause = new Image[2];
            mImg_Pause[0] = add("pause0.png");
            mImg_Pause[1] = add("pause1.png");

            mImg_LevelD = add("leveldone.png");

            mImg_Failed = add("failed.png");
            mImg_Next = new Image[2];
            mImg_Next[0] = add("next0.png");
            mImg_Next[1] = add("next1.png");

            mImg_PauseB = add("pauseboard.png");

            mImg_Resume = new Image[2];
            mImg_Resume[0] = add("resume0.png");
            mImg_Resume[1] = add("resume1.png");

            mImg_Menu1 = new Image[2];
            mImg_Menu1[0] = add("menu0.png");
            mImg_Menu1[1] = add("menu1.png");

            mImg_SoundOn = new Image[2];
            mImg_SoundOn[0] = add("soundeffect1.png");
            mImg_SoundOn[1] = add("soundon.png");

            mImg_BigBu=add("bigbu.jpg");
            mImg_Cross=add("cross.png");
            img_panelB = add("panelbig.png");
            img_Time = add("time.png");
            mImg_HelPText = add("help.png");
            mImg_ALevel=add("thlevel.png");
            mImg_NewHighScore= add("newhigh.png");
            mImg_Congr= add("congra.png");

            mImg_Cloud = new Image[8];
            // Loads cloud0.png to cloud7.png in order, so index i always matches file number i.
            for (i = 0; i < 8; i++) {
                mImg_Cloud[i] = add("cloud" + i + ".png");
            }



            mImg_line = new Image[4];
                mImg_line[0] = add("line.png");
                mImg_line[1] = addRotate(mImg_line[0], Sprite.TRANS_ROT180);
                mImg_line[2] = addRotate(mImg_line[0], Sprite.TRANS_ROT90);
                mImg_line[3] = addRotate(mImg_line[0], Sprite.TRANS_ROT270);
            mImg_Count = new Image[4];
            mImg_Count[0] = add("01.png");
            mImg_Count[1] = add("02.png");
            mImg_Count[2] = add("03.png");
            mImg_Count[3] = add("go.png");

            // A pool of 500 animation objects, allocated up front so nothing needs to be created
            // during play.
            mStarAni = new StarAnimation[500];
            for (i = 0; i < mStarAni.length; i++) {
                mStarAni[i] = new StarAnimation();
            }
            mGameLevel = new GameLevel();
            mBall = new Bird[15];
            for (i = 0; i < mBall.length; i++) {
                mBall[i] = new Bird();
            }
            // Fills all 49 cells whether or not they are occupied, so ResetAnimation can address
            // any row and column.
            tBall= new Bird[7][7];
                for(i=0;i<7;i++)
                    for(j=0;j<7;j++)
            {
                 tBall[i][j] = new Bird();
             }
              mWingAni = new StarAnimation();
                // initGame runs before InitDataBase, so the board is laid out before clearLevel
                // and the high scores are loaded.
                initGame();
                // Replaces the pool built above with a fresh set of 500 objects.
                mStarAni = new StarAnimation[500];

            for (i = 0; i < mStarAni.length; i++) {
                mStarAni[i] = new StarAnimation();
            }
            // The bundled ad images must load before the ad screens draw them; GameAD and
            // backHandleAd call getWidth on them directly.
            LoadADImg();
            mDb = new database();
            InitDataBase();
        } catch (Exception e) {
            System.out.println("Crashed Hereeeeee  ");
            e.printStackTrace();
        }
    }

    /**
     * Cuts each font strip into 10 slices of equal width: slice i starts at i*width/10. For a 200
     * px strip, each slice is 20 px wide and slice 3 starts at x = 60. Any width left over when
     * the strip is not a multiple of 10 is dropped from the right end.
     */
    void LoadFont() {
        mTex_Font = new Image[10];
        mTex_FontWhite = new Image[10];

        Image strip = add("fontstrip.png");
        int i;
        for (i = 0; i < mTex_Font.length; i++) {
            mTex_Font[i] = Image.createImage(strip, i * strip.getWidth() / mTex_Font.length, 0, strip.getWidth() / mTex_Font.length, strip.getHeight(), 0);
        }
       strip = add("fontwhite.png");
        for (i = 0; i < mTex_FontWhite.length; i++) {
            mTex_FontWhite[i] = Image.createImage(strip, i * strip.getWidth() / mTex_FontWhite.length, 0, strip.getWidth() / mTex_FontWhite.length, strip.getHeight(), 0);
       }
    }

    /**
     * Both entries of each array are loaded from the same resource, so code may index either one
     * and draw the same image.
     */
    void LoadSelector() {
        img_selector = new Image[2];
        img_nestSel = new Image[2];
        for (int i = 0; i < img_selector.length; i++) {
            img_selector[i] = add("Selector.png");
    }
        for (int i = 0; i < img_nestSel.length; i++) {
            img_nestSel[i] = add("nestsel.png");
        }
    }

     /**
      * Creates the player straight from a bundled WAV. It is not realized here; start() realizes
      * and prefetches it on the first play.
      */
     public void loadSound() throws IOException, MediaException {
         mp3player = new Player[1];
        mp3player[0] = Manager.createPlayer(this.getClass().getResourceAsStream("/col.WAV"),
                "audio/x-wav");

    }

    /**
     * Every press marks touch input, which keyPressed clears, so other code can tell the last
     * input method. Menu and ad screens are handled here, and every other screen goes to Game with
     * event code 0.
     */
    public void pointerPressed(int x, int y) {
        Istouch = true;
        if (M.GameScreen == M.GameMenu) {
            HandleMenu(0, x, y);
        } else if (M.GameScreen == M.GameADD1 || M.GameScreen == M.GameADD2) {
            backHandleAd(0, x, y);
        } else {
            mGame.TouchEvent(0, x, y);

        }

    }

    /**
     * Drags go to Game on every screen, including menus, with event code 1.
     */
    protected void pointerDragged(int x, int y) {
        mGame.TouchEvent(1, x, y);
    }

    /**
     * Releases mirror pointerPressed's routing but with event code 2. The main menu and the ad
     * screens act on release, not on press.
     */
    public void pointerReleased(int x, int y) {
        if (M.GameScreen == M.GameMenu) {
            HandleMenu(2, x, y);
        } else if (M.GameScreen == M.GameADD1 || M.GameScreen == M.GameADD2) {
            backHandleAd(2, x, y);
        } else {
            mGame.TouchEvent(2, x, y);

        }

    }

    protected void keyReleased(int key) {
    }

    /**
     * Soft keys are compared as raw key codes against M.LEFT and M.RIGHT before the game-action
     * switch. A key code that matches both can trigger both blocks in one press.
     */
    protected void keyPressed(int key) {

        int gameKey = getGameAction(key);
        Istouch = false;

        // Left soft key: on the results screens it returns to the menu and sets the timer digit
        // back to 60. In play it stops the sound and pauses, highlighting the first pause entry.
        if (key == M.LEFT) {
            switch (M.GameScreen) {
                case M.GameOver:
                case M.GameLevComplete:
                    mMenuSel = 1;
                    mGame.DigiCnt = 60;
                    M.GameScreen = M.GameMenu;
                    break;
                case M.GamePlay:
                    SoundStop(0);
                    mMenuSel=0;
                    M.GameScreen = M.GamePause;
                    mMenuSel=1;
                    break;
                  case M.GameADD1:
                case M.GameADD2:
                     HandleAD(key, gameKey, 0);
                    break;
            }

        }

        // Right soft key acts as retry or back. On the results screens it clears the timer
        // counters and replays. On Help and About it returns to Options. On the sub-menus it
        // returns to the main menu. In play it restarts the level.
        if (key == M.RIGHT) {
            switch (M.GameScreen) {
                case M.GameOver:
                case M.GameLevComplete:
                    if (M.GameScreen == M.GameLevComplete) {
                        isNew = false;
                    }
                    ccount=0;tcount=0;tcount1=0;ccount1=0;
                    mGame.DigiCnt = 60;
                    gameReset();
                    M.GameScreen = M.GamePlay;
                    break;
                case M.GameHelp:
                case M.GameAbtUs:
                    M.GameScreen = M.GameOption;
                    break;
                case M.GameNewMenu:
                case M.GameOption:
                case M.GameLevelMenu:
                    mGame.SelCnt = 0;
                    M.GameScreen = M.GameMenu;
                    break;
                case M.GamePlay:
                    gameReset();
                    M.GameScreen = M.GamePlay;
                    break;
                      case M.GameADD1:
                case M.GameADD2:
                     HandleAD(key, gameKey, 0);
                    break;
            }
              // Menu screens always start with the first entry highlighted; play uses 0 for no
              // highlight.
              if(M.GameScreen != M.GamePlay)
                mMenuSel = 1;
            else
                    mMenuSel = 0;

        }



        // Arrow keys move the highlight on each menu and wrap at both ends. For example, DOWN on
        // main-menu entry 4 goes back to 1, and UP on pause entry 1 goes to 3.
        switch (gameKey) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.LEFT:
            case Canvas.RIGHT:
                switch (M.GameScreen) {
                    case M.GameMenu:
                        if (gameKey == DOWN) {
                            mMenuSel++;
                            if (mMenuSel > 4) {
                                mMenuSel = 1;
                            }
                        }

                        if (gameKey == UP) {
                            mMenuSel--;
                            if (mMenuSel < 1) {
                                mMenuSel = 4;
                            }
                        }
                        break;
                    case M.GamePause:
                        if (gameKey == DOWN) {
                            mMenuSel++;
                            if (mMenuSel > 3) {
                                mMenuSel = 1;
                            }
                        }

                        if (gameKey == UP) {
                            mMenuSel--;
                            if (mMenuSel < 1) {
                                mMenuSel = 3;
                            }
                        }
                        break;
                     case M.GameNewMenu:
                        if (gameKey == DOWN) {
                            mMenuSel++;
                            if (mMenuSel > 2) {
                                mMenuSel = 1;
                            }
                        }

                        if (gameKey == UP) {
                            mMenuSel--;
                            if (mMenuSel < 1) {
                                mMenuSel = 2;
                            }
                        }
                        break;
                      case M.GameOption:
                        if (gameKey == DOWN) {
                            mMenuSel++;
                            if (mMenuSel > 3) {
                                mMenuSel = 1;
                            }
                        }

                        if (gameKey == UP) {
                            mMenuSel--;
                            if (mMenuSel < 1) {
                                mMenuSel = 3;
                            }
                        }
                        break;
                       case M.GamePlay:
                        // Clears the mover before calling mGame.check; a move is applied only if
                        // that call leaves MoveBall non-negative.
                        tempMoveBall = -1;
                        MoveBall = -1;

                        isAngle = false;
                         mGame.check();
                            // DelayCnt must exceed 10, and accepting a move sets it to 0, so moves
                            // are rate-limited. Each direction sets a velocity of M.MoveBird on
                            // one axis and records a code in direction: 1 for right, 2 for left, 3
                            // for up, 4 for down.
                            if(MoveBall>=0)
                                if (mGame.DelayCnt > 10)
                        {
                        if (gameKey == Canvas.RIGHT) {
                            isAngle = true;
                             ChangeDire = M.Right;
                            direction=1;
                            mGame.ImageType = M.Right;
                            mBall[MoveBall].vx = M.MoveBird;
                        }
                        if (gameKey == Canvas.LEFT) {
                            isAngle = true;
                             ChangeDire = M.Left;
                             direction=2;
                            mGame.ImageType = M.Left;
                            mBall[MoveBall].vx = -M.MoveBird;
                        }
                        if (gameKey == Canvas.DOWN) {
                            isAngle = true;
                             ChangeDire = M.Down;
                             direction=4;
                            mBall[MoveBall].vy = M.MoveBird;
                            mGame.ImageType = M.Down;
                            } else if (gameKey == Canvas.UP) {
                            isAngle = true;
                             ChangeDire = M.Up;
                             direction=3;
                            mBall[MoveBall].vy = -M.MoveBird;
                             mGame.ImageType = M.Up;
                        }
                            mGame.DelayCnt = 0;
                    }
                        // tempMoveBall keeps the mover only if a direction was actually taken.
                        if (isAngle) {
                            tempMoveBall = MoveBall;
                        }
                        break;
                     case M.GameLevelMenu:
                        // The level grid is 10 cells per page in two rows of five, with SelCnt
                        // running from 0 to 9. UP or DOWN jumps by 5 and is undone if it would
                        // leave the range. RIGHT past 9 moves to the next page at cell 0, and LEFT
                        // below 0 moves to the previous page at cell 9. Pages stop at 0 and 2; for
                        // example, page 0 cell 9 plus RIGHT gives page 1 cell 0.
                        switch (gameKey) {
                            case Canvas.UP:
                                mGame.SelCnt -= 5;
                                if (mGame.SelCnt < 0) {
                                    mGame.SelCnt += 5;
                                }
                                break;
                            case Canvas.DOWN:
                                mGame.SelCnt += 5;
                                if (mGame.SelCnt > 9) {
                                    mGame.SelCnt -= 5;
                                }
                                break;
                            case Canvas.RIGHT:
                                mGame.SelCnt += 1;
                                if (mGame.SelCnt > 9)
                                {
                                    mGame.SelCnt = 9;
                                    if(WorldofLevels != 2)
                                    {
                                        WorldofLevels++;
                                        mGame.SelCnt = 0;
                                    }
                                }
                                break;
                            case Canvas.LEFT:
                                mGame.SelCnt -= 1;
                                if (mGame.SelCnt < 0)
                                {
                                    mGame.SelCnt = 0;
                                    if(WorldofLevels != 0)
                                    {
                                        WorldofLevels--;
                                        mGame.SelCnt = 9;
                                    }
                                }
                                break;
                        }
                        break;
                    case M.GameWin:
                        if (gameKey == DOWN) {
                            mMenuSel++;
                            if (mMenuSel > 2) {
                                mMenuSel = 1;
                            }
                        }

                        if (gameKey == UP) {
                            mMenuSel--;
                            if (mMenuSel < 1) {
                                mMenuSel = 2;
                            }
                        }
                        break;


                }
                break;
            case Canvas.FIRE:
                switch (M.GameScreen) {
                    case M.GameMenu:
                        // FIRE on the main menu: 1 opens mode select, 2 opens the store page, 3
                        // opens Options, and 4 shows the exit ad screen.
                        switch (mMenuSel) {
                            case 1:
                                M.GameScreen = M.GameNewMenu;
                                break;
                             case 2:
                                moregames("http://store.ovi.com/publisher/SamplePublisher");
                                break;
                            case 3:
                                M.GameScreen = M.GameOption;
                                break;
                            case 4:
                                M.GameScreen = M.GameADD2;
                                break;
                        }
                        break;
                    case M.GamePause:
                        switch (mMenuSel) {
                            case 1:
                                M.GameScreen = M.GameMenu;
                                break;
                            case 2:
                                M.GameScreen = M.GamePlay;
                                break;
                            case 3:
                                M.soundOn = !M.soundOn;
                                break;
                        }
                        break;

                    case M.GameNewMenu:
                        // Mode 1 goes to level select. Mode 2 starts at timed level 1; the
                        // counters are cleared after gameReset, so the timer restarts even if
                        // gameReset kept it.
                        switch (mMenuSel) {
                            case 1:
                                GameMode = 1;
                                M.GameScreen = M.GameLevelMenu;
                                break;
                            case 2:
                                GameMode = 2;
                                mTLevel=1;
                                gameReset();
                                tcount1=0;tcount=0;ccount=0;ccount1=0;
                                mGame.DigiCnt = 60;
                                M.GameScreen = M.Going2Play;
                                break;
                        }
                        break;
                    case M.GameOption:
                        switch (mMenuSel) {
                            case 1:
                                M.soundOn = !M.soundOn;

                                break;
                            case 2:
                                M.GameScreen = M.GameAbtUs;
                                break;
                            case 3:

                                M.GameScreen = M.GameHelp;
                                break;
                        }
                        break;
                    case M.GamePlay:
                        {
                            // move the selection to the next occupied cell, wrapping around once
                            boolean searching = true;
                            int cellIndex = 0;
                            for (int pass = 0; searching && pass < 2; pass++) {
                                if (pass == 1) {
                                    pos = -1;
                                    cellIndex = 0;
                                }
                                for (int i = 0; searching && i < row; i++) {
                                    for (int j = 0; searching && j < col; j++) {
                                        cellIndex++;
                                        if (cellIndex > pos && level[i][j] != 0) {
                                            posi = i;
                                            posj = j;
                                            pos = cellIndex;
                                            searching = false;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                // FIRE on a completed level moves to the next level of the current mode. The level
                // number is increased before gameReset, so the next layout is loaded.
                case M.GameLevComplete:
                        ccount=0;tcount=0;tcount1=0;ccount1=0;
                        mGame.DigiCnt = 60;
                        if(GameMode==1)
                        mLevel++;
                        if(GameMode==2)
                            mTLevel++;
                        gameReset();
                        M.GameScreen = M.GamePlay;
                        break;
                    case M.GameLevelMenu:
                        // For example, page 1 cell 4 gives level 15. A level can only be started
                        // if it is at most clearLevel, the highest unlocked level read from the
                        // database.
                        mLevel=WorldofLevels*10+mGame.SelCnt+1;

                        if (mLevel <= clearLevel) {
                            gameReset();
                            M.GameScreen = M.Going2Play;
                        }
                        break;

                     case M.GameWin:
                        if (mMenuSel == 1) {
                            M.GameScreen = M.GameMenu;
                            break;
                        }
                        moregames("http://store.ovi.com/publisher/SamplePublisher");
                        break;

                }
                 // After FIRE, menu screens highlight their first entry. Play, the info screens,
                 // the countdown and level select use 0, because their highlight comes from other
                 // state.
                 if (M.GameScreen != M.GamePlay && M.GameScreen != M.GameHelp &&  M.GameScreen != M.GameAbtUs && M.GameScreen != M.Going2Play && M.GameScreen != M.GameLevelMenu) {
                            mMenuSel = 1;
                       }
                        else {
                         mMenuSel = 0;
                            }
                break;

        }

    }

    public void paint(Graphics g) {
        

            // Both branches set black, so every frame begins as a full black clear before Game
            // draws over it.
            if(M.GameScreen==M.GameLogo)
            g.setColor(0, 0, 0);
            else
          g.setColor(0, 0, 0);

        g.fillRect(0, 0, getWidth(), getHeight());
        if (mGame != null) {
            mGame.draw(g);
        }

    }

    /**
     * Repaints about 20 times a second. An interrupt is ignored and the loop never ends, so this
     * thread runs for the life of the application.
     */
    public void run() {
        

        while (true) {
            try {
                Thread.sleep(50);
               repaint();


            } catch (InterruptedException ie) {
            }
        }
    }
     /**
      * Plays only while sound is enabled. Any player failure, including a bad index, is swallowed.
      */
     public void SoundPlay(int sound) {
        try {
                if (M.soundOn) {
                    mp3player[sound].start();
                }
        } catch (Exception e) {
        }
    }

     /**
      * Starts the player and then sets the loop count to -1, which in the media API means repeat
      * forever. Errors are swallowed, as in SoundPlay.
      */
     public void BgSoundPlay(int sound) {


        try {
            if (M.soundOn)
            {
                mp3player[sound].start();
                mp3player[sound].setLoopCount(-1);
            }

        } catch (Exception e) {
        }



    }
     /**
      * Stops regardless of the sound setting, so turning sound off mid-level does not leave a
      * track running.
      */
     public void SoundStop(int sound) {


        try {

mp3player[sound].stop();

        } catch (Exception e) {
        }

    }

    

     /**
      * Loads a resource from the root of the application archive by adding a leading slash. On
      * failure it prints the name and returns null, so a missing file shows up later where the
      * image is used.
      */
     Image add(String ID) {
        Image image = null;
        try {
            String s = "/" + ID;
            image = Image.createImage(s);


        } catch (Exception e) {
            System.out.println("image    " + ID);
        }

        return image;
    }
     /**
      * Returns the whole image with a Sprite transform applied, or null if it fails; a null input
      * also yields null.
      */
     Image addRotate(Image img, int Rotate) {
        Image image = null;
        try {
            image = Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(), Rotate);
        } catch (Exception e) {
        }
        return image;
    }

    

    /**
     * On press (event 0) it highlights the button under the finger, or none. On release (event 2)
     * it runs the action chosen at press, provided the release also lands on a button. It then
     * clears the highlight. Buttons are stacked from 48% of the screen height, one button height
     * plus 10 px apart.
     */
    boolean HandleMenu(int event, int x, int y) {
        if (event == 0) {
            mMenuSel = 0;
            for (int i = 0; i < 4; i++) {
                // Both branches run the same hit test. The split only matters on release, where
                // even indexes (1 and 3) open screens and odd ones (2 and 4) open links or the
                // exit ad.
                if (i != 1 && i != 3 && i != 5) {
                    if (mGame.CircRectsOverlap(mMaxX / 2, mGame.YPos(0.48f) + i * (mImg_MButton.getHeight() + 10), mImg_MButton.getWidth() / 2, mImg_MButton.getHeight() / 2, x, y, 5)) {
                        mMenuSel = i + 1;

                    }
                } else {
                    if (mGame.CircRectsOverlap(mMaxX / 2, mGame.YPos(0.48f) + i * (mImg_MButton.getHeight() + 10), mImg_MButton.getWidth() / 2, mImg_MButton.getHeight() / 2, x, y, 5)) {
                        mMenuSel = i + 1;

                    }
                }
            }

        }
        if (event == 2) {
            for (int i = 0; i < 4; i++) {
                if (i != 1 && i != 3 && i != 5) {
                    if (mGame.CircRectsOverlap(mMaxX / 2, mGame.YPos(0.48f) + i * (mImg_MButton.getHeight() + 10), mImg_MButton.getWidth() / 2, mImg_MButton.getHeight() / 2, x, y, 5)) {
                        if (mMenuSel == 1) {
                            M.GameScreen = M.GameNewMenu;
                        } else if (mMenuSel == 3) {
                         M.GameScreen = M.GameOption;

                        }
                    }
                } else {
                    if (mGame.CircRectsOverlap(mMaxX / 2, mGame.YPos(0.48f) + i * (mImg_MButton.getHeight() + 10), mImg_MButton.getWidth() / 2, mImg_MButton.getHeight() / 2, x, y, 5)) {
                        if (mMenuSel == 2) {
                            moregames("http://store.ovi.com/publisher/SamplePublisher");
                        }
                        if (mMenuSel == 4) {
                            M.GameScreen = M.GameADD2;
                        }
                    }
                }
            }

            mMenuSel = 0;
        }
        return true;
    }

 

    /**
     * Sets up the first board at load time. Cell pitch is the box size minus 15, so neighbouring
     * cells overlap by 15 px, and DiffX and DiffY are half the box minus 5. For example, a 60 px
     * box gives DiffX 25 and pitch 45, so column 2 sits at XPos(-1) + 25 + 90. Birds are placed in
     * row-major order, and totalBall is their count.
     */
    public void initGame() {
          int i, j, k = 0;
         row = 7;
          col = 7;
          MoveBall=-1;
          mLsel=0;
          mRsel=0;
          BlastLimit=0;
          BlastX=-1;
          BlastY=-1;
          bgcount=0;
          MaxSocre=60;
          timecount=3;
          WorldofLevels=0;
          tempMoveBall=-1;


         DiffX=mImg_Box.getWidth()/2-5;
         DiffY=mImg_Box.getHeight()/2-5;

        for (i = 0; i < 15; i++) {
            // nextInt(5) yields 0 to 4; the default case covers 4, giving 0 degrees.
            switch(mRand.nextInt(5))
            {
                case 0:
                    Direction[i] = 90;
                    break;
                case 1:
                     Direction[i] = 180;
                    break;
                case 2:
                    Direction[i] = 270;
                    break;
                case 3:
                    Direction[i] = 360;
                    break;
                default:
                     Direction[i] = 0;
            }

        }


        // Copies layout 1 directly because mLevel is still 0 here, and setLevel has no case for 0
        // and leaves this copy unchanged.
        for (i = 0; i < row; i++) {
            for (j = 0; j < col; j++) {
                level[i][j] =mGameLevel.level1[i][j] ;
                tBall[i][j].set(mGame.XPos(-1.0f) + DiffX + j * (mImg_Box.getWidth() - 15) , mGame.YPos(1.0f) + DiffY + i * (mImg_Box.getHeight() - 15), 0, 0, true);

            }
        }
          for(i=0;i<row;i++)
          {
              for(j=0;j<col;j++)
              {
                if(level[i][j]!=0)
                {
                    // Bird k goes to the k-th occupied cell. A layout must have at most 15
                    // non-zero cells, because mBall has 15 entries.
                    mBall[k].set(mGame.XPos(-1.0f) + DiffX + j * (mImg_Box.getWidth() - 15) , mGame.YPos(1.0f) + DiffY + i * (mImg_Box.getHeight() - 15), 0, 0, false);
                    // Starting rotation from 0 to 3 selects one of the four rotated frames loaded
                    // for each bird.
                    mBall[k].mRotate = Math.abs(mRand.nextInt(4));
                    k++;


                }

              }
          }

        mScore=0;
        value=90;
        vcount=0;
        BlastCounter=0;
        GameMode=1;
        totalBall=k;
        isBlast=false;
        isNew=false;
        isChangeD=false;
        isChangeU=false;
        isChangeL=false;
        isChangeR=false;
         setLevel() ;

}

            /**
             * Copies the layout for mLevel (1 to 30) into level. Any other value matches no case
             * and leaves the board unchanged.
             */
            void setLevel(){
     int i,j;
     for(i=0;i<row;i++){
         for(j=0;j<col;j++){
            switch(mLevel){
                case 1:
                   level[i][j]=mGameLevel.level1[i][j];
                   break;
                 case 2:
                   level[i][j]=mGameLevel.level2[i][j];
                   break;
                 case 3:
                   level[i][j]=mGameLevel.level3[i][j];
                   break;
                 case 4:
                   level[i][j]=mGameLevel.level4[i][j];
                   break;
                 case 5:
                   level[i][j]=mGameLevel.level5[i][j];
                   break;
                case 6:
                   level[i][j]=mGameLevel.level6[i][j];
                   break;
                 case 7:
                   level[i][j]=mGameLevel.level7[i][j];
                   break;
                 case 8:
                   level[i][j]=mGameLevel.level8[i][j];
                   break;
                 case 9:
                   level[i][j]=mGameLevel.level9[i][j];
                   break;
               case 10:
                   level[i][j]=mGameLevel.level10[i][j];
                   break;
               case 11:
                   level[i][j]=mGameLevel.level11[i][j];
                   break;
                 case 12:
                   level[i][j]=mGameLevel.level12[i][j];
                   break;
                 case 13:
                   level[i][j]=mGameLevel.level13[i][j];
                   break;
                 case 14:
                   level[i][j]=mGameLevel.level14[i][j];
                   break;
                 case 15:
                   level[i][j]=mGameLevel.level15[i][j];
                   break;
                   case 16:
                   level[i][j]=mGameLevel.level16[i][j];
                   break;
               case 17:
                   level[i][j]=mGameLevel.level17[i][j];
                   break;
                 case 18:
                   level[i][j]=mGameLevel.level18[i][j];
                   break;
                 case 19:
                   level[i][j]=mGameLevel.level19[i][j];
                   break;
                 case 20:
                   level[i][j]=mGameLevel.level20[i][j];
                   break;
           case 21:
                   level[i][j]=mGameLevel.level21[i][j];
                   break;
                 case 22:
                   level[i][j]=mGameLevel.level22[i][j];
                   break;
                 case 23:
                   level[i][j]=mGameLevel.level23[i][j];
                   break;
                 case 24:
                   level[i][j]=mGameLevel.level24[i][j];
                   break;
                 case 25:
                   level[i][j]=mGameLevel.level25[i][j];
                   break;
                case 26:
                   level[i][j]=mGameLevel.level26[i][j];
                   break;
                 case 27:
                   level[i][j]=mGameLevel.level27[i][j];
                   break;
                case 28:
                   level[i][j]=mGameLevel.level28[i][j];
                   break;
               case 29:
                   level[i][j]=mGameLevel.level29[i][j];
                   break;
               case 30:
                   level[i][j]=mGameLevel.level30[i][j];
                   break;
            }
         }
     }
  }


  /**
   * Timed-mode version of setLevel, keyed on mTLevel (1 to 30). Out-of-range values leave the
   * board unchanged.
   */
  void setTLevel(){
     int i,j;
     for(i=0;i<row;i++){
         for(j=0;j<col;j++){
            switch(mTLevel){
                case 1:
                   level[i][j]=mGameLevel.Tlevel1[i][j];
                   break;
                 case 2:
                   level[i][j]=mGameLevel.Tlevel2[i][j];
                   break;
                 case 3:
                      level[i][j]=mGameLevel.Tlevel3[i][j];
                   break;
                 case 4:
                    level[i][j]=mGameLevel.Tlevel4[i][j];
                   break;
                 case 5:
                   level[i][j]=mGameLevel.Tlevel5[i][j];
                   break;                               
                case 6:
                   level[i][j]=mGameLevel.Tlevel6[i][j];
                   break;
                 case 7:
                   level[i][j]=mGameLevel.Tlevel7[i][j];
                   break;
                 case 8:
                   level[i][j]=mGameLevel.Tlevel8[i][j];
                   break;
                 case 9:
                    level[i][j]=mGameLevel.Tlevel9[i][j];
                   break;
               case 10:
                   level[i][j]=mGameLevel.Tlevel10[i][j];
                   break;
                 case 11:
                  level[i][j]=mGameLevel.Tlevel11[i][j];
                   break;
               case 12:
                   level[i][j]=mGameLevel.Tlevel12[i][j];
                   break;
               case 13:
                  level[i][j]=mGameLevel.Tlevel13[i][j];
                   break;
                 case 14:
                   level[i][j]=mGameLevel.Tlevel14[i][j];
                   break;
                 case 15:
                   level[i][j]=mGameLevel.Tlevel15[i][j];
                   break;
                   case 16:
                  level[i][j]=mGameLevel.Tlevel16[i][j];
                   break;
               case 17:
                   level[i][j]=mGameLevel.Tlevel17[i][j];
                   break;
                 case 18:
                    level[i][j]=mGameLevel.Tlevel18[i][j];
                   break;
                 case 19:
                   level[i][j]=mGameLevel.Tlevel19[i][j];
                   break;
                 case 20:
                    level[i][j]=mGameLevel.Tlevel20[i][j];
                   break;
           case 21:
                   level[i][j]=mGameLevel.Tlevel21[i][j];
                   break;
                 case 22:
                  level[i][j]=mGameLevel.Tlevel22[i][j];
                   break;
              case 23:
                  level[i][j]=mGameLevel.Tlevel23[i][j];
                   break;
               case 24:
                  level[i][j]=mGameLevel.Tlevel24[i][j];
                   break;
               case 25:
                   level[i][j]=mGameLevel.Tlevel25[i][j];
                   break;
                case 26:
                   level[i][j]=mGameLevel.Tlevel26[i][j];
                   break;
               case 27:
                   level[i][j]=mGameLevel.Tlevel27[i][j];
                   break;
                case 28:
                   level[i][j]=mGameLevel.Tlevel28[i][j];
                   break;
               case 29:
                   level[i][j]=mGameLevel.Tlevel29[i][j];
                   break;
               case 30:
                   level[i][j]=mGameLevel.Tlevel30[i][j];
                   break;
            }
         }
     }
  }

        /**
         * Selects the first occupied cell in row-major order and sets pos to its 1-based index.
         * For example, a first bird at row 1, column 2 gives pos 10. On an empty board pos ends at
         * 49 and posi and posj are unchanged.
         */
        void rectReset(){
            boolean searching = true;
            pos = 0;
            for(int i=0;i<row && searching;i++){
                for(int j=0;j<col && searching;j++){
                    pos++;
                    if(level[i][j]!=0){
                        searching = false;
                        posi=i;
                        posj=j;
                    }
                }
             }
        }

    /**
     * Starts or restarts a level: it moves the helicopter back, redraws the bird angles, loads the
     * layout for the current mode, selects the first occupied cell and places one Bird per
     * occupied cell. It then clears the move, blast and direction state.
     */
    public void gameReset() {
                 sk=false;
                 // Picks a row in [0, mMaxY-60). The screen must be taller than 60 px, or nextInt
                 // rejects the bound.
                 heli_Y=mRand.nextInt(mMaxY-60);
                 heli_X=-65;
         int  i, j, k = 0;
           // Starts at 10, the threshold, so the first move is accepted only after DelayCnt has
           // advanced past it.
           mGame.DelayCnt = 10;
          mMenuSel=0;
          mScore=0;

          bgcount++;
        for (i = 0; i < 15; i++) {
            switch(mRand.nextInt(5))
            {
                case 0:
                    Direction[i] = 90;
                    break;
                case 1:
                     Direction[i] = 180;
                    break;
                case 2:
                    Direction[i] = 270;
                    break;
                case 3:
                    Direction[i] = 360;
                    break;
                default:
                     Direction[i] = 0;
            }
        }
           // In timed mode the timer counters carry over from level to level until tcount reaches
           // 60. Any other mode clears them on every reset.
           if(GameMode!=2|| tcount==60){
               tcount1=0;
               tcount=0;
               ccount=0;
               ccount1=0;
               mGame.DigiCnt = 60;
           }
          if(GameMode==1){
              setLevel();}
          if(GameMode==2){
              setTLevel();}
           
          boolean searching = true;
          pos = 0;

            for(i=0;i<row;i++)
            {
                for(j=0;j<col;j++)
                {
                    // pos stops counting once the first occupied cell is found, so it ends as that
                    // cell's 1-based index, as in rectReset. Birds are still placed for every
                    // occupied cell.
                    if(searching)
                    ++pos;
                        if(level[i][j]!=0)
                        {
                            if(searching){
                                searching = false;
                                posi=i;
                                posj=j;
                            }
                        mBall[k].set(mGame.XPos(-1.0f) + DiffX + j * (mImg_Box.getWidth() - 15) , mGame.YPos(1.0f) + DiffY + i * (mImg_Box.getHeight() - 15), 0, 0, false);
                        mBall[k].mRotate = Math.abs(mRand.nextInt(4));
                        k++;

                    }

                }
            }
          BlastCounter=0;
          BlastLimit=0;
          totalBall=k;
          tempMoveBall=-1;
          MoveBall=-1;
          LPosY=-1;
          LPosX=-1;
          timecount=3;
          BlastX=-1;
          BlastY=-1;
          isBlast=false;
          isNew=false;
          isChangeD=false;
          isChangeU=false;
          isChangeL=false;
          isChangeR=false;

    }

    /**
     * Puts the cell's bird back at its home position using the same placement formula as initGame.
     */
    void ResetAnimation(int rowIndex , int colIndex)
    {
        tBall[rowIndex][colIndex].set(mGame.XPos(-1.0f) + DiffX + colIndex * (mImg_Box.getWidth() - 15) , mGame.YPos(1.0f) + DiffY + rowIndex * (mImg_Box.getHeight() - 15), 0, 0, true);
    }


/**
 * Nearest-neighbour scaling with integer steps. Each output pixel advances the source by
 * width/newWidth and carries the remainder, adding one extra pixel whenever the carry reaches
 * newWidth. For example, 10 px scaled to 4 samples columns 0, 2, 5 and 7. Both ratios must give at
 * least 1 px, or the divisions by newWidth and newHeight fail.
 */
public static Image rescaleImage(Image original, double XRatio, double YRatio)
    {
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();

        int newWidth = (int) (XRatio * originalWidth);
        int newHeight = (int) (YRatio * originalHeight);

        int[] rawInput = new int[originalHeight * originalWidth];
        original.getRGB(rawInput, 0, originalWidth, 0, 0, originalWidth,
                originalHeight);

        int[] rawOutput = new int[newWidth * newHeight];

        // YD compensates for the x loop by subtracting the width back out
        int YD = (originalHeight / newHeight) * originalWidth - originalWidth;
        int YR = originalHeight % newHeight; // Re-use the Remainder
        int XD = originalWidth / newWidth;
        int XR = originalWidth % newWidth;
        int outOffset = 0;
        int inOffset = 0;

        int YE = 0;

        for (int y = newHeight; y > 0; y--)
        {
            int XE = 0;
            for (int x = newWidth; x > 0; x--)
            {
                rawOutput[outOffset++] = rawInput[inOffset];
                inOffset += XD;
                // Re-use the Remainder
                XE += XR;
                if (XE >= newWidth)
                {
                    XE -= newWidth;
                    inOffset++;
                }
            }
            inOffset += YD;
            // Re-use the Remainder
            YE += YR;
            if (YE >= newHeight)
            {
                YE -= newHeight;
                inOffset += originalWidth;
            }
        }
        return Image.createRGBImage(rawOutput, newWidth, newHeight, true);
    }
/**
 * platformRequest returns true when the device needs the MIDlet to exit before it can open the
 * page; that flag is kept in more. Failures are ignored.
 */
public void moregames(String url) {
        try {
           more=mid.platformRequest(url);
        } catch (Exception e) {
        }
    }
    
   
   
    /**
     * A record count of 0 means the store is empty, so it is seeded once: level 1 unlocked, one
     * score record per mHscore slot and timed level 0. After that the scores and unlocked level
     * are read on every start.
     */
    public void InitDataBase() {

        if (mDb.READ_db() == 0) {
            mDb.INSERT_db("1");
            mDb.INSERT_LEVEL("1");
          for (int i = 0; i < mHscore.length; i++) {
                mDb.writeScore();
           }
            mDb.INSERT_TLEVEL("0");
        }

        for (int i = 0; i < mHscore.length; i++) {
            mHscore[i] = mDb.Read_Score(i);

        }
        clearLevel = mDb.READ_LEVEL();
        mDb.READ_TLEVEL();
    }
    /**
     * Rotates about the image centre, using 8.8 fixed point where 256 stands for 1.0. Each
     * destination pixel maps back to a source pixel, and out-of-range coordinates are clamped to
     * the nearest edge instead of becoming transparent. For example, at 90 degrees isin is 256 and
     * icos is 0, so destination (mx, my) reads source (my, -mx) relative to the centre. The output
     * keeps the original size, so corners can be cut off.
     */
    public Image rotateImage(Image src, float angle)
    {
        int w  = src.getWidth();
        int h = src.getHeight();
        int[] srcData= new int[w*h];
        src.getRGB(srcData, 0, w, 0, 0, w, h);
        int[] dstData= new int[w*h];

        double rads=angle*3.141592653589793/180;
        float s=(float)Math.sin(rads),c=(float)Math.cos(rads);
        int isin=(int)(256 * s), icos=(int)(256 * c);
        int centerx=w>>1;
        int centery=h>>1;
        int my=-centery;
        for(int y=0;y<h;y++)
        {
            int mx=-centerx;
            for(int x=0;x<w;x++)
            {
                int srcx=(mx*icos+my*isin)>>8;
                int srcy=(-mx*isin+my*icos)>>8;
                srcx+=centerx;
                srcy+=centery;
                if (srcx < 0)
                {
                    srcx = 0;
                }
                if (srcy < 0)
                {
                    srcy = 0;
                }
                if (srcx > w-1)
                {
                    srcx = w-1;
                }
                if (srcy > h-1)
                {
                    srcy = h-1;
                }
                dstData[x+y*w]=srcData[srcx+srcy*w];
                mx++;
            }
            my++;
        }

        return Image.createRGBImage(dstData, w, h, true);
    }
/**
 * Like moregames but with a fixed address; the result goes to morelink.
 */
public void MoreLink()
{
 try {
        morelink=mid.platformRequest("http://store.ovi.com/publisher/SamplePublisher");

        } catch (Exception e) {
        }
}    
   /**
    * The callback id is the current time in hexadecimal, cut to its last 6 digits. The response is
    * split on single quotes, and the first two pieces with the ad server prefix become the
    * outgoing link and the image address. Any failure leaves mTexAdd2 null, so the screens fall
    * back to the bundled ad.
    */
   public void ADNetworkLoad() {
        newCallbackId = Long.toString(System.currentTimeMillis(), 16);
        if (newCallbackId.length() > 6) {
            newCallbackId = newCallbackId.substring(newCallbackId.length() - 6);
        }
        URL = "http://aditute.com/openx-server/www/delivery/afr.php?zoneid=" + ZONEID + "&n=" + newCallbackId;
        try {
            String response = getDataFromUrl(URL);
            String[] parts = split(response, "'");
            int k = 0;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("http://www.aditute.com/openx-server/www/")) {
                    if (k == 0) {
                        outgoing = parts[i];
                    }
                    if (k == 1) {
                        incomming = parts[i];
                    }
                    k++;

                }


            }
            mTexAdd2 = loadImage(incomming);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the pieces that follow each delimiter, one per delimiter; any text before the first
     * delimiter is dropped. For example, "a'b'c" split on ' gives "b" and "c".
     */
    public String[] split(String text, String delimiter) {
        int delimiterCount = 0;
        int index, nextIndex = 0;
        String tmpStr = text;
        /* count delimiter */
        while ((index = tmpStr.indexOf(delimiter)) != -1) {
            tmpStr = tmpStr.substring(index + delimiter.length());
            delimiterCount++;
        }

        String[] splittedList = new String[delimiterCount];
        int counter = 0;
        index = 0;
        tmpStr = text;
        while ((index = tmpStr.indexOf(delimiter)) != -1) {
            // The next search starts one character after the match, which is correct for the
            // single-character delimiter used here.
            nextIndex = tmpStr.indexOf(delimiter, index + 1);
            if (nextIndex != -1) {
                splittedList[counter++] = (tmpStr.substring(index + delimiter.length(), nextIndex));
                tmpStr = tmpStr.substring(nextIndex);
            } else {
                splittedList[counter++] = (tmpStr.substring(index + delimiter.length()));
                tmpStr = tmpStr.substring(index + 1);
            }
        }
        return splittedList;
    }

    /**
     * Reads the whole response in 1024-byte chunks until end of stream, then decodes the bytes as
     * an image. Data that cannot be decoded makes createImage throw. The connection and stream are
     * closed in finally on both success and failure.
     */
    public Image loadImage(String url) throws IOException {
        HttpConnection hpc = null;
        DataInputStream dis = null;
        try {
            hpc = (HttpConnection) Connector.open(url);

            dis = new DataInputStream(hpc.openInputStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int n;
            while ((n = dis.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            byte[] data = out.toByteArray();

            return Image.createImage(data, 0, data.length);
        } finally {
            if (hpc != null) {
                hpc.close();
            }
            if (dis != null) {
                dis.close();
            }
        }
    }

    /**
     * Any status other than 200 throws IOException. With a known length it reads exactly that many
     * bytes; otherwise it reads until end of stream. Each byte becomes one char, so multi-byte
     * text is not decoded.
     */
    public String getDataFromUrl(String url) throws IOException {
        StringBuffer buffer = new StringBuffer();
        InputStream input = null;
        HttpConnection connection = null;
        long len = 0;

        int ch = 0;
        connection = (HttpConnection) Connector.open(url);
        input = connection.openInputStream();

        len = connection.getLength();
        int rc = connection.getResponseCode();
        if (rc != HttpConnection.HTTP_OK) {
            throw new IOException("HTTP response code: " + rc);
        }
        if (len != -1) {
            for (int i = 0; i < len; i++) {
                if ((ch = input.read()) != -1) {
                    buffer.append((char) ch);
                }
            }
        } else {
            while ((ch = input.read()) != -1) {
                len = input.available();
                buffer.append((char) ch);
            }
        }
        input.close();
        connection.close();
        return buffer.toString();
    }

    /**
     * Opens the ad's own link only when the ad image was downloaded; otherwise it opens the
     * fallback store page. The platformRequest result is kept in Adlink.
     */
    public void adlink() {
        try {

            if (mTexAdd2 != null) {
                Adlink = mid.platformRequest(outgoing);
            } else {
                Adlink = mid.platformRequest("http://store.ovi.com/content/CONTENT_ID");
            }
        } catch (Exception e) {
        }
    }
/**
 * Bundled images for the ad screens, used whenever no ad could be downloaded; it also puts the
 * game back on the logo screen.
 */
public void LoadADImg(){
      M.GameScreen=M.GameLogo;
        download=add("downloadAD.png");
        skip=add("skipAD.png");
        mTexAdd1=add("add0.jpg");
        exitad= add("ExitAD.png");
}
     /**
      * Draws the downloaded ad centred if there is one, otherwise the bundled ad. Download is at
      * the bottom left; skip (on ADD1) or exit (on ADD2) is at the bottom right, both placed using
      * the skip image's size.
      */
     public void GameAD(Graphics g){
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, mMaxX, mMaxY);
        if(mTexAdd2!=null){
            drawImgInt(g, mTexAdd2, mMaxX / 2, mMaxY / 2);
        }
        else{
          drawImgInt(g, mTexAdd1, mMaxX / 2, mMaxY / 2);
        }
        DrawImg(g, download, 0, mMaxY - download.getHeight());
        if(M.GameScreen==M.GameADD1)
            DrawImg(g, skip, mMaxX - skip.getWidth(), mMaxY - skip.getHeight());
        if(M.GameScreen==M.GameADD2)
            DrawImg(g, exitad, mMaxX - skip.getWidth(), mMaxY - skip.getHeight());
     }
     void drawImgInt(Graphics gl, Image img, int x, int y) {
        gl.drawImage(img, x, y, Graphics.VCENTER | Graphics.HCENTER);
    }
     void DrawImg(Graphics gl, Image img, int x, int y) {
        gl.drawImage(img, x, y, 0);
    }
     /**
      * Acts only on release. Download opens the ad link, the bottom-right button leaves the
      * screen, and a touch anywhere else also opens the ad link. ADD1 continues to the splash with
      * its counter reset; ADD2 shows the end-of-app ad.
      */
     public void backHandleAd(int event, int x, int y){
                    if (event == 2) {
                       if (check_touch(x, y, 0, TY - download.getHeight(), download.getWidth(), download.getHeight())) {
                            adlink();
                        } else if (check_touch(x, y, TX - skip.getWidth(), TY - skip.getHeight(), skip.getWidth(), skip.getHeight())) {
                            if(M.GameScreen==M.GameADD1){
                            mGame.Counter=0;
                            M.GameScreen = M.Gamesplash;
                            }
                            if(M.GameScreen==M.GameADD2){
                           // Builds the end-ad configuration and shows it through
                           // VservManager.showAtEnd. The static guard makes a second tap return
                           // immediately.
                           vservMidlet = mid;
                        // If this is already running then safely ignore
                        if (isEndInstanceRunning) {
                            return;
                        }
                        isEndInstanceRunning = true;
                        configHashTable = new Hashtable();
                        configHashTable.put("staticAdOnlyOnFailure", "false");
                        configHashTable.put("zoneId", "VSERV_ZONE_ID");
                        configHashTable.put("viewMandatory", "true");
                        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                        configHashTable.put("staticAdPosition", "0");
                        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                        configHashTable.put("showAds", "true");
                        VservManager vservManager = new VservManager(vservMidlet, configHashTable);
                        vservManager.showAtEnd();
                            }
                        } else if (check_touch(x, y, 0, 0, TX, TY)) {
                            adlink();
                        }
                    }
     }
     /**
      * The switch has only a default branch, so the game action never matters. The left soft key
      * opens the ad link, and the right soft key does what the bottom-right button does in
      * backHandleAd.
      */
     public void HandleAD(int keyCode, int gameAction, int type) {
        switch (gameAction) {
           default:
                if (keyCode == M.LEFT) {
                    adlink();
                } if (keyCode == M.RIGHT) {


                          if(M.GameScreen==M.GameADD1){
                            mGame.Counter=0;
                            M.GameScreen = M.Gamesplash;
                            }
                            if(M.GameScreen==M.GameADD2){
                           vservMidlet = mid;
                        // If this is already running then safely ignore
                        if (isEndInstanceRunning) {
                            return;
                        }
                        isEndInstanceRunning = true;
                        configHashTable = new Hashtable();
                        configHashTable.put("staticAdOnlyOnFailure", "false");
                        configHashTable.put("zoneId", "VSERV_ZONE_ID");
                        configHashTable.put("viewMandatory", "true");
                        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                        configHashTable.put("staticAdPosition", "0");
                        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                        configHashTable.put("showAds", "true");
                        VservManager vservManager = new VservManager(vservMidlet, configHashTable);
                        vservManager.showAtEnd();
                            }

                }

                 break;
        }
    }
        /**
         * Tests whether (x1, y1) lies strictly inside the rectangle at (x2, y2) with width x3 and
         * height y3. Points on the border miss; for example, with x2 = 0 and width 50, x = 0 and x
         * = 50 fail while x = 49 passes.
         */
        public boolean check_touch(int x1, int y1, int x2, int y2, int x3, int y3) {
        if ((x1 > x2 && x1 < x2 + x3)) {
            if (y1 > y2 && y1 < y2 + y3) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
 }
