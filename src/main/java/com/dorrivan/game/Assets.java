/*
 * Holds every shared texture, animation, sound, font and saved setting of the game as static
 * fields, so other classes read them directly instead of passing them around. load() must run
 * first: it builds the level, theme and extra-ball tables, calls loadDB() to fill them and the
 * counters from the "PrefCatchBallon" Preferences store, and then cuts sprite sheets into regions
 * and animations. The DB methods write single keys back to that store and flush at once, while
 * saveDB() rewrites the scores, counters, purchase flags and indexes in one pass. addScore,
 * playSound and playMusic act only on this shared state, and dispose() releases the audio objects.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Assets {

	/**
	 * Layout size in world units (480 by 800 portrait); the full-screen help region cut in load()
	 * uses the same 480 by 800 size.
	 */
	public static float scrW = 480;
	public static float scrH = 800;

	public static Texture bgTexture;
	public static Texture bgLevelWin;
	public static Texture bgLevelInfoTrans;
	public static Texture bgScores;
	public static Texture bgMenuTexture;
	
	public static Texture bgTrans;
	public static Texture btnVolumeOn;
	public static Texture btnVolumeOff;
	public static Texture btnResumePlay;
	public static Texture btnExitToMenu;
	public static Texture btnLeftTexture;
	public static Texture btnRightTexture;

	public static Texture TextureFlags;
	public static TextureRegion helpRegion;

	public static Sound dropSound;
	public static Sound clickSound;
	public static Music bgMusic;
	public static Music bombMusic;

	public static Texture bgRateTexture;
	
	public static BitmapFont font;
	public static BitmapFont fontScorePassed;
	public static BitmapFont themFont;
	public static BitmapFont fontLevelInfo;
	public static BitmapFont fontLevelInfoPassed;
	public static BitmapFont fontLevelBallActor;

	/**
	 * Null until loadDB() runs, and every method that reads or writes settings uses it, so none of
	 * them may be called before load() or loadDB().
	 */
	public static Preferences prefs;
	
	/**
	 * GameInfo.SOUND_ON or SOUND_OFF: playSound, playMusic and load only play when it is SOUND_ON.
	 * The default starts with sound on, and an absent stored value does the same.
	 */
	public static Integer soundState = GameInfo.SOUND_ON;
	public static Integer soundStateBeforeCall = GameInfo.SOUND_ON;
	/**
	 * Reset to 0 on each call of load(); it is neither read from nor written to the Preferences
	 * store.
	 */
	public static int adCnt;

	public static Texture ballons;
	/**
	 * Indexed by ball type 0 to 8, filled in load() with the first frame of each row of the
	 * ballons sheet; ballAnim uses the same indexes.
	 */
	public static TextureRegionItem[] ballTexture;
	public static Animation ballAnim[];
	public static Animation bombAnim;
	
	public static Texture gameOver;
	public static Sound gameOverSound;
	public static Sound applauseSound;

	public static Texture starTexture;
	public static Animation animStar;
	
	public static Texture kubok;
	public static Texture sunduk;

	public static TextureRegionItem bomb;
	public static Texture ballonDisabled;

	/**
	 * Button height, width and the bottom margin are plain numbers set in load(), so they stay 0
	 * until load() has run.
	 */
	public static float btnH;
	public static float btnW;
	public static float bottomDelta;

	public static TextureRegion offerMoreCoinsRegion;
	public static TextureRegion offerMoreCoinsRegion2;
	public static TextureRegion offerMoreLifesRegion;
	
	public static TextureRegion pause;
	
	public static TextureRegionItem[] ballExtraTexture;
  public static Texture ballonsExtra;
	public static Animation ballExtraAnim[];

	public static Label.LabelStyle style;
	
	/**
	 * These counts size the ball, theme and extra-ball arrays and bound the loops in loadDB(),
	 * saveDB() and resetLevelInfoDB(); raising one needs matching entries in load() or those loops
	 * hit a null slot.
	 */
	public static int MAX_BALLS_SUPPORTED = 9;
	public static int MAX_THEM_SUPPORTED = 6;
	public static int MAX_BALLS_EXTRA_SUPPORTED = 6;

	public static int numLevelsX;
	public static int numLevelsY;

	/**
	 * Holds numLevelsX * numLevelsY entries (4 * 5 = 20), and each slot's passed flag comes from
	 * the key "levelPassed" plus the slot number.
	 */
	public static LevelInfo[] levelInfo;
	/**
	 * One past the highest passed level index, not a count of passed levels: with levels 0, 1 and
	 * 3 passed it is 4.
	 */
	public static int maxLevelPassed;
	public static int totalScore;
	public static int coins;
  public static int lifesCnt;
  /**
   * Set by loadDB() from the stored extra-ball flags: extraBallPurchased turns true if any flag is
   * true, and extraBallMax keeps the highest active index, staying 0 when none is active.
   */
  public static boolean extraBallPurchased = false;
  public static int extraBallMax = 0;

  public static int VIDEO_AD_COINS = 1;
  public static int VIDEO_AD_LIVES = 2;
  
	public static Texture levelUnlockedTexture;
	public static Texture levelLockedTexture;
	public static Texture levelInfoGameScreen;
	public static Texture scoreTexture;
	public static Texture levelTexturePass;
	public static Texture levelTexturePass2;

	public static ThemInfo[] themInfo;
	/**
	 * Index into themInfo, read from the key STR_ACTIVE_THEM_INDEX with a default of 0 and written
	 * back by loadDB() and saveDB().
	 */
	public static int activeThemIdx;
  public static int lastPurchasedExtrBallIdx;

	public static BallExtraInfo[] ballExtraInfo;

	public static Texture scoreFaceNormal;
	public static Texture scoreFaceExpert;

	/**
	 * Key prefixes: the theme and extra-ball flags are stored under prefix plus index, such as
	 * "themActive3", and the two index keys are stored whole.
	 */
	public static String STR_THEM_ACTIVE = "themActive";
	public static String STR_ACTIVE_THEM_INDEX = "themIndex";
	public static String STR_EXTRA_BALL_ACTIVE = "extraBallActive";
	public static String STR_EXTRA_BALL_INDEX = "extraBallIndex";

	/**
	 * Kept in descending order with exactly five entries, and addScore, loadDB and saveDB loop
	 * over a literal 5. loadDB replaces these starting values with stored ones or 0.
	 */
	public static int[] highscores = {100, 80, 50, 30, 10};
	

  /**
   * Loads the image from the internal assets through Gdx.files.internal and returns a new Texture
   * that the caller then holds.
   */
  public static Texture loadTexture (String file) {
    return new Texture(Gdx.files.internal(file));
  }

  /**
   * Builds the tables before loadDB() because loadDB writes the passed and active flags into
   * levelInfo, themInfo and ballExtraInfo, and it reads soundState only after loadDB so that the
   * stored sound setting decides whether the background music starts.
   */
  public static void load () {

    bottomDelta = 120;
    numLevelsX = 4;
    numLevelsY = 5;
    // All 20 slots are filled below; loadDB() reads levelInfo[i].passed for each of them, so an
    // empty slot would stop loadDB at that point.
    levelInfo = new LevelInfo[numLevelsX * numLevelsY];
    for (LevelInfo i : levelInfo) { i = null; }

    // Levels 0 and 1 share this empty list, and from level 7 on each level gets its own array with
    // the same four values.
    int targets[] = {};
    
    // The array slot and the first argument are equal for every row. loadDB() reads the passed key
    // by slot, while updatePassedLevelInfo() writes it by li.idx, so the two must match for a
    // saved pass to be read back on the right level.
    levelInfo[0] = new LevelInfo(0, 2,  false, 20,   targets, true, 1, 15000, false);
    levelInfo[1] = new LevelInfo(1, 3,  true,  40,   targets, true, 4, 14000, false);
    int targets1[] = {20};
    levelInfo[2] = new LevelInfo(2, 4,  true,  50,  targets1, true, 5, 13000, true);
    int targets2[] = {40};
    levelInfo[3] = new LevelInfo(3, 4,  true,  80,  targets2, true, 1, 12000, true);
    int targets3[] = {30, 70};
    levelInfo[4] = new LevelInfo(4, 5,  true, 100,  targets3, true, 1, 11500, true);
    int targets4[] = {30, 70, 100};
    levelInfo[5] = new LevelInfo(5, 6,  true, 150,  targets4, true, 2, 11000, true);
    int targets5[] = {30, 70, 100, 150};
    levelInfo[6] = new LevelInfo(6, 7,  true, 200,  targets5, true, 3, 10500, true);
    int targets6[] = {30, 70, 100, 200};
    levelInfo[7] = new LevelInfo(7, 8,  true, 250,  targets6, true, 4, 10000, true);
    int targets7[] = {30, 70, 100, 200};
    levelInfo[8] = new LevelInfo(8, 8,  true, 300,  targets7, true, 4, 9800 , true);
    int targets8[] = {30, 70, 100, 200};
    levelInfo[9] = new LevelInfo(9, 8,  true, 350,  targets8, true, 4, 9750 , true);
    int targets9[] = {30, 70, 100, 200};
    levelInfo[10] = new LevelInfo(10, 8,  true, 400,  targets9, true, 4, 9700 , true);
    int targets10[] = {30, 70, 100, 200};
    levelInfo[11] = new LevelInfo(11, 8,  true, 450,  targets10, true, 4, 9650 , true);
    int targets11[] = {30, 70, 100, 200};
    levelInfo[12] = new LevelInfo(12, 8,  true, 500,  targets11, true, 4, 9630 , true);
    int targets12[] = {30, 70, 100, 200};
    levelInfo[13] = new LevelInfo(13, 8,  true, 550,  targets12, true, 4, 9620 , true);
    int targets13[] = {30, 70, 100, 200};
    levelInfo[14] = new LevelInfo(14, 8,  true, 650,  targets13, true, 4, 9610 , true);
    int targets14[] = {30, 70, 100, 200};
    levelInfo[15] = new LevelInfo(15, 8,  true, 750,  targets14, true, 4, 9500 , true);
    int targets15[] = {30, 70, 100, 200};
    levelInfo[16] = new LevelInfo(16, 8,  true, 800,  targets15, true, 4, 9450 , true);
    int targets16[] = {30, 70, 100, 200};
    levelInfo[17] = new LevelInfo(17, 8,  true, 850,  targets16, true, 4, 9400 , true);
    int targets17[] = {30, 70, 100, 200};
    levelInfo[18] = new LevelInfo(18,  8,  true, 900,  targets17, true, 4, 9350 , true);
    int targets18[] = {30, 70, 100, 200};
    levelInfo[19] = new LevelInfo(19,  8,  true, 999,  targets18, true, 4, 9300 , true);

    
    levelLockedTexture = new Texture("bucket/lock_128.png");
    levelUnlockedTexture = new Texture("bucket/unlock_128.png");

    levelInfoGameScreen = new Texture("bucket/gameScreenLevelInfo2.png");
    scoreTexture = new Texture("bucket/ballScore.png");

    levelTexturePass = new Texture("bucket/pass.png");
    levelTexturePass2 = new Texture("bucket/pass2.png");
    // Six theme slots; loadDB() reads their flags from index 1 upward and always sets theme 0
    // active.
    themInfo = new ThemInfo[MAX_THEM_SUPPORTED];
    for (ThemInfo th : themInfo) {
      th = null;
    }

    // Each theme loads its own background texture as soon as load() runs, so all six are in memory
    // at once.
    themInfo[0] = new ThemInfo(0,     new Texture("bg/bg01.gif"), null);
    themInfo[1] = new ThemInfo(2000,  new Texture("bg/bg02.jpg"), null);
    themInfo[2] = new ThemInfo(2500,  new Texture("bg/bg03.jpg"), null);
    themInfo[3] = new ThemInfo(3000,  new Texture("bg/bg04.jpg"), null);
    themInfo[4] = new ThemInfo(5000,  new Texture("bg/bg05.jpg"), null);
    themInfo[5] = new ThemInfo(7000,  new Texture("bg/bg06.jpg"), null);

    ballExtraInfo = new BallExtraInfo[MAX_BALLS_EXTRA_SUPPORTED];
    for (BallExtraInfo be : ballExtraInfo) {
      be = null;
    }

    // The extra-ball table must be filled before loadDB() runs, because loadDB reads the active
    // flag of all MAX_BALLS_EXTRA_SUPPORTED entries.
    ballExtraInfo[0] = new BallExtraInfo(500, 11, new Texture("ballons/ballExtraYellow.gif"));
    ballExtraInfo[1] = new BallExtraInfo(1000, 12, new Texture("ballons/ballExtraRed.gif"));
    ballExtraInfo[2] = new BallExtraInfo(1500, 13, new Texture("ballons/ballExtraPurple.gif"));
    ballExtraInfo[3] = new BallExtraInfo(2000, 14, new Texture("ballons/ballExtraPink.gif"));
    ballExtraInfo[4] = new BallExtraInfo(2500, 15, new Texture("ballons/ballExtraOrange.gif"));
    ballExtraInfo[5] = new BallExtraInfo(3000, 16, new Texture("ballons/ballExtraGreen.gif"));

    ballonDisabled = new Texture("ballons/ballonDisabled.png");
    // Runs after the three tables exist and before the music check below, which depends on the
    // soundState it loads.
    loadDB();
    // The ballons sheet is cut into 160 by 160 cells: each ball type uses one row of six frames at
    // x = 0, 160, ..., 800, and rows step by 160 in y.
    ballons = Assets.loadTexture("ballons/ballons.png");
    ballTexture = new TextureRegionItem[MAX_BALLS_SUPPORTED];
    for (TextureRegionItem item : ballTexture) {
      item = null;
    }
    ballAnim = new Animation[MAX_BALLS_SUPPORTED];
    for (Animation item : ballAnim) {
      item = null;
    }   
    // Ball type 0 takes the row at y = 1280, below the eight rows that types 1 to 8 use.
    ballTexture[0] = new TextureRegionItem(new TextureRegion(ballons, 0, 1280, 160, 160), 0);
    ballAnim[0]    = new Animation(0.1f, new TextureRegion(ballons, 0, 1280, 160, 160), 
                                         new TextureRegion(ballons, 160, 1280, 160, 160),
                                         new TextureRegion(ballons, 320, 1280, 160, 160),
                                         new TextureRegion(ballons, 480, 1280, 160, 160),
                                         new TextureRegion(ballons, 640, 1280, 160, 160),
                                         new TextureRegion(ballons, 800, 1280, 160, 160));

    // Types 1 to 8 take the rows at y = 0, 160, ..., 1120, so type n starts at y = (n - 1) * 160;
    // for type 4 that is 3 * 160 = 480.
    ballTexture[1] = new TextureRegionItem(new TextureRegion(ballons, 0, 0, 160, 160), 1);
    ballAnim[1]    = new Animation(0.1f, new TextureRegion(ballons, 0, 0, 160, 160), 
                                         new TextureRegion(ballons, 160, 0, 160, 160),
                                         new TextureRegion(ballons, 320, 0, 160, 160),
                                         new TextureRegion(ballons, 480, 0, 160, 160),
                                         new TextureRegion(ballons, 640, 0, 160, 160),
                                         new TextureRegion(ballons, 800, 0, 160, 160));

    ballTexture[2] = new TextureRegionItem(new TextureRegion(ballons, 0, 160, 160, 160), 2);
    ballAnim[2]    = new Animation(0.1f, new TextureRegion(ballons, 0, 160, 160, 160), 
                                         new TextureRegion(ballons, 160, 160, 160, 160),
                                         new TextureRegion(ballons, 320, 160, 160, 160),
                                         new TextureRegion(ballons, 480, 160, 160, 160),
                                         new TextureRegion(ballons, 640, 160, 160, 160),
                                         new TextureRegion(ballons, 800, 160, 160, 160));

    ballTexture[3] = new TextureRegionItem(new TextureRegion(ballons, 0, 320, 160, 160), 3);
    ballAnim[3]    = new Animation(0.1f, new TextureRegion(ballons, 0, 320, 160, 160), 
                                         new TextureRegion(ballons, 160, 320, 160, 160),
                                         new TextureRegion(ballons, 320, 320, 160, 160),
                                         new TextureRegion(ballons, 480, 320, 160, 160),
                                         new TextureRegion(ballons, 640, 320, 160, 160),
                                         new TextureRegion(ballons, 800, 320, 160, 160));

    ballTexture[4] = new TextureRegionItem(new TextureRegion(ballons, 0, 480, 160, 160), 4);
    ballAnim[4]    = new Animation(0.1f, new TextureRegion(ballons, 0, 480, 160, 160), 
                                         new TextureRegion(ballons, 160, 480, 160, 160),
                                         new TextureRegion(ballons, 320, 480, 160, 160),
                                         new TextureRegion(ballons, 480, 480, 160, 160),
                                         new TextureRegion(ballons, 640, 480, 160, 160),
                                         new TextureRegion(ballons, 800, 480, 160, 160));

    ballTexture[5] = new TextureRegionItem(new TextureRegion(ballons, 0, 640, 160, 160), 5);
    ballAnim[5]    = new Animation(0.1f, new TextureRegion(ballons, 0, 640, 160, 160), 
                                         new TextureRegion(ballons, 160, 640, 160, 160),
                                         new TextureRegion(ballons, 320, 640, 160, 160),
                                         new TextureRegion(ballons, 480, 640, 160, 160),
                                         new TextureRegion(ballons, 640, 640, 160, 160),
                                         new TextureRegion(ballons, 800, 640, 160, 160));

    ballTexture[6] = new TextureRegionItem(new TextureRegion(ballons, 0, 800, 160, 160), 6);
    ballAnim[6]    = new Animation(0.1f, new TextureRegion(ballons, 0, 800, 160, 160), 
                                         new TextureRegion(ballons, 160, 800, 160, 160),
                                         new TextureRegion(ballons, 320, 800, 160, 160),
                                         new TextureRegion(ballons, 480, 800, 160, 160),
                                         new TextureRegion(ballons, 640, 800, 160, 160),
                                         new TextureRegion(ballons, 800, 800, 160, 160));

    ballTexture[7] = new TextureRegionItem(new TextureRegion(ballons, 0, 960, 160, 160), 7);
    ballAnim[7]    = new Animation(0.1f, new TextureRegion(ballons, 0, 960, 160, 160), 
                                         new TextureRegion(ballons, 160, 960, 160, 160),
                                         new TextureRegion(ballons, 320, 960, 160, 160),
                                         new TextureRegion(ballons, 480, 960, 160, 160),
                                         new TextureRegion(ballons, 640, 960, 160, 160),
                                         new TextureRegion(ballons, 800, 960, 160, 160));

    ballTexture[8] = new TextureRegionItem(new TextureRegion(ballons, 0,  1120, 160, 160), 8);
    ballAnim[8]    = new Animation(0.1f, new TextureRegion(ballons, 0,  1120, 160, 160), 
                                         new TextureRegion(ballons, 160, 1120, 160, 160),
                                         new TextureRegion(ballons, 320, 1120, 160, 160),
                                         new TextureRegion(ballons, 480, 1120, 160, 160),
                                         new TextureRegion(ballons, 640, 1120, 160, 160),
                                         new TextureRegion(ballons, 800, 1120, 160, 160));

    // The bomb reuses the row at y = 1280, so it is drawn with the same frames as ball type 0.
    bomb = new TextureRegionItem( new TextureRegion(ballons, 0, 1280, 160, 160),  0);
    bombAnim = new Animation(0.1f,  new TextureRegion(ballons, 0, 1280,   160, 160), 
                                    new TextureRegion(ballons, 160, 1280, 160, 160),
                                    new TextureRegion(ballons, 320, 1280, 160, 160),
                                    new TextureRegion(ballons, 480, 1280, 160, 160),
                                    new TextureRegion(ballons, 640, 1280, 160, 160),
                                    new TextureRegion(ballons, 800, 1280, 160, 160));

    // init extra ballons anims                                     

    ballonsExtra = loadTexture("ballons/ballonsBuy.png");
    // Only slots 0 to 5 are filled, one per row of the ballonsBuy sheet at y = 0, 160, ..., 800.
    ballExtraTexture = new TextureRegionItem[MAX_BALLS_SUPPORTED];
    for (TextureRegionItem item : ballExtraTexture) {
      item = null;
    }

    ballExtraAnim = new Animation[MAX_BALLS_EXTRA_SUPPORTED];
    for (Animation item : ballExtraAnim) {
      item = null;
    }

    // The item for extra slot k gets the number k + 1, so these numbers run 1 to 6 while the slots
    // run 0 to 5.
    ballExtraTexture[0] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 0, 160, 160), 1);
    ballExtraAnim[0]    = new Animation(0.1f, new TextureRegion(ballonsExtra, 0, 0, 160, 160), 
                                         new TextureRegion(ballonsExtra, 160, 0, 160, 160),
                                         new TextureRegion(ballonsExtra, 320, 0, 160, 160),
                                         new TextureRegion(ballonsExtra, 480, 0, 160, 160),
                                         new TextureRegion(ballonsExtra, 640, 0, 160, 160),
                                         new TextureRegion(ballonsExtra, 800, 0, 160, 160));

    ballExtraTexture[1] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 160, 160, 160), 2);
    ballExtraAnim[1]    = new Animation(0.1f, new TextureRegion(ballonsExtra, 0, 160, 160, 160), 
                                         new TextureRegion(ballonsExtra, 160, 160, 160, 160),
                                         new TextureRegion(ballonsExtra, 320, 160, 160, 160),
                                         new TextureRegion(ballonsExtra, 480, 160, 160, 160),
                                         new TextureRegion(ballonsExtra, 640, 160, 160, 160),
                                         new TextureRegion(ballonsExtra, 800, 160, 160, 160));

    ballExtraTexture[2] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 320, 160, 160), 3);
    ballExtraAnim[2]    = new Animation(0.1f, new TextureRegion(ballonsExtra, 0, 320, 160, 160), 
                                         new TextureRegion(ballonsExtra, 160, 320, 160, 160),
                                         new TextureRegion(ballonsExtra, 320, 320, 160, 160),
                                         new TextureRegion(ballonsExtra, 480, 320, 160, 160),
                                         new TextureRegion(ballonsExtra, 640, 320, 160, 160),
                                         new TextureRegion(ballonsExtra, 800, 320, 160, 160));

    ballExtraTexture[3] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 480, 160, 160), 4);
    ballExtraAnim[3]    = new Animation(0.1f, new TextureRegion(ballonsExtra, 0, 480, 160, 160), 
                                         new TextureRegion(ballonsExtra, 160, 480, 160, 160),
                                         new TextureRegion(ballonsExtra, 320, 480, 160, 160),
                                         new TextureRegion(ballonsExtra, 480, 480, 160, 160),
                                         new TextureRegion(ballonsExtra, 640, 480, 160, 160),
                                         new TextureRegion(ballonsExtra, 800, 480, 160, 160));

    ballExtraTexture[4] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 640, 160, 160), 5);
    ballExtraAnim[4]    = new Animation(0.1f, new TextureRegion(ballonsExtra, 0, 640, 160, 160), 
                                         new TextureRegion(ballonsExtra, 160, 640, 160, 160),
                                         new TextureRegion(ballonsExtra, 320, 640, 160, 160),
                                         new TextureRegion(ballonsExtra, 480, 640, 160, 160),
                                         new TextureRegion(ballonsExtra, 640, 640, 160, 160),
                                         new TextureRegion(ballonsExtra, 800, 640, 160, 160));

    ballExtraTexture[5] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 800, 160, 160), 6);
    ballExtraAnim[5]    = new Animation(0.1f, new TextureRegion(ballonsExtra, 0, 800, 160, 160), 
                                         new TextureRegion(ballonsExtra, 160, 800, 160, 160),
                                         new TextureRegion(ballonsExtra, 320, 800, 160, 160),
                                         new TextureRegion(ballonsExtra, 480, 800, 160, 160),
                                         new TextureRegion(ballonsExtra, 640, 800, 160, 160),
                                         new TextureRegion(ballonsExtra, 800, 800, 160, 160));

    // score win faces                                     

    scoreFaceNormal = new Texture("bucket/faceLevel1.gif");
    scoreFaceExpert = new Texture("bucket/faceLevel2.gif");

    // Short effects are Sound objects and the two long tracks are Music, which playSound and
    // playMusic handle separately.
    dropSound = Gdx.audio.newSound(Gdx.files.internal("bucket/drop.mp3"));
    bgMusic   = Gdx.audio.newMusic(Gdx.files.internal("AccelBall.mp3"));
    // Looping is set before any play so the track repeats from the first time it starts.
    bgMusic.setLooping(true);

    bombMusic = Gdx.audio.newMusic(Gdx.files.internal("ballons/bomb2.mp3"));
    bombMusic.setLooping(true);

    // This is the only autostart; with sound off the music stays stopped until playMusic is called
    // with sound on.
    if(soundState == GameInfo.SOUND_ON)
      bgMusic.play();

    bgMenuTexture = new Texture("bucket/bgMenu.gif");
    TextureFlags = new Texture("flagsLine.gif");
    bgRateTexture = new Texture("bucket/rateScreen.jpg");
    btnVolumeOn  = new Texture("bucket/btnVolumeOn.gif");
    btnVolumeOff = new Texture("bucket/btnVolumeOff.gif");
    btnResumePlay = new Texture("bucket/btnResumePlay.gif");
    btnExitToMenu = new Texture("bucket/btnExitMenu.gif");
    gameOver = new Texture("bucket/gameOver.gif");
    kubok    = new Texture("bucket/kubok.gif");
    sunduk   = new Texture("bucket/sunduk.gif");
    pause = new TextureRegion (Assets.loadTexture("bucket/btnPause.png"), 0, 0, 64, 66);
    gameOverSound = Gdx.audio.newSound(Gdx.files.internal("bucket/vistrel.mp3"));
    applauseSound = Gdx.audio.newSound(Gdx.files.internal("bucket/applause.mp3"));
    starTexture = loadTexture("bucket/zvezda64.png");
    // The star sheet is a 3 by 3 grid of 64 by 64 cells, read row by row: x = 0, 64, 128 for each
    // y = 0, 64, 128, which gives nine frames.
    animStar = new Animation(0.3f, new TextureRegion(starTexture,  0,   0, 64, 64),  
                                   new TextureRegion(starTexture, 64,   0, 64, 64), 
                                   new TextureRegion(starTexture, 128,  0, 64, 64),
  
                                   new TextureRegion(starTexture,   0, 64, 64, 64),
                                   new TextureRegion(starTexture,  64, 64, 64, 64),
                                   new TextureRegion(starTexture, 128, 64, 64, 64),

                                   new TextureRegion(starTexture,   0, 128, 64, 64),  
                                   new TextureRegion(starTexture,  64, 128, 64, 64), 
                                   new TextureRegion(starTexture, 128, 128, 64, 64));
    
    adCnt = 0;

  	btnH = 37;
		btnW = 192;

    bgTexture = new Texture("bucket/bgMenu-orig.jpg");
    bgTrans = new Texture("bucket/bgMenuTrans.png");
    bgLevelWin = new Texture("bucket/bgWin.png");
    bgLevelInfoTrans = new Texture("bucket/bgLevels.gif");
    bgScores = new Texture("bucket/bgHighScores.jpg");

    font = new BitmapFont(Gdx.files.internal("font/test05.fnt"));
    // BitmapFontData.scale adds to the current scale instead of setting it, so the default 1
    // becomes 1 + 0.1 = 1.1.
    font.getData().scale(0.1f);

    themFont = new BitmapFont(Gdx.files.internal("font/test02.fnt"));
    // Adding 1 to the default scale of 1 gives 2, so this font draws at double size.
    themFont.getData().scale(1f);

    fontLevelInfo = new BitmapFont(Gdx.files.internal("font/aaaa.fnt"));
    fontLevelInfo.getData().scale(0.1f);

    fontLevelInfoPassed = new BitmapFont(Gdx.files.internal("font/levelDigitsGreen.fnt"));
    fontLevelInfoPassed.getData().scale(0.1f);
    
    fontLevelBallActor = new BitmapFont(Gdx.files.internal("font/levelDigitsGreen.fnt"));
    // setScale sets the value outright, so these two fonts use 0.9, below the 1.1 of the fonts
    // that were scaled above.
    fontLevelBallActor.getData().setScale(0.9f);

    fontScorePassed = new BitmapFont(Gdx.files.internal("font/aaaa.fnt"));
    fontScorePassed.getData().setScale(0.9f);

    clickSound = Gdx.audio.newSound(Gdx.files.internal("bucket/click.wav"));
    btnLeftTexture = new Texture("bucket/btnLeft.gif");
    btnRightTexture = new Texture("bucket/btnRight.gif");
    // All three dialog regions take the same 380 by 376 area from the top-left of their own
    // texture.
    offerMoreCoinsRegion = new TextureRegion(Assets.loadTexture("bucket/NotEnoughCoinsDlg.png"), 0, 0, 380, 376);
    offerMoreCoinsRegion2 = new TextureRegion(Assets.loadTexture("bucket/MoreCoinsDlg.png"), 0, 0, 380, 376);
    offerMoreLifesRegion = new TextureRegion(Assets.loadTexture("bucket/MoreLifesDlg.png"), 0, 0, 380, 376);
    helpRegion = new TextureRegion (Assets.loadTexture("bucket/helpCatchBalloon.jpg"), 0, 0, 480, 800);
  }

  /**
   * Opens the Preferences store and copies every saved value into the static fields. The first
   * failure, such as a null table slot, is caught and logged, and the fields it had not yet
   * reached keep their previous values.
   */
  public static void loadDB() {
    prefs = Gdx.app.getPreferences("PrefCatchBallon");
    try {
      String strTmp;
	  // The default keeps sound on when the key has never been written.
	  soundState = prefs.getInteger("sound_state", GameInfo.SOUND_ON);
      System.out.println("Settings:load: soundState: " + soundState);
      // Holds the sound state as it was at load, separate from later changes to soundState.
      soundStateBeforeCall = soundState;
      // Reads keys score0 to score4 with a default of 0, so on a first run all five highscores
      // become 0.
      for(int i=0;i<5;i++){
         strTmp = String.format("score%d", i);
         highscores[i] = prefs.getInteger(strTmp, 0);
         System.out.println("Settings:load: highscore:: " + highscores[i]);
      }
      maxLevelPassed = 0;
      // Scans all 20 levels without stopping at a gap, so maxLevelPassed comes from the highest
      // passed slot: with slots 0 and 5 passed it ends at 6.
      for (int i = 0; i < numLevelsX * numLevelsY; i++) {
         strTmp = String.format("levelPassed%d", i);
         levelInfo[i].passed = prefs.getBoolean(strTmp, false);
         if (levelInfo[i].passed) {
           maxLevelPassed = i + 1;
         }
      }
      System.out.println("Settings:load: maxLevelPassed:" + maxLevelPassed);

      // Theme 0 is set active without reading any key, so a stored false for it, as
      // resetLevelInfoDB writes, has no effect.
      themInfo[0].active = true;
      System.out.println("Settings:load: themInfo[0] " + themInfo[0].active);
      for (int i = 1; i < MAX_THEM_SUPPORTED; i++) {
          strTmp = String.format(STR_THEM_ACTIVE + "%d", i);
          themInfo[i].active = prefs.getBoolean(strTmp, false);
          System.out.println("Settings:load: themInfo[" + i + "] " + themInfo[i].active);
      }

      // A later active index overwrites extraBallMax: with flags 1 and 3 true it ends at 3.
      for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; i++) {
          strTmp = String.format(STR_EXTRA_BALL_ACTIVE + "%d", i);
          ballExtraInfo[i].active = prefs.getBoolean(strTmp, false);
          System.out.println("Settings:load: ballExtraInfo[" + i + "] " + ballExtraInfo[i].active);
          if(ballExtraInfo[i].active == true) {
            extraBallPurchased = true;
            extraBallMax = i;
          }
      }
      System.out.println("Settings:load: extraBallPurchased:" + extraBallPurchased + " extraBallMax:" + extraBallMax);
      lifesCnt = prefs.getInteger("lifesCnt", 0);
      System.out.println("Settings:load: lifesCnt: " + lifesCnt);
      totalScore = prefs.getInteger("totalScore", 0);
      System.out.println("Settings:load: totalScore: " + totalScore);
      coins = prefs.getInteger("coins", 0);
      System.out.println("Settings:load: coins: " + coins);
      // Writing the index straight back means the key exists in the store after the first load,
      // even when it had only taken its default of 0.
      activeThemIdx = prefs.getInteger(Assets.STR_ACTIVE_THEM_INDEX, 0);
      Assets.updateDB(STR_ACTIVE_THEM_INDEX, activeThemIdx);
      System.out.println("Settings:load: " + STR_ACTIVE_THEM_INDEX + ":" + activeThemIdx);

      lastPurchasedExtrBallIdx = prefs.getInteger(Assets.STR_EXTRA_BALL_INDEX, 0);
      Assets.updateDB(STR_EXTRA_BALL_INDEX, lastPurchasedExtrBallIdx);
      System.out.println("Settings:load: " + STR_EXTRA_BALL_INDEX + ":" + lastPurchasedExtrBallIdx);


    } catch (Throwable e) {
      // Only the exception text is printed; the exception is not thrown on, so load() goes on to
      // the sprite sheets.
      System.out.println("Settings:load: Failed !!!: " + e.toString());
    }
  }
  
  /**
   * Writes the sound state, highscores, counters and purchase flags back to the store; level
   * passes are not written here but at once by updatePassedLevelInfo. Each write flushes on its
   * own, and any exception is logged and stops the rest.
   */
  public static void saveDB() {
    try {
      System.out.println("Settings:save: filehandle ok");
      // soundState is an Integer, so this call uses the Integer overload of updateDB.
      Assets.updateDB("sound_state", soundState);
      System.out.println("Settings:save: soundState: " + soundState);
      for (int i = 0; i < 5; i++) {
          String strTmp = String.format("score%d", i);
          Assets.updateDB(strTmp, highscores[i]);
      }
      Assets.updateDB("lifesCnt", lifesCnt);
      System.out.println("Settings:save: lifesCnt: " + lifesCnt);
      Assets.updateDB("totalScore", totalScore);
      System.out.println("Settings:save: totalScore: " + totalScore);
      Assets.updateDB("coins", coins);
      System.out.println("Settings:save: coins: " + coins);
      // Only true flags are written; a theme whose field is false leaves its stored key as it was.
      for (int i = 0; i < MAX_THEM_SUPPORTED; i++) {
            if (themInfo[i].active == true) {
              updateThemInfoActive(i);
            }
      }

      Assets.updateDB(STR_ACTIVE_THEM_INDEX, activeThemIdx);
      System.out.println("Settings:save: " + STR_ACTIVE_THEM_INDEX + ":" + activeThemIdx);

      // Ends at the highest active extra-ball index, or 0 when none is active, and that value
      // replaces both the stored key and lastPurchasedExtrBallIdx.
      int lastPurch = 0;
      for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; i++) {
        if (ballExtraInfo[i].active == true) {
          updateExtraBallActive(i);
          lastPurch = i;
        }
      }
      Assets.updateDB(STR_EXTRA_BALL_INDEX, lastPurch);
      Assets.lastPurchasedExtrBallIdx = lastPurch;
      System.out.println("Settings:save: LastPurchased:" + lastPurch);
      
    } catch (Throwable e) {
      System.out.println("Settings:save: fail:! " + e.toString());
    }
  }

  /**
   * Clears the stored level, theme and extra-ball flags, the extra-ball index and the rating key.
   * Coins, lives, scores and the sound state stay, and the static fields keep their values until
   * loadDB() runs again.
   */
  public static void resetLevelInfoDB () {

    System.out.println("<<<< ====  RESET LEVEL INFO DB ===== >>>>>");
    for (int i = 0; i < Assets.numLevelsX * Assets.numLevelsY; i++) {
      String strTmp = String.format("levelPassed%d", i);
      prefs.putBoolean(strTmp, false);
    }
    prefs.flush();
    System.out.println("<<<< ====  RESET BUYED THEMS DB ===== >>>>>");
    // Theme 0 is reset as well, but loadDB() sets it active again whatever the stored value.
    for (int i = 0; i < Assets.MAX_THEM_SUPPORTED; i++) {
      String strTmp = String.format(Assets.STR_THEM_ACTIVE + "%d", i);
      prefs.putBoolean(strTmp, false);
    }
    prefs.flush();

    System.out.println("<<<< ====  RESET BUYED EXTRA BALL DB ===== >>>>>");
    for (int i = 0; i < Assets.MAX_BALLS_EXTRA_SUPPORTED; i++) {
      String strTmp = String.format(Assets.STR_EXTRA_BALL_ACTIVE + "%d", i);
      prefs.putBoolean(strTmp, false);
    }
    prefs.flush();

    // Goes through updateDB, which flushes again right after this single write.
    Assets.updateDB(STR_EXTRA_BALL_INDEX , 0);

    // The key already_rated is set to 0 here; no other method shown here reads or writes it.
    prefs.putInteger("already_rated", 0);
    prefs.flush();
  }

  /**
   * Persists the pass at once under "levelPassed" plus li.idx and then moves maxLevelPassed
   * forward if needed; levelInfo[li.idx].passed is not changed here.
   */
  public static void updatePassedLevelInfo(LevelInfo li) {
      String strTmp = String.format("levelPassed%d", li.idx);
      prefs.putBoolean(strTmp, true);
      prefs.flush();
      updateMaxLevelpassed(li);
  }

  /**
   * Saves the single theme flag as true and flushes at once; nothing here ever writes a theme flag
   * back to false.
   */
  public static void updateThemInfoActive(int idx) {
      String strTmp = String.format(STR_THEM_ACTIVE + "%d", idx);
      System.out.println("Settings:save: ThemInfo: " + idx + " active");
      prefs.putBoolean(strTmp, true);
      prefs.flush();
  }

  /**
   * Same pattern as the theme flag, under the key STR_EXTRA_BALL_ACTIVE plus idx.
   */
  public static void updateExtraBallActive(int idx) {
      String strTmp = String.format(STR_EXTRA_BALL_ACTIVE + "%d", idx);
      System.out.println("Settings:save: ExtraBall: " + idx + " active");
      prefs.putBoolean(strTmp, true);
      prefs.flush();
  }
  

  /**
   * Only changes the value when li.idx is not below maxLevelPassed. With maxLevelPassed 3, idx 3
   * sets it to 4, while idx 2 leaves it at 3.
   */
  public static void updateMaxLevelpassed(LevelInfo li) {
      if (li.idx >= maxLevelPassed)
          maxLevelPassed = li.idx + 1;
  }

  /**
   * Inserts score into the descending five-entry list and drops the last entry. With {100, 80, 50,
   * 30, 10} and score 60 the result is {100, 80, 60, 50, 30}.
   */
  public static void addScore(int score) {

    int i;
    // Stops at the first entry strictly below score, so a tie goes after the equal entry: a score
    // of 50 with the list above lands in slot 3, ahead of the 30.
    for (i = 0; i < 5; i++) {
      if (highscores[i] < score)
        break;
    }

    // score does not beat any of the stored highscores
    if (i == 5)
      return;

    // Shifts from the bottom up so each entry moves down one place before it is overwritten;
    // starting at the top would copy one value down the whole list.
    for (int j = 4; j > i; j--)
      highscores[j] = highscores[j-1];

    highscores[i] = score;
  }

  /**
   * Plays at full volume, and only when sound is on; with sound off the call does nothing.
   */
  public static void playSound(Sound sound) {
    if(soundState == GameInfo.SOUND_ON)
      sound.play(1);
  }

  public static void playMusic(Music mus) {
    if(soundState == GameInfo.SOUND_ON)
      mus.play();
  }

  /**
   * The Integer overload takes boxed values such as soundState and unboxes them for putInteger, so
   * a null val would throw here.
   */
  public static void updateDB(String param, Integer val) {
    prefs.putInteger(param, val);
    prefs.flush();
  }
  
  /**
   * Every write flushes at once, so a single call is saved without waiting for saveDB().
   */
  public static void updateDB(String param, int val) {
    prefs.putInteger(param, val);
    prefs.flush();
  }


  /**
   * Releases only the audio: both music tracks and all four sounds, each skipped if it was never
   * created. The textures and fonts stay as they are.
   */
  public static void dispose () {

    try{
      if(bgMusic != null)
        bgMusic.dispose();

      if(clickSound != null)
        clickSound.dispose();

      if(gameOverSound != null)
        gameOverSound.dispose();

      if(bombMusic != null)
        bombMusic.dispose();

      if(dropSound != null)
        dropSound.dispose();

      if(applauseSound != null)
        applauseSound.dispose();

    } catch (NullPointerException e) {
        e.printStackTrace();
    }
  }

}
