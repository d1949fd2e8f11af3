/*
 * Shows the rating prompt over a background stage and, after drawing each frame, checks a new
 * touch against three button rectangles. Rate and No thanks both store already_rated as 1, so
 * MenuScreen stops counting starts toward this prompt. Rate then hands off to
 * GameController.rateApp, while Remind later and No thanks go straight to the game.
 */
package com.dorrivan.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class RateScreen extends ApplicationAdapter implements Screen {
    final BucketBall game;
    OrthographicCamera camera;
    SpriteBatch batch;
    Vector3 touchPos;

    private GameController gameController;

    private Rectangle rateBounds;
    private Rectangle remindLaterBounds;
    private Rectangle noThanksBounds;

    private Stage bgStage;
    private BackTextureActor bkTextureActor;

    private void update() {
        if (Gdx.input.justTouched()) {
            // Converts window pixels with y down into the camera's scrW by scrH world units with y
            // up before testing the rectangles.
            camera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            System.out.printf("RateScreen update x:%f, y:%f\n", touchPos.x, touchPos.y);

            if (rateBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                System.out.println("RateScreen rateBounds pressed");
                Assets.prefs.putInteger("already_rated", 1);
                Assets.prefs.flush();
                gameController.rateApp();
                // Rate returns at once and stays on this screen. The other two checks have no
                // return, but their rectangles span x 35 to 165 and 325 to 455, so one touch can
                // hit at most one of them.
                return;
            }
            if (remindLaterBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                System.out.println("RateScreen remindLaterBounds pressed");
                BucketBall.getInstance().showGame();
            }
            if (noThanksBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                System.out.println("RateScreen noThanksBounds pressed");
                Assets.prefs.putInteger("already_rated", 1);
                Assets.prefs.flush();
                BucketBall.getInstance().showGame();
            }

        }
    }

    public RateScreen(final BucketBall game, GameController gameController, SpriteBatch batch) {
        this.game = game;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.scrW, Assets.scrH);
        this.batch = batch;
        touchPos = new Vector3();

        this.gameController = gameController;

        // Rectangles are x, y, width, height: Rate sits in the middle and slightly lower, with
        // Remind later to its left and No thanks to its right.
        rateBounds = new Rectangle(180, 100, 130, 160);
        remindLaterBounds = new Rectangle(35, 140, 130, 160);
        noThanksBounds = new Rectangle(325, 140, 130, 160);

        bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        bkTextureActor = new BackTextureActor(Assets.bgRateTexture);
        bgStage.addActor(bkTextureActor);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        bgStage.act(delta);
        bgStage.draw();
        // Input is checked after drawing, so a touch that switches screens does so only after this
        // frame's background has been drawn.
        update();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Routes input to the background stage and records this screen in GameInfo.
        Gdx.input.setInputProcessor(bgStage);
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_RATE;
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        bgStage.dispose();
    }

}
