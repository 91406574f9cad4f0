package lv.ym.shift.ball;

import lv.ym.gagraphics.GABackend;
import lv.ym.gagraphics.GAColor;
import lv.ym.gagraphics.GAObject;
import lv.ym.gagraphics.GARenderer;

/**
 * Shown while textures load, then hands control to the callback.
 */
public class LoadingBackend extends GABackend implements GARenderer.Callback {

	/**
	 * Called once, after textures are loaded and the background turns yellow.
	 */
	public interface Callback {
		public void finished();
	}
	
	// We will need this to detect if we already loaded textures and don't need to load them again 
	boolean texturesLoaded = false;
	
	// Skip the first render before loading textures
	boolean firstTime = true;
	
	Callback callback;
	
	public void setCallback(Callback cb) {
		this.callback = cb;
	}
	
	@Override
	public void init() {
		
		// Reload textures
		TextureHelper.reloadTextures();
				
		// Turn render to white color
		renderer.setBackgroundColor(new GAColor(1f, 1f, 1f, 1f));
		
		// Set callback
		renderer.setCallback(this);
		
	}

	@Override
	public void clickOnObject(GAObject gaobject) {}

	@Override
	public void viewPoint(int x, int y) {
	}

	@Override
	public void objectCollision(GAObject gaobjectA, GAObject gaobjectB) {}

	@Override
	public void beforeRender() {
		// The first frame renders the white screen before the slow texture load begins.
		if (firstTime) {
			firstTime = false;
			return;
		}
		
		// The flag makes this block, and the callback, run only once per instance.
		if (!texturesLoaded) {
			// Now it's time to load all textures
			TextureHelper.loadTextures();
			renderer.reloadAllTextures();
			texturesLoaded = true;

			// Turn background to yellow
			renderer.setBackgroundColor(new GAColor(1f, 1f, 0f, 1f));
			
			if (null != callback)
				callback.finished();
		}
	}

}
