/*
 * A GL surface that owns the GARenderer and turns Android multi-touch events into backend calls.
 * Each pointer is tracked in GAMotionEventHelper. The first sight of a pointer sends a down and
 * records the object under it, later events send moves, and an up or pointer-up ends tracking and
 * sends an up. A click is reported when the release lands on the press object. Y is flipped so
 * touches use the renderer's bottom-left origin.
 */
package lv.ym.gagraphics;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GASurfaceView extends GLSurfaceView {
	GAObject objectInTouch;
	GABackend backend;
	GARenderer renderer;
	
	public GASurfaceView (Context context, AttributeSet attrs){
	    super(context, attrs);
	    init();
	}
	public GASurfaceView (Context context){
	    super(context);
	    init();
	}
	void init() {
        // 8 bits per RGBA channel with no depth or stencil buffer, matching the RGBA_8888 holder
        // format.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
		renderer = new GARenderer(this);
        setRenderer(renderer);
	}
	public void sendTouchEvent(GAMotionEventHelper.Pointer p, int action) {
		int x = (int)p.x;
		int y = getHeight() - (int)p.y;
		if (backend != null) {
			backend.onTouchEvent(p.id, x, y, action);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = 0; i < event.getPointerCount(); i++) {
			int id = event.getPointerId(i);
			// An unknown id means the pointer has just gone down.
			GAMotionEventHelper.Pointer p = GAMotionEventHelper.getPointerById(id);
			if (p == null) {
				p = GAMotionEventHelper.createPointer(id);
				p.updatePositionFrom(event);
				float x = p.x, y = getHeight() - p.y;
				
				GAObject o = renderer.getObjectAtPoint(x, y);
				p.downObject = o;
				sendTouchEvent(p, MotionEvent.ACTION_DOWN);
			} else {
				if (p.updatePositionFrom(event)) {
					sendTouchEvent(p, MotionEvent.ACTION_MOVE);
				}
			}
		}
		int actionCode = event.getActionMasked();
		int id = -1;
		if (actionCode == MotionEvent.ACTION_POINTER_UP) {
			id = event.getPointerId(event.getActionIndex());
		}
		if (actionCode == MotionEvent.ACTION_UP) {
			// ACTION_UP ends the last remaining pointer, which is then at index 0.
			id = event.getPointerId(0);
		}
		// A cancelled gesture ends all its pointers, with no click.
		if (actionCode == MotionEvent.ACTION_CANCEL) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				GAMotionEventHelper.endPointerProcessing(GAMotionEventHelper.getPointerById(event.getPointerId(i)));
			}
		}
		if (id != -1) {
			GAMotionEventHelper.Pointer p = GAMotionEventHelper.getPointerById(id);
			p.updatePositionFrom(event);
			GAMotionEventHelper.endPointerProcessing(p);
			float x = p.x, y = getHeight() - p.y;
			GAObject o = renderer.getObjectAtPoint(x, y);
			// A click needs press and release on the same object.
			if (o != null && p.downObject == o) {
				backend.clickOnObject(o);
			}
			sendTouchEvent(p, MotionEvent.ACTION_UP);
		}
		return true;
	}
	/**
	 * Parent and renderer are set before init, so both are available when it runs.
	 */
	public void setBackend(GABackend backend) {
		this.backend = backend;
		backend.setParent(this);
		backend.setRenderer(renderer);
		backend.init();
	}
	public GABackend getBackend() {
		return backend;
	}
}
