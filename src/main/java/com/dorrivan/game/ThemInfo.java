package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * One background theme: its price, its background image and whether it has been bought.
 */
public class ThemInfo
{
	public int cost;
	public Texture bgTexture;
	public boolean active;

	/**
	 * previewTexture is not kept; Assets.load always passes null.
	 */
	public ThemInfo(int cost, Texture bgTexture, Texture previewTexture)
	{
		this.cost = cost;
		this.bgTexture = bgTexture;
		this.active = false;
	}
}
