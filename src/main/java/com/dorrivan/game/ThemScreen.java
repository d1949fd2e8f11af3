/*
 * Theme shop screen that lets the player page through themes, buy one with coins or equip one
 * already owned, and accept a coin-reward video through a yes/no overlay. render draws first and
 * then handles a touch, so a tap's effect appears on the next frame. Touches are mapped into
 * guiCam space and tested against fixed rectangles. While the overlay is up, only yes and no
 * respond. Purchases and equips change the shared Assets state and are then saved.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ThemScreen extends ScreenAdapter {
    /**
     * When true, the coin overlay is drawn and touches are tested only against yes and no.
     */
    boolean           drawOfferMoreCoins = false;
    /**
     * Chooses the overlay image: true after a failed purchase, false when the overlay is opened
     * from the bonus button.
     */
    boolean           notEnoughCoins = false;
    final BucketBall  game;
    SpriteBatch       batch;
    OrthographicCamera guiCam;
    Vector3           touchPoint;
    TextureRegion     bgRegion, coinRegion;
    Rectangle         prevBounds;
    Rectangle         nextBounds;
    Rectangle         exitBounds;
    Rectangle         bonusBounds;
    Rectangle         selectBounds;
    Rectangle         themBounds;
    Rectangle         yesBounds;
    Rectangle         noBounds;
    /**
     * Theme being previewed, kept within 0 to MAX_THEM_SUPPORTED-1. It can differ from
     * Assets.activeThemIdx, which is the equipped theme.
     */
    int               currentThemIdx;
    /**
     * Always the entry for currentThemIdx, since both change together when paging; its cost is
     * what a purchase spends.
     */
    ThemInfo          themInfo;
    TextureRegion     themRegion;
    private Stage     stage, offerMoreCoinsStage;


    public ThemScreen(final BucketBall gam) {
        game = gam;
        batch = game.batch;
        guiCam = new OrthographicCamera(Assets.scrW, Assets.scrH);
        guiCam.position.set(Assets.scrW / 2, Assets.scrH / 2, 0);
        touchPoint = new Vector3();
        bgRegion = new TextureRegion(Assets.loadTexture("bucket/ThemScreen.gif"), 0, 0, 480, 800);
        coinRegion = new TextureRegion(Assets.loadTexture("bucket/coins.gif"), 0, 0, 50, 51);

        // Hit areas in camera units. Select sits between prev and next along the bottom row.
        prevBounds = new Rectangle(20, 30, 60, 75);
        nextBounds = new Rectangle(420, 30, 60, 75);
        exitBounds = new Rectangle(405, 690, 72, 72);
        bonusBounds = new Rectangle(25, 690, 72, 72);
        selectBounds = new Rectangle(80, 30, 240, 75);
        themBounds = new Rectangle(20, 160, 430, 470);
        yesBounds = new Rectangle(100, 270, 120, 50);
        noBounds = new Rectangle(280, 270, 120, 50);
        currentThemIdx = Assets.activeThemIdx;

        themInfo = Assets.themInfo[Assets.activeThemIdx];
        // Built once and then repointed with setRegion when paging, rather than replaced.
        themRegion = new TextureRegion(themInfo.bgTexture, 0, 0, 480, 800);

        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        offerMoreCoinsStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
    }

    public void update() {
        if (Gdx.input.justTouched()) {
            // Input coordinates have y pointing down, and unproject maps them into camera space so
            // the fixed rectangles apply.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            System.out.println("ThemScreen: touch point x:" + touchPoint.x + " y:" + touchPoint.y);
            // The checks are not chained with else, so a point inside two rectangles triggers both
            // actions.
            if(!drawOfferMoreCoins) {
                if (prevBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: prev pressed");
                    Assets.playSound(Assets.clickSound);
                    showThemPrev();
                }
                if (nextBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: next pressed");
                    Assets.playSound(Assets.clickSound);
                    showThemNext();
                }
                if (exitBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: exitBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    BucketBall.getInstance().showMenu();
                }
                if (bonusBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: bonusBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    // Opens the overlay in its bonus form.
                    drawOfferMoreCoins = true;
                    notEnoughCoins = false;
                }
                if (selectBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: selectBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    selectThemPressed();
                }
                if (themBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: themBounds pressed");
                    Assets.playSound(Assets.clickSound);
                }
            } else { /* draw offer more coins */
                if (yesBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: yesBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    // The video plays only if an ad is already loaded; otherwise the tap just
                    // clicks and the overlay stays open.
                    if (BucketBall.getInstance().adsController.isVideoAdLoaded()) {
                        BucketBall.getInstance().adsController.showVideoAd(Assets.VIDEO_AD_COINS);
                    }
                }
                if (noBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: noBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    drawOfferMoreCoins = false;
                }
            }
        }
    }

    /**
     * Lets code outside this screen's touch handling close the overlay.
     */
    public void hideDrawOfferMoreCoins() {
        drawOfferMoreCoins = false;
    }

    void selectThemPressed() {
        // Does nothing when the previewed theme is already equipped, so no save happens then.
        if(currentThemIdx!=Assets.activeThemIdx) {
            if (Assets.themInfo[currentThemIdx].active) {
                /* thems was already bought - just equip it */
                Assets.activeThemIdx = currentThemIdx;
            } else {
                /* check if we have enough money to purchase */
                if (Assets.coins>=themInfo.cost) {
                    // Example: with 120 coins and a cost of 100, 20 coins remain and the theme
                    // becomes owned and equipped. With 80 coins nothing is spent and the
                    // not-enough-coins overlay opens.
                    Assets.coins -= themInfo.cost;
                    themInfo.active = true;
                    Assets.activeThemIdx = currentThemIdx;
                } else {
                    System.out.println("ThemScreen: selectThemPressed offer view Ad");
                    drawOfferMoreCoins = true;
                    notEnoughCoins = true;
                }
            }
            // Saves after all three branches, including a failed purchase.
            Assets.saveDB();
        }
    }

    void showThemPrev() {
        // Paging stops at the first theme instead of wrapping, so prev on theme 0 stays at 0.
        currentThemIdx--;
        if(currentThemIdx<0)
            currentThemIdx = 0;
        themInfo = Assets.themInfo[currentThemIdx];
        themRegion.setRegion(themInfo.bgTexture);
    }

    void showThemNext() {
        currentThemIdx++;
        // Clamped to the last index, so next on the last theme stays there.
        if(currentThemIdx>=Assets.MAX_THEM_SUPPORTED)
            currentThemIdx = Assets.MAX_THEM_SUPPORTED-1;
        themInfo = Assets.themInfo[currentThemIdx];
        themRegion.setRegion(themInfo.bgTexture);
    }

    @Override
    public void show() {
        super.show();
        // Records which screen is showing in the shared GameInfo.gameScreen value each time the
        // screen is shown.
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_HELP;
    }

    /**
     * Draw theme selection screen
     */
    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        batch.setProjectionMatrix(guiCam.combined);
        batch.enableBlending();
        batch.begin();
        // The preview is drawn before the background image, so the background lies over it and the
        // preview shows only where the background is transparent.
        batch.draw(themRegion, 25, 160, 430, 470);
        batch.draw(bgRegion, 0, 0, 480, 760);

        Assets.font.draw(batch, String.valueOf(Assets.coins), 202, 680);

        // Status label: "On" for the equipped theme, the coin icon and cost for an unbought theme,
        // and "Off" for an owned theme that is not equipped.
        if(currentThemIdx==Assets.activeThemIdx) {
            Assets.font.draw(batch, "On", 200, 108);
        } else {
            if(!Assets.themInfo[currentThemIdx].active ) {
                batch.draw(coinRegion, 130, 57, 50, 51);
                Assets.font.draw(batch, String.valueOf(themInfo.cost), 187, 106);
            } else {
                Assets.font.draw(batch, "Off", 190, 108);
            }
        }
        if (drawOfferMoreCoins) {
            TextureRegion tR;
            if (notEnoughCoins) {
                tR = Assets.offerMoreCoinsRegion;
            } else {
                tR = Assets.offerMoreCoinsRegion2;
            }
            // Centres the overlay by subtracting half the region's width and height from the
            // screen centre.
            batch.draw(tR, Assets.scrW / 2.0F - Assets.offerMoreCoinsRegion.getRegionWidth() / 2, Assets.scrH / 2.0F - Assets.offerMoreCoinsRegion.getRegionHeight() / 2);
        }
        batch.end();
        // The stage draws after batch.end because it uses the same shared batch.
        stage.draw();
    }

    @Override
    public void render(float delta) {
        draw();
        update();
    }

    @Override
    public void hide() {

    }
}
