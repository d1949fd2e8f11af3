package com.dorrivan.game;

import java.util.Random;

public class Star extends DynamicGameObject {
	public static final float SQUIRREL_VELOCITY = 3;
	public static final float SQUIRREL_WIDTH = 1;
	public static final float SQUIRREL_HEIGHT = 0.6f; 
	
	float stateTime = 0;
	public final Random rand;
	/**
	 * Each star owns its own Random.
	 */
	public Star(float x, float y) {
		super(x, y, SQUIRREL_WIDTH, SQUIRREL_HEIGHT);
		velocity.set(SQUIRREL_VELOCITY, 0);
		rand = new Random();

		// A random start in [0, 1000) keeps stars from animating in step.
		stateTime = rand.nextFloat() * 1000;
	}

    public void update(float deltaTime) {
    	stateTime+=deltaTime;
    }

}
