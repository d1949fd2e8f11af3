package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Heart number idx (0..2) of the three lives, in a row at the top of the screen between the
 * pause button and the level panel.
 */
public class LifeActor extends Actor
{
	private static final int SIZE = 56;

	/**
	 * Loaded on first use and shared by all hearts, so building a GameScreen loads it only once.
	 */
	private static Texture lifeTexture;

	public LifeActor(int idx)
	{
		if (lifeTexture == null)
			lifeTexture = Assets.loadTexture("bucket/life.png");

		// 8 pixels after the pause button, 6 between hearts: idx 2 ends at 75 + 124 + 56 = 255,
		// before the level panel at 272.
		this.setSize(SIZE, SIZE);
		this.setPosition(75 + idx * 62, Assets.scrH - SIZE - 8);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.draw(lifeTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
	}
}
