/*
 * Shop screen where the player pages through the extra balls in Assets.ballExtraInfo and buys them
 * with coins. Each frame render() draws the current ball, its price and any overlays, then
 * update() turns a tap into paging, a purchase, a return to the menu or the coin offer dialog.
 * currentBallIdx and ballInfo are always changed together so they name the same entry. While
 * drawOfferMoreCoins is set only the yes and no buttons react; the dialog closes through no or
 * through hideDrawOfferMoreCoins, which BucketBall.closeVideoAd calls after a coin video ad.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class BallExtraScreen extends ScreenAdapter 
{
	final BucketBall game;

	OrthographicCamera guiCam;
	SpriteBatch batch;
	Vector3 touchPoint;
	TextureRegion bgRegion;
	TextureRegion ballRegion;
	TextureRegion ballDisabledRegion;
	TextureRegion btnPressToBuyDisabledRegion;

	TextureRegion coinRegion;
	Rectangle prevBounds;
	Rectangle nextBounds;
	Rectangle exitBounds;
	Rectangle bonusBounds;
	Rectangle selectBounds;
	Rectangle ballBounds;

	Rectangle yesBounds;
	Rectangle noBounds;

	int currentBallIdx;
	BallExtraInfo ballInfo;


	boolean drawOfferMoreCoins = false;
	boolean notEnoughCoins = false;

	private Stage stage;
	private Stage offerMoreCoinsStage;

	GlyphLayout glyphLayout = new GlyphLayout();

	public BallExtraScreen(final BucketBall aGame) 
	{
		game = aGame;
		batch = game.batch;
		// Camera centered on the screen size so unproject in update() yields coordinates in the
		// same space as the fixed rectangles below.
		guiCam = new OrthographicCamera(Assets.scrW, Assets.scrH);
		guiCam.position.set(Assets.scrW / 2, Assets.scrH / 2, 0);
		touchPoint = new Vector3();
		
		bgRegion = new TextureRegion(
				Assets.loadTexture("bucket/ThemScreen.gif"), 0, 0, 480, 800);
		coinRegion = new TextureRegion(Assets.loadTexture("bucket/coins.gif"),
				0, 0, 50, 51);

		prevBounds = new Rectangle(20, 30, 60, 75);
		nextBounds = new Rectangle(420, 30, 60, 75);

		exitBounds = new Rectangle(405, 690, 72, 72);
		bonusBounds = new Rectangle(25, 690, 72, 72);
		selectBounds = new Rectangle(80, 30, 240, 75);
		ballBounds= new Rectangle(20, 160, 430, 470);

		yesBounds = new Rectangle(100, 270, 120, 50);
		noBounds = new Rectangle(280, 270, 120, 50);


		// Start on the first ball that is not yet purchased
		currentBallIdx = Assets.lastPurchasedExtrBallIdx;
		ballInfo = Assets.ballExtraInfo[currentBallIdx];
		// If the last purchased ball is already active, move one step on so the screen opens on
		// the next one; at the end of the array the index is clamped and stays on the final ball.
		if (ballInfo.active == true) 
		{
			currentBallIdx++;
			if (currentBallIdx >= Assets.MAX_BALLS_EXTRA_SUPPORTED)
				currentBallIdx = Assets.MAX_BALLS_EXTRA_SUPPORTED - 1;
			ballInfo = Assets.ballExtraInfo[currentBallIdx];
		}

		// Region covers the top-left 430x470 pixels; showBallPrev and showBallNext later reset it
		// to the full texture through setRegion.
		ballRegion = new TextureRegion(ballInfo.bgTexture, 0, 0, 430, 470);
		ballDisabledRegion = new TextureRegion(Assets.ballonDisabled, 0, 0, 430, 470);
		// The buy-button overlay is cut from the top-left 278x75 of the disabled-ball image.
		btnPressToBuyDisabledRegion = new TextureRegion(ballDisabledRegion, 0, 0, 278, 75);


		stage = new Stage(new StretchViewport(Assets.scrW,Assets.scrH),batch);
		offerMoreCoinsStage = new Stage(new StretchViewport(Assets.scrW,Assets.scrH),batch);

		
	}

	public void update() 
	{
		if (Gdx.input.justTouched()) 
		{
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),0));
			System.out.println("BallExtraScreen: touch point x:" +touchPoint.x + " y:"+touchPoint.y);
    	
			// Each rectangle is checked on its own, so a touch inside two of them runs both
			// actions.
			if(!drawOfferMoreCoins)
			{
				if (prevBounds.contains(touchPoint.x, touchPoint.y))
				{
					System.out.println("BallExtraScreen: prev pressed");
					Assets.playSound(Assets.clickSound);
					showBallPrev();
				}
				if (nextBounds.contains(touchPoint.x, touchPoint.y)) 
				{
					System.out.println("BallExtraScreen: next pressed");
					Assets.playSound(Assets.clickSound);
					showBallNext();
				}

				if (exitBounds.contains(touchPoint.x, touchPoint.y)) 
				{
					System.out.println("BallExtraScreen: exitBounds pressed");
					Assets.playSound(Assets.clickSound);
					BucketBall.getInstance().showMenu();
				}

				if (bonusBounds.contains(touchPoint.x, touchPoint.y)) 
				{
					System.out.println("BallExtraScreen: bonusBounds pressed");
					Assets.playSound(Assets.clickSound);
					drawOfferMoreCoins = true;
					notEnoughCoins = false;
				}
				if (selectBounds.contains(touchPoint.x, touchPoint.y))
				{
					System.out.println("BallExtraScreen: selectBounds pressed");
					Assets.playSound(Assets.clickSound);
					selectBallPressed();
				}    		

				if (ballBounds.contains(touchPoint.x, touchPoint.y))
				{
					System.out.println("BallExtraScreen: ballBounds pressed");
					Assets.playSound(Assets.clickSound);
					selectBallPressed();
				}   
			}
			else
			{
				if (yesBounds.contains(touchPoint.x, touchPoint.y))
				{
					System.out.println("BallExtraScreen: yesBounds pressed");
					Assets.playSound(Assets.clickSound);
					// With no loaded video the tap does nothing and the dialog stays open.
					if(BucketBall.getInstance().adsController.isVideoAdLoaded() == true)
					{
						System.out.println("BallExtraScreen: showVideoAd...");
						BucketBall.getInstance().adsController.showVideoAd(Assets.VIDEO_AD_COINS);
					}
					else
					{
						System.out.println("BallExtraScreen: still does not loaded!!!");
					}
				}
				if (noBounds.contains(touchPoint.x, touchPoint.y)) 
				{
					System.out.println("BallExtraScreen: noBounds pressed");
					Assets.playSound(Assets.clickSound);
					drawOfferMoreCoins = false;
				}  
			}
		}
	}

	public void hideDrawOfferMoreCoins()
	{
		drawOfferMoreCoins = false;
	}

	void selectBallPressed()
	{
		System.out.printf("BallExtraScreen: selectBallPressed coins:%d, cost:%d current:%d last:%d\n",Assets.coins, ballInfo.cost,currentBallIdx, Assets.lastPurchasedExtrBallIdx);

		// Only the ball right after the last purchased one can be bought
		if(currentBallIdx > Assets.lastPurchasedExtrBallIdx+1)
			return;
		// Example: a last purchased index of 1 lets index 2 through the check above but returns
		// for index 3; an already active ball also returns without charging.
		if(Assets.ballExtraInfo[currentBallIdx].active == true)
		{
			System.out.println("BallExtraScreen: selectBallPressed already purchased");   			
			return;
		}
		// A purchase deducts the cost, marks the ball active, raises extraBallPurchased and
		// persists through saveDB; with too few coins the offer dialog opens in its
		// not-enough-coins variant.
		if(Assets.coins >= ballInfo.cost)
		{
			Assets.coins-=ballInfo.cost;
			ballInfo.active = true;
			Assets.ballExtraInfo[currentBallIdx].active = true;
			Assets.extraBallPurchased = true;
			System.out.println("BallExtraScreen: SaveDB");   			
			Assets.saveDB();
		}
		else
		{
			System.out.println("BallExtraScreen: selectBallPressed offer view Ad");
			drawOfferMoreCoins = true;
			notEnoughCoins = true;
		}
	}

	/**
	 * Steps back one ball, clamped at index 0, and repoints ballInfo and the displayed region
	 * together.
	 */
	void showBallPrev()
	{
		currentBallIdx--;
		if(currentBallIdx < 0)
			currentBallIdx = 0;

		ballInfo = Assets.ballExtraInfo[currentBallIdx];
		ballRegion.setRegion(ballInfo.bgTexture);

	}
	/**
	 * Steps forward one ball, clamped at MAX_BALLS_EXTRA_SUPPORTED-1, updating ballInfo and
	 * region.
	 */
	void showBallNext()
	{
		currentBallIdx++;
		if(currentBallIdx >= Assets.MAX_BALLS_EXTRA_SUPPORTED)
			currentBallIdx = Assets.MAX_BALLS_EXTRA_SUPPORTED-1;
		
		ballInfo = Assets.ballExtraInfo[currentBallIdx];
		ballRegion.setRegion(ballInfo.bgTexture);


	} 

	public void show()
	{
		super.show();
		GameInfo.gameScreen = GameInfo.GAME_SCREEN_HELP;
	}

	public void draw()
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		batch.setProjectionMatrix(guiCam.combined);
		batch.begin();
		// Draw order matters: the ball picture goes first so the frame in bgRegion, the text and
		// the overlays painted later land on top of it.
		batch.draw(ballRegion, 25, 160, 430, 470);

		// Balls more than one step past the last purchase get the disabled overlay, matching the
		// purchase rule in selectBallPressed.
		if(currentBallIdx > Assets.lastPurchasedExtrBallIdx+1)
			batch.draw(ballDisabledRegion, 25, 160, 430, 470);

		batch.draw(bgRegion, 0, 0, 480, 760);

		Assets.font.draw(batch, String.valueOf(Assets.coins), 202, 680);

		// Measures strCoins so it can be centered: x = scrW/2 - width/2.
		glyphLayout.setText(Assets.fontScorePassed, ballInfo.strCoins);
		Assets.fontScorePassed.draw(batch, ballInfo.strCoins, Assets.scrW/2f - glyphLayout.width/2, 165);

		// Unbought balls show the coin icon and price; bought ones show the pass texture instead.
		if(Assets.ballExtraInfo[currentBallIdx].active == false)
		{
			batch.draw(coinRegion, 130, 57, 50, 51);
			Assets.font.draw(batch, String.valueOf(ballInfo.cost), 187, 106);
		}
		else
			batch.draw(Assets.levelTexturePass2, Assets.scrW/2 - Assets.levelTexturePass.getWidth()/2, 55);

		if(currentBallIdx > Assets.lastPurchasedExtrBallIdx+1)
			batch.draw(btnPressToBuyDisabledRegion, 106, 58, 262, 48);

		if(drawOfferMoreCoins)
		{
			TextureRegion region;
			if(notEnoughCoins)
				region = Assets.offerMoreCoinsRegion;
			else
				region = Assets.offerMoreCoinsRegion2;

			// Both dialog variants are centered using offerMoreCoinsRegion's size.
			batch.draw(region, 
					Assets.scrW/2 - Assets.offerMoreCoinsRegion.getRegionWidth()/2, 
					Assets.scrH/2 -  Assets.offerMoreCoinsRegion.getRegionHeight()/2);
		}

		batch.end();

		stage.draw();

	}

	public void render(float delta) 
	{
		// Drawing before update means a tap's effect shows on the next frame.
		draw();
		update();
	}

	public void hide() 
	{
	}

}
