/*
 * Holds a GL texture's id, pixel size and draw_texture crop rectangle. It either waits for load()
 * to build it from an image resource or wraps an id that already exists.
 */
package lv.ym.gagraphics;

import android.graphics.Bitmap;

public class GATexture {
	public int resourceId, id, width, height;
	public boolean loaded;
	public int[] crop;
	
	public GATexture(int resourceId, int width, int height) {
		this.resourceId = resourceId;
		this.width = width;
		this.height = height;
		this.loaded = false;
    	crop = new int[4];
    	crop[0] = 0;
    	crop[1] = 0;
    	crop[2] = width;
    	// The crop spans the full width with a negative height, so glDrawTexfOES reads the rows in
    	// reverse.
    	crop[3] = -height;
	}
	public GATexture(int resourceId, int id, int width, int height) {
		this.resourceId = resourceId;
		this.id = id;
		this.width = width;
		this.height = height;
		this.loaded = true;
		crop = new int[4];
    	crop[0] = 0;
    	crop[1] = 0;
    	crop[2] = width;
    	crop[3] = -height;
	}
	/**
	 * Needs a current GL context; GARenderer calls it from loadTextures on the GL thread. The
	 * bitmap is recycled once uploaded.
	 */
	public void load() {
		Bitmap bitmap = GAImageHelper.getBitmapFromResource(resourceId, width, height, false);
        id = GATextureHelper.getTextureFromBitmap(bitmap);
        bitmap.recycle();
        loaded = true;
	}
}
