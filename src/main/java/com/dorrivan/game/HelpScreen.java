package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Full-screen help image; any tap goes back to the menu.
 */
public class HelpScreen extends ScreenAdapter
{
	final BucketBall game;

	OrthographicCamera guiCam;

	public HelpScreen(BucketBall game)
	{
		this.game = game;
		guiCam = new OrthographicCamera(Assets.scrW, Assets.scrH);
		guiCam.position.set(Assets.scrW/2, Assets.scrH/2, 0);
	}

	public void show()
	{
		super.show();
		GameInfo.gameScreen = GameInfo.GAME_SCREEN_HELP;
	}

	public void update()
	{
		if(Gdx.input.justTouched())
		{
			Assets.playSound(Assets.clickSound);
			BucketBall.getInstance().showMenu();
		}
	}

	public void draw()
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		game.batch.setProjectionMatrix(guiCam.combined);
		game.batch.begin();
		game.batch.draw(Assets.helpRegion, 0, 0, Assets.scrW, Assets.scrH);
		game.batch.end();
	}

	@Override
	public void render(float delta)
	{
		// As in HighscoresScreen, this frame's draw still runs after showMenu switches screens.
		update();
		draw();
	}
}
