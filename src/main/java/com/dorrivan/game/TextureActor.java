package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a texture at the actor's position and size; the size defaults to the texture's.
 */
public class TextureActor extends Actor
{
	private Texture toDraw;

	public TextureActor(Texture texture)
	{
		toDraw = texture;
		this.setSize(texture.getWidth(), texture.getHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.draw(toDraw, this.getX(), this.getY(), this.getWidth(), this.getHeight());
	}
}
