package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Frame animation with a fixed duration per frame; the game's own, non-generic class.
 */
public class Animation
{
	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames)
	{
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	/**
	 * Frame number is (int)(stateTime / frameDuration); looping wraps it around, otherwise the
	 * last frame is held. For example, 0.1f per frame and 4 frames at time 0.55 give frame 5,
	 * so frame 1 when looping and frame 3 when not.
	 */
	public TextureRegion getKeyFrame(float stateTime, boolean looping)
	{
		int frameNumber = (int)(stateTime / frameDuration);
		if (frameNumber < 0)
			frameNumber = 0;

		if (looping)
			frameNumber = frameNumber % keyFrames.length;
		else
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);

		return keyFrames[frameNumber];
	}
}
