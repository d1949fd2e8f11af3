/*
 * Scene2d actor that stretches one texture over the whole screen area from the origin;
 * UpdateTexture swaps the image without rebuilding the actor.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BackTextureActor  extends Actor
{
	
	
	private Texture toDraw;

	public BackTextureActor(Texture texture) 
	{
		toDraw = texture;
		this.setSize(Assets.scrW, Assets.scrH);
		this.setPosition(0,0);
	}
	
	public void UpdateTexture(Texture texture)
	{
		toDraw = texture;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{

		// Tinting with the actor's color lets color or alpha actions on the actor fade the
		// texture.
		batch.setColor(getColor());
		batch.enableBlending();
		batch.draw(toDraw, this.getX(), this.getY(),this.getWidth(), this.getHeight());
	}
}
