/*
 * Runs the main menu: each frame it draws a background stage, a stage holding the sound toggle and
 * twelve animated stars, then tests a fresh touch against fixed rectangles and hands off to the
 * matching action. Several actions play the click sound, dispose this screen's stages and switch
 * screens through the game singleton or setScreen, while the platform-facing ones go through the
 * GameController. Two counters in Assets.prefs decide when the rating prompt and the exit ad
 * appear, and isExitPressed carries an exit request over to resume().
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;

public class MenuScreen implements Screen {
    final BucketBall    game;
    OrthographicCamera  camera;
    SpriteBatch         batch;
    Vector3             touchPos;

    private GameController gameController;
    private boolean isExitPressed;  // If Exit Button was pressed
    Rectangle startGameBounds;
    Rectangle helpBounds;
    Rectangle showScoresBounds;
    Rectangle exitGameBounds;
    Rectangle moreGamesBounds;
    Rectangle getThemsBounds;
    Rectangle getBallsBounds;
    private SoundButtonActor    btnSound;
    private Stage stage;
    private Stage bgStage;
    private BackTextureActor bkTextureActor;
    public final List<Star> stars;

    /**
     * Flips soundState between SOUND_ON and SOUND_OFF and saves it before changing the music.
     */
    class VolumeInputListener extends InputListener
    {
        /**
         * Returning true marks the touch as handled, so the stage keeps sending this listener the
         * rest of the gesture.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
        {
            System.out.println("VolumeInputListener touchdown");
            Assets.playSound(Assets.clickSound);

            Assets.soundState = (Assets.soundState == GameInfo.SOUND_ON) ? GameInfo.SOUND_OFF : GameInfo.SOUND_ON;
            Assets.saveDB();

            if (Assets.soundState == GameInfo.SOUND_ON) {
                Assets.bgMusic.play();
            } else {
                Assets.bgMusic.pause();
            }
            return true;
        }
    }

    void moreGames()
    {
        System.out.println("More Games - clicked");
        Assets.playSound(Assets.clickSound);
        // Leaves this screen current and its stages intact, unlike the navigation actions below.
        gameController.showMoreGames();
    }

    void helpGame()
    {
        System.out.println("Help - clicked");
        dispose();

        Assets.playSound(Assets.clickSound);
        game.setScreen(new HelpScreen(game));
    }

    void themScreenGame()
    {
        System.out.println("themScreenGame - clicked");
        dispose();

        Assets.playSound(Assets.clickSound);
        BucketBall.getInstance().showThemScreen();
    }

    void extraBallsScreenGame()
    {
        System.out.println("extraBallsScreenGame - clicked");
        dispose();

        Assets.playSound(Assets.clickSound);
        BucketBall.getInstance().showBallExtraScreen();
    }

    void startGame()
    {
        Gdx.app.log("Menu", "Show Game");
        // game_start_count counts starts in a cycle of six and defaults to 1 when never stored.
        // Until already_rated is set, each start advances it and wraps 6 to 0, and a wrap shows
        // the rating prompt instead of the game. From the default, starts give 2, 3, 4, 5, then 0,
        // so the fifth start prompts and every sixth start after that.
        Integer cnt = Assets.prefs.getInteger("game_start_count", 1);
        Integer alreadyRated = Assets.prefs.getInteger("already_rated", 0);
        Gdx.app.log("Menu", "Show Game cnt " + cnt + " rated " + alreadyRated);
        System.out.println("RateScreen StartGame already rated:" + alreadyRated + " cnt:" + cnt);
        Assets.playSound(Assets.clickSound);
        // Once already_rated is 1 the start counter is no longer touched.
        if (alreadyRated == 1) {
            BucketBall.getInstance().showGame();
        } else {
            cnt++;
            if (cnt == 6) {
                cnt = 0;
            }
            Assets.prefs.putInteger("game_start_count", cnt);
            Assets.prefs.flush();
            dispose();

            if (cnt == 0) {
                BucketBall.getInstance().showRateScreen();
            } else {
                BucketBall.getInstance().showGame();
            }
        }
    }

    void exitGame() {

        // exit_count alternates between 0 and 1 and defaults to 1: the first exit stores 0, the
        // next stores 1, then 0 again, so cnt is 0 on every other exit.
        Integer cnt = Assets.prefs.getInteger("exit_count", 1);
        Gdx.app.log("Menu", "ExitGameListener cnt " + cnt);

        Assets.playSound(Assets.clickSound);

        cnt++;
        if (cnt == 2) {
            cnt = 0;
        }
        Assets.prefs.putInteger("exit_count", cnt);
        Assets.prefs.flush();

        System.out.println("ExitGameListener cnt:" + cnt);

        ExitGame(cnt);
    }

    public void ExitGame(Integer cnt) {
        isExitPressed = true;  // set true, so that Exit a game will be initiated in resume() function
        // With GOOGLE_PLAY 0 the exit ad is shown on every exit. With GOOGLE_PLAY 1 it is shown
        // only when cnt is 0, and otherwise the app exits at once.
        if ((GameInfo.GOOGLE_PLAY == 1 && cnt == 0) || GameInfo.GOOGLE_PLAY == 0) {
            gameController.showAppBrainOnExitAdd();
        } else {
            gameController.exitGame();
        }
    }

    public MenuScreen(final BucketBall game, GameController gameController, SpriteBatch batch) {
        this.game = game;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.scrW, Assets.scrH);
        this.batch = batch;
        touchPos = new Vector3();

        this.gameController = gameController;

        this.isExitPressed = false; // Exit Button is not pressed

        // Hit rectangles are x, y, width, height in world units of the scrW by scrH camera, with y
        // growing upward because setToOrtho was called with yDown false.
        startGameBounds = new Rectangle(20, 500, 100, 100);
        helpBounds = new Rectangle(120, 600, 90, 120);
        showScoresBounds = new Rectangle(240, 650, 90, 130);
        exitGameBounds = new Rectangle(200, 70, 120, 100);
        moreGamesBounds = new Rectangle(40, 200, 100, 100);
        getThemsBounds = new Rectangle(210, 440, 120, 140);
        getBallsBounds = new Rectangle(355, 480, 100, 100);

        btnSound = new SoundButtonActor();
        btnSound.setSize(96, 96);
        // Places the 96-unit sound button 5 units from the right edge and 10 from the top.
        btnSound.setPosition(Assets.scrW - 96 - 5, Assets.scrH - 96 - 10);
        btnSound.addListener(new VolumeInputListener());

        // Both stages share the passed-in batch and stretch to the same virtual size as the
        // camera, so actor coordinates match the touch rectangles.
        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);

        bkTextureActor = new BackTextureActor(Assets.bgMenuTexture);
        bkTextureActor.toBack();
        bgStage.addActor(bkTextureActor);

        stage.addActor(btnSound);
        stars = new ArrayList<>();
        // Twelve fixed star positions.
        float [][] starCoor = {{30,40},{160,80},{270,50},{400,35},{400,280},
                {380,580},{420,740},{265,720},{25, 730},{310,395},{40,395},{10,200}};
        for (int i = 0; i < starCoor.length; i++) {
            Star star = new Star(starCoor[i][0], starCoor[i][1]);
            stars.add(star);
        }
    }

    /**
     * Must run between batch.begin and batch.end; each star advances its own stateTime and picks a
     * non-looping animation frame from it.
     */
    private void renderStars(float deltaTime) {
        int len = stars.size();
        for (int i = 0; i < len; i++) {
            Star star = stars.get(i);
            star.update(deltaTime);
            TextureRegion keyFrame = Assets.animStar.getKeyFrame(star.stateTime, false);
            batch.draw(keyFrame, star.position.x, star.position.y);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        bgStage.act(delta);
        bgStage.draw();
        stage.act(delta);
        stage.draw();
        // The stars draw after both stages, so they appear over the background and the sound
        // button.
        batch.begin();
        renderStars(delta);
        batch.end();

        // The stage is set as input processor again every frame so the sound button keeps
        // receiving touches.
        Gdx.input.setInputProcessor(stage);

        /* Check for touches */
        if (Gdx.input.justTouched()) {
            // The raw touch is in window pixels with y down, and unproject turns it into the
            // camera's world units so it can be tested against the rectangles. The else-if chain
            // lets only the first matching rectangle act.
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPos);
            System.out.println("touch: x:" + touchPos.x + " y:" + touchPos.y);
            if (startGameBounds.contains(touchPos.x, touchPos.y)) {
                System.out.println("touch: start Game");
                startGame();
            } else if (helpBounds.contains(touchPos.x, touchPos.y)) {
                System.out.println("touch: Help");
                helpGame();
            } else if (showScoresBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                // The build flag chooses between the platform leaderboard and the local highscores
                // screen. The menu stays current under the leaderboard, so only the local screen
                // disposes its stages.
                if (GameInfo.GOOGLE_PLAY == 1)
                    gameController.showGlobalScores(BucketBall.GameMode.MODE_NORMAL);
                if (GameInfo.GOOGLE_PLAY == 0) {
                    dispose();
                    game.setScreen(new HighscoresScreen(game));
                }
            } else if (exitGameBounds.contains(touchPos.x, touchPos.y)) {
                System.out.println("touch: Exit");
                exitGame();
            } else if (moreGamesBounds.contains(touchPos.x, touchPos.y)) {
                System.out.println("touch: More Games");
                moreGames();
            } else if (getThemsBounds.contains(touchPos.x, touchPos.y)) {
                System.out.println("touch: New Themes");
                themScreenGame();
            } else if (getBallsBounds.contains(touchPos.x, touchPos.y)) {
                System.out.println("touch: New Balls");
                extraBallsScreenGame();
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Gdx.app.log("Menu", "MenuScreen show");
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_MENU;
        // Records the menu as the current screen in GameInfo and routes input to the button stage.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        // Leaving the menu frees both stages, so this instance should not be shown again.
        dispose();
        Gdx.app.log("Menu", "MenuScreen hide");
    }

    @Override
    public void pause() {
        Gdx.app.log("Menu", "MenuScreen pause");
    }

    @Override
    public void resume() {
        Gdx.app.log("Menu", "MenuScreen resume");
        // If an exit was requested, returning to the app completes it instead of resuming the
        // menu.
        if (isExitPressed) {
            Gdx.app.log("Menu", "MenuScreen resume - Exit was pressed");
            gameController.exitGame();
        }
    }

    @Override
    public void dispose() {
        Gdx.app.log("Menu", "MenuScreen dispose");
        // Only the stages are released; the batch comes from the caller and is left open.
        stage.dispose();
        bgStage.dispose();
    }

}
