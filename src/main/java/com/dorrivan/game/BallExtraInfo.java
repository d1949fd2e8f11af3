package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * One extra ball for sale: its price, the points it is worth, its preview image and whether it
 * has been bought.
 */
public class BallExtraInfo
{
	public int cost;
	public int points;
	public Texture bgTexture;
	public boolean active;
	/**
	 * Worth of the ball as shown by BallExtraScreen, e.g. "+11 points".
	 */
	public String strCoins;

	public BallExtraInfo(int cost, int points, Texture texture)
	{
		this.cost = cost;
		this.points = points;
		this.bgTexture = texture;
		this.active = false;
		strCoins = "+" + points + " points";
	}
}
