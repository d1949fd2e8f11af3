/*
 * Shared constants and one static field for build target, markets, physics world size, sound state
 * and which screen is showing; screens write gameScreen in their show() methods.
 */
package com.dorrivan.game;

import com.badlogic.gdx.math.Vector2;

public class GameInfo 
{
	private static GameInfo instance = new GameInfo();
	
	public static final int CHINA_APPTUTTI = 0; 
	public static final int ALIK_RELEASE = 1; 
	public static int GOOGLE_PLAY = ALIK_RELEASE;
	public static final int USE_HEYZAP = 0;
	
	/**
	 * Evaluated once at class load from GOOGLE_PLAY's initial value: 0 & 1 gives 0, and later
	 * changes to GOOGLE_PLAY do not update it.
	 */
	public static final int NaranyaMarket = (CHINA_APPTUTTI & GOOGLE_PLAY);

	public static enum Market
    {
    	MARKET_GOOGLE, MARKET_SAMSUNG, MARKET_LG,MARKET_NARANYA, MARKET_NUM;
        /**
         * Maps 0-4 to the constants in declaration order and anything else to null.
         */
        public static Market fromInteger(int x) 
        {
	        switch(x) {
	        case 0:
	            return MARKET_GOOGLE;
	        case 1:
	            return MARKET_SAMSUNG;
	        case 2:
	            return MARKET_LG;
	        case 3:
		        return MARKET_NARANYA;
	        case 4:
		        return MARKET_NUM;
	        }
	        return null;
        }
        /**
         * MARKET_GOOGLE matches no case and falls through to the final return 0, matching
         * fromInteger(0).
         */
        static public int toInt(Market x) 
        {
	        switch(x){
	        case MARKET_SAMSUNG:
	            return 1;
	        case MARKET_LG:
	            return 2;
	        case MARKET_NARANYA:
		        return 3;
	        case MARKET_NUM:
		        return 4;
	        	
	        }
	        return 0;
        }
    };
	
	public static final float WORLD_WIDTH = 10;
	public static final float WORLD_HEIGHT = 300;
	
	public static final Vector2 gravity = new Vector2(0, -12);
	
	public static final int SOUND_ON = 0;
	public static final int SOUND_OFF = 1;

	public static final int GAME_SCREEN_MENU = 0;
	public static final int GAME_SCREEN_MENU_SELECT = 1;
	public static final int GAME_SCREEN_GAME = 2;
	public static final int GAME_SCREEN_GAME_SELECT = 3;
	public static final int GAME_SCREEN_GAME_WIN = 4;
	public static final int GAME_SCREEN_GAME_PAUSE = 5;
	public static final int GAME_SCREEN_SCORES = 6;
	public static final int GAME_SCREEN_HELP = 7;
	public static final int GAME_SCREEN_RATE = 8;
	
	
	
	/**
	 * Id of the current screen, one of the GAME_SCREEN_ constants.
	 */
	public static int gameScreen = GAME_SCREEN_MENU;
	

	
	/**
	 * Runs once for the eager instance and resets gameScreen to the menu value it already holds.
	 */
	private GameInfo() 
	{
		gameScreen = GAME_SCREEN_MENU;
	}
	
	public static GameInfo getInstance() 
	{
		
		return instance;
	}
}
