package com.dorrivan.game;

import com.badlogic.gdx.math.Vector2;

/**
 * A game object with a position and a velocity; position is kept at (x, y) as given.
 */
public class DynamicGameObject
{
	public final Vector2 position;
	public final Vector2 velocity;

	/**
	 * width and height are accepted for subclasses but not stored, as nothing reads them.
	 */
	public DynamicGameObject(float x, float y, float width, float height)
	{
		position = new Vector2(x, y);
		velocity = new Vector2();
	}
}
