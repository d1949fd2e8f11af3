/*
 * A fixed-size moving object with a horizontal velocity. Its animation clock starts at a random
 * point between 0 and 1000, so stars do not animate in step.
 */
package com.dorrivan.game;

import java.util.Random;

public class Star extends DynamicGameObject {
	public static final float STAR_VELOCITY = 3;
	public static final float STAR_WIDTH = 1;
	public static final float STAR_HEIGHT = 0.6f; 
	
	float stateTime = 0;
	public final Random rand;
	public Star(float x, float y) {
		super(x, y, STAR_WIDTH, STAR_HEIGHT);
		velocity.set(STAR_VELOCITY, 0);
		rand = new Random();

		stateTime = rand.nextFloat() * 1000;
	}

    public void update(float deltaTime) {
    	stateTime+=deltaTime;
    }

}
