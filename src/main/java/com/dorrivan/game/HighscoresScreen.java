/*
 * Stats screen that shows the best score, coin count and highest passed level over a background,
 * with a back button that returns to a new menu screen. render() polls for a tap first and then
 * draws, using the shared batch from BucketBall.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HighscoresScreen extends ScreenAdapter 
{
    final BucketBall game;

    OrthographicCamera guiCam;
    Vector3 touchPoint;
    Rectangle backBounds;
    Texture t;
    float btnZoomFactor = 0.5f;
    String highScores[];
    float xOffset = 0;
    
    GlyphLayout glyphLayout = new GlyphLayout();

    public HighscoresScreen(BucketBall game) 
    {
        this.game = game;
    	 guiCam = new OrthographicCamera(Assets.scrW, Assets.scrH);
         guiCam.position.set(Assets.scrW/2, Assets.scrH/2, 0);
        
        
    	t = Assets.btnLeftTexture;
    	// Tap area matches the button drawn in draw(): bottom-left at (10,10), scaled to half the
    	// texture size.
    	backBounds = new Rectangle(10, 10,t.getWidth()*btnZoomFactor,t.getHeight()*btnZoomFactor);
        touchPoint = new Vector3();
        highScores = new String[5];
        for(int i=0;i<5;i++)
        {
        	highScores[i] = (i+1) + ". "+Assets.highscores[i];
        	glyphLayout.setText(Assets.font, highScores[i]);
        	xOffset = Math.max(glyphLayout.width, xOffset);
        }
        
        // Centers the widest line around x=230: a widest line of 100 units gives 180 plus half the
        // font's space advance.
        xOffset = 230-xOffset/2+ Assets.font.getData().spaceXadvance/2;
    }

    public void show()
	{
		super.show();
		GameInfo.gameScreen = GameInfo.GAME_SCREEN_SCORES;
	}
    
    public void update() 
    {
        if(Gdx.input.justTouched())
        {
            // Converts window pixels to camera coordinates so the hit test uses the same units as
            // backBounds.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        	
            if(backBounds.contains(touchPoint.x, touchPoint.y))
            {
            	Assets.playSound(Assets.clickSound);
                BucketBall.getInstance().showMenu(); 
                return;
            }            
        }
    }

    public void draw() 
    {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        game.batch.setProjectionMatrix(guiCam.combined);  
        // The background is drawn with blending off as an opaque fill; blending is turned back on
        // in a second begin/end pass so the text and button keep their transparency.
        game.batch.disableBlending();
        game.batch.begin();
        
        game.batch.draw(Assets.bgScores, 0, 0);
        game.batch.end();
        
        game.batch.enableBlending();
        game.batch.begin(); 

        String str = ": " + Assets.highscores[0];
        Assets.fontScorePassed.draw(game.batch, str , Assets.scrW/2, 50+400);
        
        str = ": " +Assets.coins;
        Assets.fontScorePassed.draw(game.batch, str, Assets.scrW/2, 50+225);
        
        str = ": " +Assets.maxLevelPassed;
        Assets.fontScorePassed.draw(game.batch,  str, Assets.scrW/2, 50+50);
        
        game.batch.draw(t, 10, 10,t.getWidth()*btnZoomFactor,t.getHeight()*btnZoomFactor);
        game.batch.end();        
    }

    @Override
    public void render(float delta) 
    {
        update();
        draw();
    }
}
