/*
 * Runs one level-based round of a ball-popping game on libGDX: balls rise from the bottom, and the
 * player taps them for points before they reach the flag strip at the top. An integer `state`
 * field selects which draw method and which update method `render(float)` calls each frame. The
 * states move from level selection to running, then through pause, an extra-life offer, a
 * before-over or before-win animation, and finally the over or win screens. Lives, score, coins,
 * sound state and level data live in the static `Assets` and `GameInfo` holders, which this screen
 * reads and writes. The screen calls `Assets.saveDB()` at each scoring milestone.
 */
package com.dorrivan.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Iterator;

public class GameScreen implements Screen, ApplicationListener, InputProcessor {

    /**
     * Values of `state`; `render` switches on them for both drawing and updating, and `GAME_READY`
     * is the only one where the level-selection stage gets input.
     */
    static final int GAME_READY = 0;
    static final int GAME_RUNNING = 1;
    static final int GAME_PAUSED = 2;
    static final int GAME_BEFORE_OVER = 3;
    static final int GAME_OVER = 4;
    static final int GAME_BEFORE_WIN = 5;
    static final int GAME_WIN = 6;
    static final int GAME_OFFER_LIFE = 7;

    /**
     * Starting rise speed in world units per second; `speedTimersInit` resets `itemSpeedFactor` to
     * it.
     */
    public static final float ITEM_SPEED_INIT_FACTOR = 100;
    /**
     * Added to `itemSpeedFactor` on each spawn, so after 10 spawns the speed is 100 + 10 × 0.2 =
     * 102.
     */
    public static final float ITEM_SPEED_FACTOR = 0.2f;

    /**
     * Only index 0 is read here, as the reset value of `scrTimer`.
     */
    public static final float[] startTimer = {3.0f, 2.0f, 3.0f};
    /**
     * Only index 1 is read here, as the amount `scrTimer` drops on each tapped ball.
     */
    public static final float[] decTimer = {0.0f, 0.02f, 0.02f};

    TextureActor btnBack;
    public float scrTimer;

    public float itemSpeedFactor;
    /**
     * Spawn interval, in the same units as the elapsed count in `updateRunning`: nanoseconds
     * divided by 100000, so a tenth of a millisecond. It shrinks by 1% per spawn.
     */
    public float deltaTimeBetweenItems;


    private LevelInfo levelInfo;
    float btnLeftRightZoomFactor = 0.5f;
    /**
     * True while the app is paused or this screen is hidden; `resumeSound` restores sound only
     * when this is false.
     */
    private boolean isHidden = true;
    /**
     * Set when the player runs out of lives; `drawOfferExtraLife` then shows the more-lives panel
     * instead of the coins panel.
     */
    boolean notEnoughLifes = false;

    final BucketBall game;

    private GameController gameController;
    String scoreString;

    OrthographicCamera camera;
    SpriteBatch batch;
    Vector3 touchPos;

    /**
     * One of the `GAME_*` constants; each update method is the only place that moves it onward
     * from its own state.
     */
    int state;
    int lastScore;

    /**
     * Number of bombs now on screen; bomb music starts when a bomb is spawned at zero and stops
     * when a bomb leaves.
     */
    private int countBombs;

    int cntItems;

    private Stage stage;
    /**
     * The three heart actors live here; the batch draws them over the main stage.
     */
    private Stage stageLifes;         // three hearts top
    private Stage bgStage;            // background
    private Stage frontStage;         // flags
    private Stage levelsStage;        // selection levels: clear, load levelinfo, buttons, back etc.

    private LifeActor[] lifes;

    private ScoreBallActor scoreBallActor;

    /**
     * Time of the last spawn from `TimeUtils.nanoTime()`; `updateRunning` measures the spawn
     * interval from it.
     */
    long lastItemTime;
    Rectangle gameOverBounds;
    Rectangle pauseBounds;
    private LevelBallActor levelBallActor;

    private BackTextureActor bkTextureActor;

    Rectangle resumeBounds;
    Rectangle soundBounds;
    Rectangle quitBounds;

    private BackTextureActor bkTrans;
    private BackTextureActor bkLevelWin;

    private LevelActor[] levelActors;
    private BackTextureActor bkLevelInfoTrans;

    /**
     * Balls on screen; the update methods remove a ball once its pulverize animation has run
     * longer than `RectBall.PULVERIZE_TIME`.
     */
    Array<RectBall> balls;
    TextureActor flags;

    /**
     * Kept alongside `balls.size`: incremented on each spawn, decremented on each removal, and
     * capped at 7 by the spawn check.
     */
    private int cntActiveItems;


    String strScoreFinal;

    Rectangle yesBounds;
    Rectangle noBounds;

    /**
     * Seconds since the last ball was pulverized; it is reset to 0 on every pop and counted up
     * only in `updatePreLevelWin`.
     */
    private float lastBallPulverizeStartTime;
    /**
     * Nanosecond time of entering `GAME_OVER`; `updateGameOver` ignores touches until two seconds
     * have passed.
     */
    long gameOverStartTime;

    /**
     * Builds every stage, actor and hit rectangle once and starts in `GAME_READY` with the level
     * grid showing. All five stages share one `SpriteBatch` and a `StretchViewport` the size of
     * the world.
     */
    public GameScreen(BucketBall passed_game, GameController gameController) {

        this.gameController = gameController;

        game = passed_game;


        GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME_SELECT;

        state = GAME_READY;

        camera = new OrthographicCamera();
        // `false` puts y up, so the origin is bottom-left and balls rise by increasing y.
        camera.setToOrtho(false, Assets.scrW, Assets.scrH);   // Game World's width
        batch = new SpriteBatch();

        touchPos = new Vector3();
        isHidden = false;
        countBombs = 0;
        cntItems = 0;


        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        stageLifes = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        frontStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        levelsStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);

        // Hearts start hidden; `ScoreInfoInit` then shows as many as `Assets.lifesCnt`.
        lifes = new LifeActor[3];
        for (LifeActor lifeActor : lifes) {
        }
        for (int idx = 0; idx < 3; idx++) {
            lifes[idx] = new LifeActor(idx);
            stageLifes.addActor(lifes[idx]);
            lifes[idx].setVisible(false);
        }

        speedTimersInit();

        Texture t = Assets.gameOver;
        gameOverBounds = new Rectangle(Assets.scrW / 2 - t.getWidth() / 2, 50, t.getWidth(), t.getHeight());
        t = Assets.pause.getTexture();
        // Pause button hit box in the top-left corner, 3 units in from the edges;
        // `drawGameRunning` draws the icon at the same spot.
        pauseBounds = new Rectangle(3, Assets.scrH - t.getHeight() - 3, t.getWidth(), t.getHeight());

        levelBallActor = new LevelBallActor(Assets.levelInfo[0]);
        stage.addActor(levelBallActor);

        scoreBallActor = new ScoreBallActor();
        stage.addActor(scoreBallActor);

        flags = new TextureActor(Assets.TextureFlags);
        // Flag strip near the top; `updateRunning` tests overlap from 40 units above its y, at
        // 710.
        flags.setPosition(0, 670);
        flags.setSize(480, 55);

        balls = new Array<RectBall>();

        bkTextureActor = new BackTextureActor(Assets.themInfo[Assets.activeThemIdx].bgTexture);
        bkTextureActor.toBack();
        bgStage.addActor(bkTextureActor);

        t = Assets.btnResumePlay;
        // The resume, sound and quit boxes sit at 1/6, 1/2 and 5/6 of the width, matching where
        // `drawGamePaused` draws them (`x * 1`, `x * 3`, `x * 5`).
        resumeBounds = new Rectangle(Assets.scrW / 6 * 1 - t.getWidth() / 2, Assets.scrH / 2 - t.getHeight() / 2, t.getWidth(), t.getHeight());
        if (Assets.soundState == GameInfo.SOUND_ON) {
            t = Assets.btnVolumeOn;
        } else {
            t = Assets.btnVolumeOff;
        }
        soundBounds = new Rectangle(Assets.scrW / 2 - t.getWidth() / 2, Assets.scrH / 2 - t.getHeight() / 2, t.getWidth(), t.getHeight());
        t = Assets.btnExitToMenu;
        quitBounds = new Rectangle(Assets.scrW / 6 * 5 - t.getWidth() / 2, Assets.scrH / 2 - t.getHeight() / 2, t.getWidth(), t.getHeight());

        // Must come after `scoreBallActor` is created, because it pushes the zero score to that
        // actor.
        ScoreInfoInit();

        bkTrans = new BackTextureActor(Assets.bgTrans);
        stage.addActor(bkTrans);

        bkLevelWin = new BackTextureActor(Assets.bgLevelWin);
        stage.addActor(bkLevelWin);
        bkLevelWin.setVisible(false);


        levelActors = new LevelActor[Assets.numLevelsX * Assets.numLevelsY];
        for (LevelActor levelActor : levelActors) {
        }
        bkLevelInfoTrans = new BackTextureActor(Assets.bgLevelInfoTrans);
        // Fills `levelsStage` with the level grid and back button, so it must come after
        // `levelActors` and `bkLevelInfoTrans` exist.
        LevelInfoActorsInit();

        cntActiveItems = 0;

        // Fixed hit boxes for the yes and no answers on the extra-life panel drawn by
        // `drawOfferExtraLife`.
        yesBounds = new Rectangle(100, 270, 120, 50);
        noBounds = new Rectangle(280, 270, 120, 50);

    }

    /**
     * Starts a chosen level: it loads that level's data, resets the spawn interval, puts the flags
     * back on `frontStage`, and zeroes the shown score. Setting `GAME_RUNNING` hands input from
     * `levelsStage` to this screen on the next `render`.
     */
    public void UpdateLevelInfo(int level) {

        levelInfo = Assets.levelInfo[level];
        levelInfo.UpdateLevelData();
        deltaTimeBetweenItems = levelInfo.deltaItems;

        frontStage.clear();
        frontStage.addActor(flags);
        levelBallActor.updateLevelInfo(levelInfo);
        scoreBallActor.updateScore(0);

        state = GAME_RUNNING;
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME;
    }

    /**
     * Shows the first `Assets.lifesCnt` hearts but never hides any, so callers that may lower the
     * count call `clearLifes` first. A count above 3 would index past the array.
     */
    private void printLifes() {
        System.out.println("lifes: printLifes: " + Assets.lifesCnt);
        for (int idx = 0; idx < Assets.lifesCnt; idx++) {
            lifes[idx].setVisible(true);
            System.out.println("lifes: life:" + Assets.lifesCnt + " set visible");
        }
    }

    private void clearLifes() {
        System.out.println("lifes: clear lifes");
        for (int idx = 0; idx < 3; idx++) {
            lifes[idx].setVisible(false);
            System.out.println("lifes: life:" + Assets.lifesCnt + " set visible false");
        }
    }

    /**
     * Drops a life and hides the heart at the new count; going from 3 to 2 hides `lifes[2]`. At a
     * negative count, no heart is touched.
     */
    public void decreaseLifes() {

        Assets.playSound(Assets.gameOverSound);
        Assets.lifesCnt--;
        System.out.println("lifes: decreaseLifes: " + Assets.lifesCnt);
        if (Assets.lifesCnt >= 0) {
            lifes[Assets.lifesCnt].setVisible(false);
            System.out.println("lifes: life:" + Assets.lifesCnt + " set visible false");
        }
    }

    private void speedTimersInit() {
        scrTimer = startTimer[0];
        itemSpeedFactor = ITEM_SPEED_INIT_FACTOR;
    }

    /**
     * Zeroes the round's score and refreshes the hearts; the level-selection reset calls it before
     * each new level.
     */
    private void ScoreInfoInit() {
        lastScore = 0;
        scoreString = "Score:0";
        scoreBallActor.updateScore(lastScore);
        strScoreFinal = "" + lastScore;
        printLifes();
    }

    /**
     * Returns to level selection after a win. It clears the level stage and remaining balls,
     * restarts the speed and spawn clock, and rebuilds the grid so that newly passed levels become
     * tappable.
     */
    private void LevelInfoActorsReInit() {
        levelsStage.clear();
        balls.clear();
        cntActiveItems = 0;
        speedTimersInit();
        lastItemTime = TimeUtils.nanoTime();
        ScoreInfoInit();
        LevelInfoActorsInit();
    }

    /**
     * Levels 0 and 20 are always unlocked; any other level is unlocked and gets a tap listener
     * only when the level before it is passed. For example, level 5 responds only if
     * `Assets.levelInfo[4].passed` is true.
     */
    private void LevelInfoActorsInit() {

        levelsStage.addActor(bkLevelInfoTrans);

        for (int i = 0; i < Assets.numLevelsX * Assets.numLevelsY; i++) {
            if (i == 0 || i == 20) {
                levelActors[i] = new LevelActor(Assets.levelInfo[i], true);
                levelActors[i].addListener(new LevelListener(Assets.levelInfo[i].idx));
            } else {
                levelActors[i] = new LevelActor(Assets.levelInfo[i], Assets.levelInfo[i - 1].passed);
                if (Assets.levelInfo[i - 1].passed) {
                    levelActors[i].addListener(new LevelListener(Assets.levelInfo[i].idx));
                }
            }
            levelsStage.addActor(levelActors[i]);
        }

        Texture t = Assets.btnLeftTexture;
        btnBack = new TextureActor(t);
        // Places the back button 10 units from the top-left at half its texture size, since
        // `btnLeftRightZoomFactor` is 0.5.
        btnBack.setPosition(10, Assets.scrH - t.getHeight() * btnLeftRightZoomFactor - 10);
        btnBack.setSize(t.getWidth() * btnLeftRightZoomFactor, t.getHeight() * btnLeftRightZoomFactor);
        levelsStage.addActor(btnBack);
        btnBack.addListener(new btnBackInputListener());

    }

    /**
     * Back button on the level grid; a tap returns to the menu through the game singleton.
     */
    class btnBackInputListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("btnBackInputListener touchdown");
            Assets.playSound(Assets.clickSound);
            BucketBall.getInstance().showMenu();
            return true;
        }

    }

    /**
     * Mutes sound and keeps the earlier setting in `soundStateBeforeCall` for `resumeSound`.
     */
    public void suspendSound() {
        System.out.println("suspendSound");

        // Mutes; the earlier value is kept to be restored later.
        Assets.soundStateBeforeCall = Assets.soundState;
        Assets.soundState = GameInfo.SOUND_OFF;
    }

    public void resumeSound() {
        System.out.println("resumeSound");
        if (!isHidden)
            Assets.soundState = Assets.soundStateBeforeCall;
    }


    /**
     * Tap handler for one unlocked level cell; it carries the level index to pass on to
     * `UpdateLevelInfo`.
     */
    class LevelListener extends InputListener {

        private int level;

        public LevelListener(int level) {
            this.level = level;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            Assets.adCnt++;
            System.out.println("touchDown Level : " + level + " adCnt:" + Assets.adCnt);

            // Every third counted tap shows an interstitial: counts 3, 6, 9 and so on. The
            // game-over and win taps share the same counter.
            if (Assets.adCnt % 3 == 0) {
                BucketBall.getInstance().adsController.showInterstitialAd();
            }

            Assets.playSound(Assets.clickSound);

            bkTrans.setVisible(false);

            // The level starts after half a second through libGDX's `Timer`. Until then `state`
            // stays `GAME_READY`, so the grid keeps taking input.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    UpdateLevelInfo(level);
                }
            }, 0.5f);

            return true;
        }

    }

    /**
     * Spawns one ball at the bottom edge at a random x. Its size comes from the level's
     * `sizeFactor`, and its kind (regular, extra or bomb) comes from the level's bomb rules and
     * the purchased extra balls.
     */
    private void GenerateNewItem() {

        RectBall ball = new RectBall();
        ball.y = 0;

        // Lets the level adjust its settings to the current score before they are read below.
        levelInfo.UpdateLevelByScore(lastScore);


        // Square balls; for example, a width of 480 with a `sizeFactor` of 6 gives 80-unit balls.
        // The x range keeps the whole ball on screen.
        ball.height = ball.width = Assets.scrW / levelInfo.sizeFactor;
        ball.x = MathUtils.random(0, Assets.scrW - ball.width);

        // Texture index 0 is the bomb in the regular set. This branch draws from 1 to `maxItems`
        // (`MathUtils.random` includes both ends), so it never gives a bomb. It runs when bombs
        // are off or the last ball was a bomb, so two bombs never come in a row.
        if (!levelInfo.isBombAllowed || levelInfo.prevBomb) {
            ball.ballIdx = MathUtils.random(1, levelInfo.maxItems);
            ball.points = Assets.ballTexture[ball.ballIdx].getPoints();
            ball.isBomb = false;
            levelInfo.prevBomb = false;
        } else {
            if (Assets.extraBallPurchased) {
                // The draw from 0 to 100 gives 101 values. 51 of them (50 and up) pick a regular
                // ball; the other 50 pick an extra ball up to the last purchased index.
                int check = MathUtils.random(0, 100);

                System.out.printf("Gen: Extra check:%3d", check);

                if (check >= 50) {
                    ball.ballIdx = MathUtils.random(0, levelInfo.maxItems - 1);
                    System.out.printf(" regular ball ballIndex:%d\n", ball.ballIdx);
                    ball.isExtraBall = false;
                    ball.points = Assets.ballTexture[ball.ballIdx].getPoints();
                } else {
                    ball.ballIdx = MathUtils.random(0, Assets.lastPurchasedExtrBallIdx);
                    System.out.printf(" extra ball max:%d ballIndex:%d\n", Assets.lastPurchasedExtrBallIdx, ball.ballIdx);
                    ball.isExtraBall = true;
                    ball.points = Assets.ballExtraInfo[ball.ballIdx].points;
                }
            } else {
                ball.ballIdx = MathUtils.random(0, levelInfo.maxItems - 1);
                ball.isExtraBall = false;
                ball.points = Assets.ballTexture[ball.ballIdx].getPoints();
            }

            // Only a regular ball at index 0 becomes a bomb; extra balls never do, even at index
            // 0.
            if (ball.isExtraBall || ball.ballIdx != 0) {
                ball.isBomb = false;
                levelInfo.prevBomb = false;
            } else {
                ball.isBomb = true;
                levelInfo.prevBomb = true;
                // Bomb music starts only for the first bomb on screen, so it is not restarted
                // while another bomb is still rising.
                if (countBombs == 0) {
                    Assets.playMusic(Assets.bombMusic);
                }
                countBombs++;
            }
        }



        ball.genTime = TimeUtils.nanoTime();
        // The spawn clock is kept on the ball and on the screen, so the next spawn interval is
        // measured from this moment.
        lastItemTime = ball.genTime;
        ball.lifeTime = 0;
        ball.yFactorCnt = 0;
        ball.state = RectBall.STATE_NORMAL;

        // Only moving balls get a sideways move factor and a random direction; static ones rise
        // straight.
        if (levelInfo.ballMayMove) {
            ball.type = MathUtils.random(0, 1);

            if (ball.type == RectBall.TYPE_MOVING) {
                ball.moveFactor = MathUtils.random(1, levelInfo.moveFactor);
                ball.moveLeft = MathUtils.random(0, 1);
            }
        }

        balls.add(ball);
    }

    /**
     * Waits on the game-over screen. Elapsed nanoseconds divided by 100000 give tenths of a
     * millisecond, so 20 × 1000 is two seconds; 2.5 s gives 25000 and passes. After that, any tap
     * returns to the menu.
     */
    private void updateGameOver() {

        long curTime = TimeUtils.nanoTime();
        long mks = (curTime - gameOverStartTime) / 100000;

        if (mks > 20 * 1000) {
            if (Gdx.input.justTouched()) {
                touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                camera.unproject(touchPos);

                state = GAME_READY;

                Assets.adCnt++;
                System.out.println("Quit cnt:" + Assets.adCnt);

                if (Assets.adCnt % 3 == 0) {
                    BucketBall.getInstance().adsController.showInterstitialAd();
                }

                System.out.println("Before ShowMenu 3");
                BucketBall.getInstance().showMenu();
            }
        }
    }

    /**
     * On the win panel, any tap hides the panel, counts toward the interstitial, and rebuilds
     * level selection. Setting `GAME_READY` gives input back to `levelsStage`.
     */
    private void updateLevelWin() {

        if (Gdx.input.justTouched()) {
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPos);
            System.out.println("preWin: updateLevelWin touched");

            bkLevelWin.setVisible(false);

            System.out.println("preWin: updateLevelWin touched x:" + touchPos.x + " y:" + touchPos.y);

            Assets.adCnt++;
            System.out.println("Quit cnt:" + Assets.adCnt);
            if (Assets.adCnt % 3 == 0) {
                BucketBall.getInstance().adsController.showInterstitialAd();
            }

            LevelInfoActorsReInit();

            state = GAME_READY;
            GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME_SELECT;
        }
    }

    /**
     * Reads `touchPos`, which the caller has already turned into world coordinates; a hit on the
     * pause icon moves to `GAME_PAUSED` and shows the dim overlay.
     */
    private void checkTouchButtons() {


        if (pauseBounds.contains(touchPos.x, touchPos.y)) {

            Assets.playSound(Assets.clickSound);
            state = GAME_PAUSED;
            GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME_PAUSE;
            bkTrans.setVisible(true);
        }
    }

    /**
     * Enters the closing animation after losing. It records and saves the score here; `gameOver`
     * adds it to the totals once the animation ends.
     */
    private void preGameOver() {
        state = GAME_BEFORE_OVER;
        Assets.playSound(Assets.gameOverSound);
        Assets.addScore(lastScore);
        Assets.saveDB();
    }

    /**
     * Adds the round's score to both the total score and the coins, saves, and starts the
     * two-second touch guard for `updateGameOver`.
     */
    private void gameOver() {
        state = GAME_OVER;
        Assets.totalScore += lastScore;
        Assets.coins += lastScore;
        Assets.saveDB();

        gameOverStartTime = TimeUtils.nanoTime();
    }

    /**
     * Finishes a win: it credits the score to the totals and coins and grants one life, capped at
     * 3. With 2 lives you get 3; with 3 you stay at 3.
     */
    private void levelWin() {
        System.out.println("preWin: gameWin state = GAME_WIN");
        state = GAME_WIN;
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME_WIN;
        Assets.totalScore += lastScore;
        Assets.coins += lastScore;

        Assets.lifesCnt += 1;
        // The cap keeps the count within the three heart actors that `printLifes` indexes.
        if (Assets.lifesCnt >= 3) {
            Assets.lifesCnt = 3;
        }

        System.out.println("lifes: levelWin, cnt:" + Assets.lifesCnt);
        Assets.saveDB();
    }

    /**
     * Marks the level passed and records the score as soon as the winning tap lands.
     * `updatePreLevelWin` lets the pop animations finish before `levelWin` runs.
     */
    private void preLevelWin() {
        state = GAME_BEFORE_WIN;
        System.out.println("preWin: preLevelWin state = GAME_BEFORE_WIN");
        Assets.playSound(Assets.applauseSound);
        Assets.addScore(lastScore);

        if (GameInfo.GOOGLE_PLAY == 1) {
            gameController.setGlobalScore(BucketBall.GameMode.MODE_NORMAL, lastScore);
        }

        Assets.levelInfo[levelInfo.idx].passed = true;
        Assets.updatePassedLevelInfo(levelInfo);

        if (GameInfo.GOOGLE_PLAY == 1) {
            // The achievement call is made only once more than 10 levels are passed, and only when
            // the Play services flag is 1.
            if (Assets.maxLevelPassed > 10) {
                gameController.unlockAchievements(2);
            }
        }

    }

    /**
     * Lets the balls keep animating after a loss. When the first pulverizing ball has run past
     * `PULVERIZE_TIME`, it is removed and `gameOver` runs; the `break` stops the scan there.
     */
    private void updatePreGameOver(float deltaTime) {

        Assets.bombMusic.stop();
        countBombs = 0;

        Iterator<RectBall> iter = balls.iterator();
        while (iter.hasNext()) {

            RectBall ball = iter.next();
            ball.lifeTime += deltaTime;
            ball.update(deltaTime);
            if (ball.state == RectBall.STATE_PULVERIZING) {
                if (ball.stateTime > RectBall.PULVERIZE_TIME) {

                    iter.remove();
                    cntActiveItems--;

                    gameOver();
                    break;
                }
            }
        }
    }

    /**
     * Removes balls as their pop animations end. `lastBallPulverizeStartTime`, which was zeroed by
     * the last pop in `updateRunning`, counts up here, and once it passes `PULVERIZE_TIME` the win
     * screen takes over.
     */
    private void updatePreLevelWin(float deltaTime) {
        System.out.println("preWin: updatePreGameWin:" + deltaTime);
        Assets.bombMusic.stop();
        countBombs = 0;

        Iterator<RectBall> iter = balls.iterator();
        while (iter.hasNext()) {
            RectBall ball = iter.next();
            ball.lifeTime += deltaTime;
            ball.update(deltaTime);
            if (ball.state == RectBall.STATE_PULVERIZING) {
                if (ball.stateTime > RectBall.PULVERIZE_TIME) {

                    iter.remove();
                    cntActiveItems--;

                    System.out.println("preWin: updatePreGameWin: => gameWin");
                }
            }
        }

        System.out.println("preWin: lastBallPulverizeStartTime:" + lastBallPulverizeStartTime);

        lastBallPulverizeStartTime += deltaTime;
        if (lastBallPulverizeStartTime > RectBall.PULVERIZE_TIME) {
            System.out.println("preWin: updatePreGameWin ->> gameWin");
            levelWin();
        }
    }

    /**
     * Pauses play on the extra-life panel; `notEnoughLifes` selects the lives version of the
     * panel.
     */
    private void OfferExtraLife() {
        state = GAME_OFFER_LIFE;
        notEnoughLifes = true;
    }

    /**
     * Public entry that grants one life and resumes play. It clears and redraws the hearts because
     * `printLifes` only shows them and never hides any.
     */
    public void ExtraLifeReached() {
        Assets.lifesCnt += 1;
        clearLifes();
        printLifes();
        state = GAME_RUNNING;
    }

    /**
     * One frame of play. It reads a held touch and spawns a ball when the interval has passed,
     * with at most 7 active. It then moves every ball and resolves taps and flag hits, which
     * change the score, the lives, or the state.
     */
    private void updateRunning(float deltaTime) {

        boolean isPreGameOver = false;
        float accel = 0;

        // `isTouched` rather than `justTouched`, so a finger held in a ball's path pops the ball
        // when it arrives.
        if (Gdx.input.isTouched(0)) {

            camera.unproject(touchPos.set(Gdx.input.getX(0), Gdx.input.getY(0), 0));
            System.out.println("isTouched x:" + touchPos.x + " y:" + touchPos.y);
            checkTouchButtons();
        }

        long curTime = TimeUtils.nanoTime();
        // Same units as `deltaTimeBetweenItems`: elapsed nanoseconds divided by 100000, so tenths
        // of a millisecond.
        long mks = (curTime - lastItemTime) / 100000;


        if (mks > deltaTimeBetweenItems && cntActiveItems < 7) {
            GenerateNewItem();
            cntActiveItems++;
            itemSpeedFactor += ITEM_SPEED_FACTOR;

            // Each spawn shortens the next wait by 1%, for example 10000 → 9900 → 9801, so balls
            // come faster as the level goes on.
            deltaTimeBetweenItems = deltaTimeBetweenItems * 99f / 100f;
            System.out.printf("GenNewItem: score:%d delta:%f activeItems:%d itemSpeedFactor:%f deltaTimeBetweenItems:%f\n",
                    lastScore, deltaTimeBetweenItems, cntActiveItems, itemSpeedFactor, deltaTimeBetweenItems);

        }

        Iterator<RectBall> iter = balls.iterator();
        while (iter.hasNext()) {

            RectBall ball = iter.next();
            ball.lifeTime += deltaTime;
            ball.update(deltaTime);
            if (ball.state == RectBall.STATE_PULVERIZING) {
                if (ball.stateTime > RectBall.PULVERIZE_TIME) {    // the duration of the explosion

                    iter.remove();
                    cntActiveItems--;

                    continue;
                }
            } else {
                // Rise speed is the shared speed plus the ball's own counter; at speed 100 and a
                // 0.016 s frame, a ball moves 1.6 units. With `accelUp`, the counter grows by 1
                // every frame, so the ball speeds up the longer it lives.
                ball.y += (itemSpeedFactor + ball.yFactorCnt) * deltaTime;
                // `accel` stays 0 in this method, so this term adds nothing to x.
                ball.x -= ball.lifeTime * accel / 2;

                if (levelInfo.accelUp) {
                    ball.yFactorCnt += 1;
                }
            }


            if (ball.state != RectBall.STATE_PULVERIZING && ball.isBallonPressed(levelInfo.sizeFactor, touchPos.x, touchPos.y)) {
                ball.pulverize();
                lastBallPulverizeStartTime = 0;

                // Tapping a bomb costs a life. With no lives left, the loss is only flagged here
                // and acted on after the loop.
                if (ball.isBomb) {
                    Assets.bombMusic.stop();
                    countBombs--;
                    if (Assets.lifesCnt > 0) {
                        decreaseLifes();
                    } else {
                        isPreGameOver = true;
                    }
                } else {
                    Assets.playSound(Assets.dropSound);
                    lastScore += ball.points;
                    scoreString = "Score: " + lastScore;
                    scoreBallActor.updateScore(lastScore);
                    // Reaching the level's target score ends the scan this frame; balls after this
                    // one are not moved.
                    if (lastScore >= levelInfo.maxScore) {
                        preLevelWin();
                        break;
                    }
                }

                scrTimer -= decTimer[1];
                continue;
            }

            // A ball that reaches the flags is popped. A regular ball costs a life or flags the
            // loss, and the `break` leaves the rest of the balls unmoved until next frame. A bomb
            // reaching the flags costs nothing.
            if (ball.overlaps(flags.getX(), flags.getY() + 40, flags.getWidth(), flags.getHeight()) && ball.state != RectBall.STATE_PULVERIZING) {
                ball.pulverize();
                lastBallPulverizeStartTime = 0;
                if (!ball.isBomb) {
                    if (Assets.lifesCnt > 0) {
                        decreaseLifes();
                    } else {
                        isPreGameOver = true;
                    }

                    break;
                } else {
                    countBombs--;
                    if (countBombs == 0) {
                        Assets.bombMusic.stop();
                    }
                }
            }
        }

        // Running out of lives first offers an extra life rather than ending the game.
        if (isPreGameOver) {
            OfferExtraLife();
        }

        // Clears the touch point so a tap from this frame is not tested again next frame when no
        // finger is down.
        touchPos.x = touchPos.y = 0;

    }

    /**
     * Handles the extra-life panel. "Yes" starts a rewarded video only if one is loaded, and play
     * then waits for `ExtraLifeReached` to be called. "No" starts the loss animation through
     * `preGameOver`.
     */
    private void updateOfferExtraLife() {

        if (Gdx.input.justTouched()) {

            camera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            System.out.println("BallExtraScreen: touch point x:" + touchPos.x + " y:" + touchPos.y);

            if (yesBounds.contains(touchPos.x, touchPos.y)) {
                System.out.println("BallExtraScreen: yesBounds pressed");

                Assets.playSound(Assets.clickSound);
                if (BucketBall.getInstance().adsController.isVideoAdLoaded()) {
                    BucketBall.getInstance().adsController.showVideoAd(Assets.VIDEO_AD_LIVES);
                }
            }

            if (noBounds.contains(touchPos.x, touchPos.y)) {
                System.out.println("BallExtraScreen: noBounds pressed");
                Assets.playSound(Assets.clickSound);
                preGameOver();
            }
        }
    }

    /**
     * Pause menu taps: resume returns to play and hides the overlay, quit goes to the menu, and
     * the sound box toggles sound. Taps outside all three are ignored.
     */
    private void updatePaused() {
        if (Gdx.input.justTouched()) {

            camera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (resumeBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                state = GAME_RUNNING;
                GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME;
                System.out.println("Update Level to RUNNING 222");
                bkTrans.setVisible(false);
            } else if (quitBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                System.out.println("Before ShowMenu 1");
                BucketBall.getInstance().showMenu();
            } else if (soundBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                // Toggles between on and off and persists it; background music follows the new
                // value.
                Assets.soundState = Assets.soundState != GameInfo.SOUND_ON ? GameInfo.SOUND_ON : GameInfo.SOUND_OFF;
                Assets.saveDB();
                if (Assets.soundState == GameInfo.SOUND_ON) {
                    Assets.bgMusic.play();
                } else {
                    Assets.bgMusic.pause();
                }
            }
        }
    }

    /**
     * Draws the pause icon and every ball. A ball uses its still texture, or its pop animation
     * frame at its `stateTime` while pulverizing. Popping balls with nonzero points show a
     * "+points" label at their top centre.
     */
    private void drawGameRunning() {
        batch.draw(Assets.pause, 3, Assets.scrH - 66 - 3, 64, 66);
        String.format("Draw Pause: %dx%d", 3, (int) (Assets.scrH - 66 - 3));

        for (RectBall ball : balls
        ) {
            TextureRegion frame;

            if (ball.isExtraBall) {
                frame = Assets.ballExtraTexture[ball.ballIdx];
                if (ball.state == RectBall.STATE_PULVERIZING) {
                    frame = Assets.ballExtraAnim[ball.ballIdx].getKeyFrame(ball.stateTime, true);
                }
            } else {
                frame = Assets.ballTexture[ball.ballIdx];
                if (ball.state == RectBall.STATE_PULVERIZING) {
                    frame = Assets.ballAnim[ball.ballIdx].getKeyFrame(ball.stateTime, true);
                }
            }
            batch.draw(frame, ball.x, ball.y, ball.getWidth(), ball.getHeight());

            if (ball.state == RectBall.STATE_PULVERIZING && ball.points != 0) {
                String strTmp = String.format("+%d", ball.points);
                Assets.fontLevelInfo.draw(batch, strTmp, ball.x + ball.getWidth() / 2, ball.y + ball.getHeight());
            }
        }
    }

    /**
     * Draws the balls with the same frame choice as `drawGameRunning`, but without the pause icon
     * or point labels.
     */
    private void drawPreGameOver() {
        for (RectBall ball : balls
        ) {
            TextureRegion frame;

            if (ball.isExtraBall) {
                frame = Assets.ballExtraTexture[ball.ballIdx];
                if (ball.state == RectBall.STATE_PULVERIZING) {
                    frame = Assets.ballExtraAnim[ball.ballIdx].getKeyFrame(ball.stateTime, true);
                }
            } else {
                frame = Assets.ballTexture[ball.ballIdx];
                if (ball.state == RectBall.STATE_PULVERIZING) {
                    frame = Assets.ballAnim[ball.ballIdx].getKeyFrame(ball.stateTime, true);
                }
            }
            batch.draw(frame, ball.x, ball.y, ball.getWidth(), ball.getHeight());
        }
    }

    private void drawPreGameWin() {
        System.out.println("preWin: drawPreGameWin touched");

        for (RectBall ball : balls
        ) {
            TextureRegion frame;

            if (ball.isExtraBall) {
                frame = Assets.ballExtraTexture[ball.ballIdx];
                if (ball.state == RectBall.STATE_PULVERIZING) {
                    frame = Assets.ballExtraAnim[ball.ballIdx].getKeyFrame(ball.stateTime, true);
                }
            } else {
                frame = Assets.ballTexture[ball.ballIdx];
                if (ball.state == RectBall.STATE_PULVERIZING) {
                    frame = Assets.ballAnim[ball.ballIdx].getKeyFrame(ball.stateTime, true);
                }
            }
            batch.draw(frame, ball.x, ball.y, ball.getWidth(), ball.getHeight());
        }
    }

    /**
     * Brings the dim overlay to the front of its stage, then draws the three pause buttons at 1/6,
     * 3/6 and 5/6 of the width, which match the hit boxes set in the constructor.
     */
    private void drawGamePaused() {
        float x;

        batch.draw(Assets.pause, 3, Assets.scrH - 66 - 3, 64, 66);
        bkTrans.toFront();

        Texture t = Assets.btnResumePlay;
        x = Assets.scrW / 6;
        batch.draw(t, x * 1 - t.getWidth() / 2, Assets.scrH / 2 - t.getHeight() / 2);
        if (Assets.soundState == GameInfo.SOUND_ON) {
            t = Assets.btnVolumeOn;
        } else {
            t = Assets.btnVolumeOff;
        }
        batch.draw(t, x * 3 - t.getWidth() / 2, Assets.scrH / 2 - t.getHeight() / 2);
        t = Assets.btnExitToMenu;
        batch.draw(t, x * 5 - t.getWidth() / 2, Assets.scrH / 2 - t.getHeight() / 2);
    }

    /**
     * Centres the panel using the size of `offerMoreCoinsRegion`, whichever of the two regions is
     * drawn.
     */
    private void drawOfferExtraLife() {
        TextureRegion region;
        if (notEnoughLifes) {
            region = Assets.offerMoreLifesRegion;
        } else {
            region = Assets.offerMoreCoinsRegion2;
        }
        batch.draw(region, Assets.scrW / 2 - Assets.offerMoreCoinsRegion.getRegionWidth() / 2, Assets.scrH / 2 - Assets.offerMoreCoinsRegion.getRegionHeight() / 2);
    }

    /**
     * Shows the overlay and draws the game-over title, then the round's score next to one icon and
     * the total coins next to another. It runs every frame while in `GAME_OVER`.
     */
    private void drawGameOver() {
        bkTrans.setVisible(true);
        bkTrans.toFront();

        Texture t = Assets.gameOver;
        batch.draw(t, Assets.scrW / 2 - t.getWidth() / 2, 400);

        t = Assets.kubok;
        batch.draw(t, Assets.scrW / 2 - t.getWidth(), 230);
        strScoreFinal = ":" + lastScore;
        Assets.fontScorePassed.draw(batch, strScoreFinal, Assets.scrW / 2, 330);

        t = Assets.sunduk;
        batch.draw(t, Assets.scrW / 2 - t.getWidth(), 60);
        String strCoins = ":" + Assets.coins;
        Assets.fontScorePassed.draw(batch, strCoins, Assets.scrW / 2, 160);
    }

    /**
     * Shows the level-win background and writes the round's score and the coin total on it.
     */
    private void drawGameWin() {
        bkLevelWin.setVisible(true);
        bkLevelWin.toFront();

        strScoreFinal = ":" + lastScore;
        Assets.fontScorePassed.draw(batch, strScoreFinal, Assets.scrW / 2, 230);
        String strCoins = "" + Assets.coins;
        Assets.fontScorePassed.draw(batch, strCoins, Assets.scrW / 2 + 20, 90);
    }


    /**
     * Frame loop. It clears the screen, draws the background, main and heart stages, and routes
     * input to `levelsStage` only during selection. It then draws the state's sprites, draws the
     * flags over the balls while running, and only last runs the state's update, so each frame
     * shows positions from before that frame's update.
     */
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        bgStage.draw();

        stage.act(delta);

        stage.draw();

        stageLifes.draw();




        if ( state == GAME_READY ) {
            // The input processor is set every frame, so it switches as soon as `state` leaves or
            // enters `GAME_READY`.
            Gdx.input.setInputProcessor(levelsStage);

            levelsStage.draw();
        } else {
            Gdx.input.setInputProcessor(this);
        }

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        switch (state) {

            case GAME_READY:

                break;

            case GAME_RUNNING:
                drawGameRunning();
                break;

            case GAME_PAUSED:
                drawGamePaused();
                break;

            case GAME_BEFORE_OVER:
                drawPreGameOver();
                break;

            case GAME_OVER:
                drawGameOver();
                break;

            // With no `break`, this case goes on into `GAME_WIN`, so during the win animation the
            // balls are drawn and then the win panel too.
            case GAME_BEFORE_WIN:
                drawPreGameWin();
            case GAME_WIN:
                drawGameWin();
                break;

            case GAME_OFFER_LIFE:
                drawOfferExtraLife();
                break;
        }
        batch.end();

        if (state == GAME_RUNNING) {
            frontStage.draw();
        }

        switch (state) {
            case GAME_RUNNING:
                updateRunning(delta);
                break;

            case GAME_PAUSED:
                updatePaused();
                break;

            case GAME_BEFORE_OVER:
                updatePreGameOver(delta);
                break;

            case GAME_OVER:
                updateGameOver();
                break;

            case GAME_BEFORE_WIN:
                updatePreLevelWin(delta);
                break;

            case GAME_WIN:
                updateLevelWin();
                break;

            case GAME_OFFER_LIFE:
                updateOfferExtraLife();
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void create() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void render() {

    }

    /**
     * When the app is sent to the background during play, the screen moves to the pause menu with
     * the overlay showing. It also marks the screen hidden, so `resumeSound` leaves sound muted.
     */
    @Override
    public void pause() {

        isHidden = true;

        System.out.println("gameScreen pause: state: " + state);

        if (state == GAME_RUNNING) {
            System.out.println("gameScreen set state GAME_PAUSED");
            Assets.playSound(Assets.clickSound);
            bkTrans.setVisible(true);
            state = GAME_PAUSED;
        } else if (state == GAME_WIN) {

        }
    }

    @Override
    public void resume() {

        isHidden = false;
    }

    @Override
    public void hide() {

        System.out.println(">>> GameScreen hide");

        isHidden = true;
    }

    /**
     * Frees the shared drop sound and both music tracks from `Assets` along with this screen's
     * batch; the five stages drawn with that batch must not render afterwards.
     */
    @Override
    public void dispose() {
        Assets.dropSound.dispose();
        Assets.bgMusic.dispose();
        Assets.bombMusic.dispose();
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * This screen takes touch input by polling `Gdx.input` in the update methods, so every
     * callback here returns false and consumes nothing.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
