/*
 * Application root and screen switcher: one eagerly created instance, reached through getInstance,
 * builds the shared SpriteBatch and screens in create() and moves between them on request from
 * screens and platform code. adsController and gameController need to be set before create(),
 * since create() hands the current gameController value to the menu and rate screens. Video ad
 * results come back through closeVideoAd and addCoins, and suspendGame and resumeGame forward
 * pause state to the game screen when one exists.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BucketBall extends Game 
{
	private static final boolean DEFINE_PREF = true;
	private static BucketBall instance = new BucketBall();

	public static enum GameMode
	{
		MODE_BEGINER, MODE_NORMAL, MODE_EXPERT, MODE_NUM;
		/**
		 * Maps 0-3 to the constants in declaration order; any other value gives null.
		 */
		static public GameMode fromInteger(int x) 
		{
			switch (x) 
			{
			case 0:
				return MODE_BEGINER;
			case 1:
				return MODE_NORMAL;
			case 2:
				return MODE_EXPERT;
			case 3:
				return MODE_NUM;
			}
			return null;
		}

		/**
		 * Inverse of fromInteger; a null argument throws NullPointerException from the switch.
		 */
		static public int toInt(GameMode x) 
		{
			switch (x) 
			{
			case MODE_BEGINER:
				return 0;
			case MODE_NORMAL:
				return 1;
			case MODE_EXPERT:
				return 2;
			case MODE_NUM:
				return 3;
			}
			return 0;
		}
	};
	

	public SpriteBatch batch;
	BitmapFont font;
	public  GameScreen gameScreen;
	private MenuScreen menuScreen;
	private RateScreen rateScreen;
	public ThemScreen themScreen;
	public BallExtraScreen ballExtraScreen;
	public AdsController adsController;
	public GameController gameController;

	private BucketBall() 
	{

	}

	public void setAdsController(AdsController adsController) {
		this.adsController = adsController;
	}

	public void setGameController(GameController gameController) {
		this.gameController = gameController;
	}

	public static BucketBall getInstance() 
	{
		return instance;
	}


	public void ExitGameScreen()
	{
		setScreen(menuScreen);
	}


	@Override
	public void create() 
	{
		Assets.load();

		batch = new SpriteBatch();
		font = new BitmapFont();

		menuScreen = new MenuScreen(this,gameController, batch);
		rateScreen = new RateScreen(this,gameController, batch);
		themScreen = new ThemScreen(this);
		ballExtraScreen = new BallExtraScreen(this);
        this.setScreen(menuScreen);
	}

	/**
	 * Builds a fresh MenuScreen on each call; the menuScreen field keeps the one made in create(),
	 * which is what showGame disposes and menuExitGame uses.
	 */
	public void showMenu()
	{
		this.setScreen(new MenuScreen(this,gameController,batch));
	}
	
	public void showThemScreen()
	{
		this.setScreen(themScreen);
	}
	
	public void showBallExtraScreen()
	{
		this.setScreen(ballExtraScreen);
	}
	public void addLive()
	{
	}
	public void addCoins()
	{
		Assets.coins+=100;
		Assets.saveDB();
	}
	
	/**
	 * VIDEO_AD_COINS closes the coin offer dialog on both shop screens; any other type grants an
	 * extra life, which needs gameScreen set by showGame.
	 */
	public void closeVideoAd(int videoAdType)
	{
		if(videoAdType == Assets.VIDEO_AD_COINS) {
			themScreen.hideDrawOfferMoreCoins();
			ballExtraScreen.hideDrawOfferMoreCoins();
		} else
			gameScreen.ExtraLifeReached();
	}
	public void showGame()
	{		
		menuScreen.dispose();
		
		
		
		gameScreen = new GameScreen(this,gameController);
		
		this.setScreen(gameScreen);
	}
	
	public void showRateScreen()
	{	
		this.setScreen(new RateScreen(this,gameController,batch));
	}

 	public void menuExitGame()
	{	
		menuScreen.ExitGame(2);
	}
	
	public void gameScreenPause()
	{
		gameScreen.pause();
	}
	@Override
	public void dispose() 
	{
		super.dispose();
		batch.dispose();
		font.dispose();
	}
	
	public void suspendGame()
	{
		if(gameScreen != null)
			gameScreen.suspendSound();
	}
	
	public void resumeGame()
	{
		if(gameScreen != null)
			gameScreen.resumeSound();
		
	}

}
