/*
 * Builds the title screen once, with background, title, start button and a figure image, and
 * switches to the level-select screen when the start button is clicked; it registers itself so the
 * renderer calls its beforeRender.
 */
package lv.ym.shift.ball;

import lv.ym.gagraphics.GABackend;
import lv.ym.gagraphics.GAObject;
import lv.ym.gagraphics.GARenderer;
import lv.ym.gagraphics.GATileObject;

public class MainBackend extends GABackend implements GARenderer.Callback {

    boolean initDone = false;

    GATileObject gaTitle;
    GATileObject gaStartGame;
    GATileObject gaGirl;
    
    @Override
    public void init() 
    {		
    	// init may run more than once on the same instance; the flag keeps the scene from being
    	// cleared and rebuilt, while the callback below is still set each time.
    	if (!this.initDone) {
	
    		this.renderer.clear();
    		
    		// Set up background
    		this.renderer.setBackgroundResource(R.drawable.background, Constants.screenWidth, Constants.screenHeight, GARenderer.BACKGROUND_BITMAP_ALIGN_RIGHT);
		
    		gaStartGame = new GATileObject(Constants.Interface.StartX, Constants.Interface.StartY , Constants.Interface.StartWidth, 0f, R.drawable.start_game);
    		gaStartGame.z = 1f;
    		this.renderer.add(gaStartGame);

                    
    		gaTitle = new GATileObject(Constants.Interface.TitleX, Constants.Interface.TitleY , Constants.Interface.TitleWidth, 0f, R.drawable.title);
            gaTitle.setAligment(GAObject.ALIGMENT_TOP_LEFT);
    		this.renderer.add(gaTitle);

    		gaGirl = new GATileObject(Constants.Interface.GirlX, Constants.Interface.GirlY , Constants.Interface.GirlWidth, 0f, R.drawable.girl);
            gaGirl.setAligment(GAObject.ALIGMENT_BOTTOM_RIGHT);
    		this.renderer.add(gaGirl);
                    
    		this.initDone = true;
    	}
		  
    	// Update callback field to this instance
    	this.renderer.setCallback(this);
	
    }

    @Override
    public void clickOnObject(GAObject gaobject) {
    	// The clicked object is compared by reference with the start button, so clicks on the
    	// title or the image do nothing.
    	if (gaobject == this.gaStartGame) {
    		// A fresh select screen is built on every click, so its completion marks are read anew
    		// from Storage.
    		this.parent.setBackend(new SelectLevelBackend());
    	}	
    }

    @Override
    public void viewPoint(int x, int y) {
    	
    }

    @Override
    public void objectCollision(GAObject gaobjectA, GAObject gaobjectB) {

    }

    @Override
    public void beforeRender() {
    	// Load all textures
    	TextureHelper.loadTextures();
    }

}
