/*
 * Drives an OpenGL ES 1.x scene of 2D objects on a GLSurfaceView. Each frame, on the GL thread, it
 * runs the before-render callback and queued actions, inserts objects that were added mid-frame,
 * and sets a pixel-unit orthographic projection with its origin at the bottom-left. It then
 * uploads queued textures, advances transformations and collisions, draws the background and each
 * visible object in z order, and can overlay timing text. The object list, texture queue and
 * action list are guarded by synchronized blocks on the lists themselves. Horizontal scrolling
 * follows a chosen object and is applied through toScreenX.
 */
package lv.ym.gagraphics;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class GARenderer implements GLSurfaceView.Renderer {
	final static public String TAG = "GARenderer";
	/**
	 * Hooks called from onDrawFrame on the GL thread: beforeRender first in each frame,
	 * objectCollision from the physics check while objects move, and viewPoint with the final
	 * scroll offset after drawing.
	 */
	public interface Callback {
		void beforeRender();
		void viewPoint(int x, int y);
		void objectCollision(GAObject o1, GAObject o2); // do not change any position objects here
	}
	
	/**
	 * Layout modes read by drawBackground; NONE, or any value other than the two below, draws no
	 * bitmap even when one is set.
	 */
	final static public int BACKGROUND_BITMAP_NONE = 0;
	final static public int BACKGROUND_BITMAP_ALIGN_RIGHT = 1;
	final static public int BACKGROUND_BITMAP_LOOP = 2;
	
	/**
	 * The only action type addAction stores; others are ignored.
	 */
	final static public int ACTION_BEFORE_RENDER = 3;
	
	Callback callback;
	ArrayList<GAAction> actionsBeforeRender = new ArrayList<GAAction>();
	GL10 gl;
	GLSurfaceView surface;
	GAPhysics physics = new GAPhysics();

	public boolean debug = false;

	GAColor bgColor = new GAColor(1, 1, 1, 1);
	ArrayList<GATexture> texturesToLoad = new ArrayList<GATexture>();
	ArrayList<GAObject> objects = new ArrayList<GAObject>();
	/**
	 * viewPointX is the horizontal scroll in pixels subtracted from world x; viewPointY is only
	 * ever reset to 0. surfaceWidth and surfaceHeight come from onSurfaceChanged.
	 */
	int viewPointX = 0, viewPointY = 0, surfaceWidth, surfaceHeight;
	GAObject viewPortObject = null;
	/**
	 * Band for the followed object's x relative to viewPointX; see switchViewPort.
	 */
	int viewPointMinX = 0, viewPointMaxX = 0;
	int bgMode;
	GATexture bgTexture;
	/**
	 * True while onDrawFrame draws, so add() queues into objectsToAdd instead of inserting into
	 * the list being iterated.
	 */
	boolean inDrawFrame = false;
	ArrayList<GAObject> objectsToAdd = new ArrayList<GAObject>();
	
	/**
	 * Advanced only while debug is on, so the first interval shown after enabling debug spans all
	 * the time it was off.
	 */
	long lastRedraw = System.currentTimeMillis();
	long lastProcessTime = 0;

	public GARenderer(GLSurfaceView surface) {
		this.surface = surface;
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	public void addToLoadTexture(GATexture texture) {
		synchronized (texturesToLoad) {
			texturesToLoad.add(texture);
		}
	}
	/**
	 * Must run on the GL thread with a current context because load() uploads to GL; onDrawFrame
	 * calls it every frame and leaves the queue empty.
	 */
	public void loadTextures() {
		synchronized (texturesToLoad) {
			for (GATexture texture : texturesToLoad) {
				texture.load();
			}
			texturesToLoad.clear();
		}
	}
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GATextureHelper.init(gl);
		// Only logged; drawTexture uses the extension whether or not it is reported.
		boolean drawTextureSupport = gl.glGetString(GL10.GL_EXTENSIONS).contains("draw_texture");
		Log.i("GARenderer", "OpenGL Support - ver.:" + gl.glGetString(GL10.GL_VERSION) + "renderer:" + gl.glGetString(GL10.GL_RENDERER) + " : " + (drawTextureSupport ? "good to go!" : "forget it!!"));
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gl.glClearColor(.5f, .5f, .5f, 1);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_DITHER);
        gl.glDisable(GL10.GL_LIGHTING);

        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        gl.glViewport(0, 0, width, height);
        // This frustum is replaced each frame by the orthographic projection in onDrawFrame; only
        // the viewport and stored size carry over.
        float ratio = (float) width / height;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
	}

	/**
	 * Draws at the texture's full size in window pixels from the bottom-left, ignoring the
	 * matrices; it uses the gl stored by onDrawFrame, so it only works from the first frame on.
	 */
	public void drawTexture(float x, float y, GATexture texture) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.id);
        ((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, texture.crop, 0);
		((GL11Ext)gl).glDrawTexfOES(x, y, 0, texture.width, texture.height);
	}
	
	public void onDrawFrame(GL10 gl) {
		this.gl = gl;
		if (callback != null)
			callback.beforeRender();
		// Actions and deferred adds run before inDrawFrame is set, so add() calls made here insert
		// directly.
		performActions(actionsBeforeRender);
		addObjects();
		inDrawFrame = true;
		long start = System.currentTimeMillis(), end;
		int gone;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // One unit is one pixel with y growing upward, matching drawTexture and the flipped touch
        // y in GASurfaceView.
        GLU.gluOrtho2D(gl, 0, surfaceWidth, 0, surfaceHeight);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glEnable(GL10.GL_TEXTURE_2D);
		loadTextures();
		// The list lock is held for the whole update and draw, so add, clear and getObjectAtPoint
		// wait until the frame's objects are done.
		synchronized (objects) {
			processRendererLoop();
		}
		end = System.currentTimeMillis();
		// Measures only clearing through drawing objects; the overlay below is not included.
		gone = (int) (end - start);
		if (debug) {
			// Rows start 5 px from the top-left and step down by text height plus 5; with
			// surfaceHeight 800 and 20 px tall text their bottoms sit at 775, 750, 725 and 700.
			int x = 5, y = surfaceHeight - x;
			int textSize = 20;

			GATextHelper.init(gl);
			GATexture t = GATextHelper.getTextTexture("Redraw time: ", textSize);
			y -= t.height;
			drawTexture(x, y, t);
			
			x = t.width + x + 5;
			t = GATextHelper.getTextTexture(Integer.toString(gone), textSize);
			drawTexture(x, y, t);

			x = 5;
			t = GATextHelper.getTextTexture("Object count: ", textSize);
			y -= t.height + 5;
			drawTexture(x, y, t);
			
			x = t.width + x + 5;
			t = GATextHelper.getTextTexture(Integer.toString(objects.size()), textSize);
			drawTexture(x, y, t);


			x = 5;
			int rd = (int) (end - lastRedraw);
			lastRedraw = end;
			t = GATextHelper.getTextTexture("Redraw interval: ", textSize);
			y -= t.height + 5;
			drawTexture(x, y, t);
			
			x = t.width + x + 5;
			t = GATextHelper.getTextTexture(Integer.toString(rd), textSize);
			drawTexture(x, y, t);

			x = 5;
			t = GATextHelper.getTextTexture("Game Time: ", textSize);
			y -= t.height + 5;
			drawTexture(x, y, t);
			
			x = t.width + x + 5;
			t = GATextHelper.getTextTexture(Long.toString(GAUtils.gameTimeGet() / 1000), textSize);
			drawTexture(x, y, t);
		}
		inDrawFrame = false;
	}

	public void processRendererLoop() {
		// One game-time reading is shared by every object's transformation in this frame.
		long now = GAUtils.gameTimeGet();
		lastProcessTime = now;
		int i, tc = 0;
		// While paused nothing moves and no collisions are checked, but the frame is still drawn.
		if (!GAUtils.gameIsPause()) {
			for (i = 0; i < objects.size(); i++) {
				GAObject o = objects.get(i);
				o.makeTransformation(now);
				tc += o.getTransformationCount();
				if (o.hasOption(GAObject.CHECK_PHYSIC)) {
					// Runs right after this object's own transformation, so objects later in the
					// list are still at their previous-frame positions.
					physics.checkCollision(o, objects, callback);
				}
			}
		}

		
		// glClear already ran in onDrawFrame, so a changed colour shows from the next frame; the
		// first frame clears to the grey set in onSurfaceCreated.
		gl.glClearColor(bgColor.red, bgColor.green, bgColor.blue, 1);
		drawBackground();
		// The scroll is updated after the background, so the background uses last frame's
		// viewPointX while objects use the new one.
		switchViewPort();

		// REMOVE is removed at once, REMOVE_AFTER_TRANSFORMATIONS is drawn until its
		// transformations finish, SHOW is drawn, and any other status is kept but not drawn. The
		// i-- keeps the next element from being skipped after a removal.
		for (i = 0; i < objects.size(); i++) {
			GAObject o = objects.get(i);
			switch (o.status) {
			case GAObject.REMOVE:
				objects.remove(i);
				i--;
				break;
			case GAObject.REMOVE_AFTER_TRANSFORMATIONS:
				// removed once its remaining transformations are done
				if (o.getTransformationCount() == 0) {
					objects.remove(i);
					i--;
				} else 
					o.draw(gl);
				break;
			case GAObject.SHOW:
				o.draw(gl);
				break;
			default:
				break;
			}
		}
		if (callback != null)
			callback.viewPoint(viewPointX, viewPointY);
	}
	/**
	 * Only x follows the object: if it lies left of viewPointX+minX or right of viewPointX+maxX,
	 * the offset shifts just enough to put it on that edge. With minX 100, maxX 300, viewPointX 0
	 * and object x 350, viewPointX becomes 50.
	 */
	void switchViewPort() {
		if (viewPortObject == null) {
			viewPointX = 0; 
			viewPointY = 0;
		} else {
			int x = (int)viewPortObject.x;
			if (viewPointX + viewPointMinX > x) {
				viewPointX = x - viewPointMinX;
			} 
			if (viewPointX + viewPointMaxX < x) {
				viewPointX = x - viewPointMaxX;
			}
		}
	}
	/**
	 * Calls made while a frame is drawing take effect at the start of the next frame.
	 */
	public void add(GAObject o) {
		if (inDrawFrame) {
			objectsToAdd.add(o);
		} else {
			add(o, false);
		}
	}
	void addObjects() {
		for (GAObject o : objectsToAdd) {
			add(o, false);
		}
		objectsToAdd.clear();
	}
	/**
	 * Keeps the list in ascending z, placing the new object after existing ones of equal z so it
	 * draws above them; z values [0,1,1,3] and a new z of 1 give index 3.
	 */
	public void add(GAObject o, boolean needRedraw) {
		synchronized (objects) {
			int i;
			for (i = 0; i < objects.size(); i++) {
				GAObject io = objects.get(i);
				if (io.z > o.z) break;
			}
			objects.add(i, o);
		}
		o.setRenderer(this);
	}
	public void addObjectTransformation(GAObject o, GATransformation t) {
		addObjectTransformation(o, t, false);
	}
	public void addObjectTransformation(GAObject o, GATransformation t,  boolean needRedraw) {
		o.addTransformation(t);
		t.setRenderer(this);
	}
    public void setBackgroundColor(GAColor color) {
    	bgColor = color;
    }
    /**
     * The old texture is deleted at once; resourceId -1 leaves no background, and any other id is
     * queued and uploaded in the next frame's loadTextures.
     */
    public void setBackgroundResource(int resourceId, int width, int height, int mode) {
    	bgMode = mode;
    	if (bgTexture != null) {
    		GATextureHelper.deleteTexture(bgTexture.id);
    	}
    	if (resourceId == -1) {
    		bgTexture = null;
    	} else {
    		bgTexture = new GATexture(resourceId, width, height);
    		addToLoadTexture(bgTexture);
    	}
    }
    /**
     * Resets only scroll state and objects; background, deferred adds, actions and textures stay.
     */
    public void clear() {
		viewPointX = 0; 
		viewPointY = 0;
		viewPortObject = null;
		viewPointMinX = 0;
		viewPointMaxX = 0;
		synchronized (objects) {
			objects.clear();
		}
    }
    void drawBackground() {
    	if (bgTexture != null) {
    		int x, bgWidth;
    		switch (bgMode) {
    		// Fixed to the screen's right edge, ignoring scroll.
    		case BACKGROUND_BITMAP_ALIGN_RIGHT: 
	    		bgWidth = bgTexture.width;
			    x = surfaceWidth - bgWidth;
			    drawTexture(x, 0, bgTexture);
            	break;
    		case BACKGROUND_BITMAP_LOOP: {
	    		bgWidth = bgTexture.width;
	    		int height = bgTexture.height;
	    		// Tiles start at the multiple of the width at or below viewPointX, and floorDiv
	    		// rounds negatives down too (-100 with width 256 gives -256). With width 256,
	    		// viewPointX 300 and surfaceWidth 800, world 256, 512, 768 and 1024 land at screen
	    		// -44, 212, 468 and 724.
	    		int s = Math.floorDiv(viewPointX, bgWidth);
	    		for (x = s * bgWidth; x < viewPointX + surfaceWidth; x += bgWidth) {
	    			int px = toScreenX(x);
	        		drawTexture(px, 0, bgTexture);
	    		}
            	break;
    		}
    		}
    	}
    }
    /**
     * Scans from the end, which holds the highest z and is drawn last, so the topmost hit is
     * returned.
     */
    public GAObject getObjectAtPoint(float x, float y) {
    	synchronized (objects) {
	    	for (int i = objects.size() - 1; i >= 0; i--) {
	    		GAObject o = objects.get(i);
	    		if (o.hitTest(x, y)) 
	    			return o;
	    	}
	    	return null;
    	}
    }
	int toScreenX(int x) {
		return x - viewPointX;
	}
	public float toScreenX(GAObject o, float x) {
		// Sticky objects are drawn independently of the view point
		if (!o.hasOption(GAObject.STICKY_COORDINATES)) {
			return x - viewPointX;
		}
		return x;
	}
	public void setViewPortObject(GAObject object, int minX, int maxX) {
		viewPortObject = object;
		viewPointMinX = minX;
		viewPointMaxX = maxX;
	}
	/**
	 * Only marks the object; processRendererLoop drops it during its next drawing pass, and until
	 * then it is not drawn.
	 */
	public void remove(GAObject o) {
		o.status = GAObject.REMOVE;
	}

	public void addAction(int type, GAAction action) {
		switch (type) {
		case ACTION_BEFORE_RENDER:
			synchronized (actionsBeforeRender) {
				actionsBeforeRender.add(action);
			}
			break;
		}
	}
	/**
	 * Each action runs once per frame in insertion order; one returning GAAction.REMOVE is
	 * dropped, and i-- keeps the next one from being skipped.
	 */
	void performActions(ArrayList<GAAction> actions) {
		synchronized (actions) {
			for (int i = 0; i < actions.size(); i++) {
				GAAction action = actions.get(i);
				if (action.perform() == GAAction.REMOVE) {
					actions.remove(i);
					i--;
				}
			}
		}
	}
	/**
	 * Caches are emptied first so objects regenerate their textures, and the background is
	 * queued to load again. The exact-class checks skip subclasses of GATileObject and GATileText.
	 */
	public void reloadAllTextures() {
		GATextHelper.clear();
		GATextureHelper.clear();
		if (bgTexture != null) addToLoadTexture(bgTexture);
		synchronized (objects) {
			for (GAObject o : objects) {
				if (o.getClass() == GATileObject.class) {
					GATileObject to = (GATileObject)o;
					to.reloadTexture();
				} else if (o.getClass() == GATileText.class) {
					GATileText to = (GATileText)o;
					to.reloadTextures();
				}
			}
		}
	}
}
