/*
 * Scene2d actor that draws a bucket texture in a square one third of the screen width on each side
 * and carries an int color code that callers read back through getBucketColor.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BucketActor extends Actor
{

		
	private Texture toDraw;
	private int colorToDraw;
	public BucketActor(Texture texture, int color) 
	{
		toDraw = texture;
		colorToDraw = color;
		this.setSize(Assets.scrW/3, Assets.scrW/3);
	}
	
	public int getBucketColor()
	{
		return colorToDraw;
	}
	
	public Texture getTexture()
	{
		return toDraw;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.draw(toDraw, this.getX(), this.getY(),this.getWidth(), this.getHeight());		
	}
	
	public void end()
	{
		System.out.println("BucketActor End called");
	}

}
