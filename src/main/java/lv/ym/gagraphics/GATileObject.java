package lv.ym.gagraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image resource drawn as a GL texture at the object's current size. A width or height of 0
 * takes the image's aspect.
 */
public class GATileObject extends GAObject {

	int resourceId;
	GATexture tex;

	public GATileObject(float x, float y, float width, float height, int resourceId) {
		super(x, y, width, height);
		this.resourceId = resourceId;
		if (width == 0 || height == 0) {
			GAImageHelper.Size size = GAImageHelper.getBitmapSize(resourceId, (int) width, (int) height);
			this.width = size.width;
			this.height = size.height;
		}
	}

	public void setResource(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * The texture is made anew on the next draw, on the GL thread.
	 */
	public void reloadTexture() {
		tex = null;
	}

	/**
	 * Left edge of an object by its alignment, as in hitTest: centre by default, 2 puts x, y at
	 * the top-left corner, 3 at the bottom-right, 4 at the bottom centre.
	 */
	static float left(GAObject o) {
		switch (o.aligment) {
		case ALIGMENT_CENTER:
		case ALIGMENT_BOTTOM_CENTER:
			return o.x + o.dx - o.width / 2;
		case ALIGMENT_BOTTOM_RIGHT:
			return o.x + o.dx - o.width;
		}
		return o.x + o.dx;
	}

	static float bottom(GAObject o) {
		switch (o.aligment) {
		case ALIGMENT_CENTER:
			return o.y + o.dy - o.height / 2;
		case ALIGMENT_TOP_LEFT:
			return o.y + o.dy - o.height;
		}
		return o.y + o.dy;
	}

	@Override
	public void draw(GL10 gl) {
		int w = Math.round(width);
		int h = Math.round(height);
		if (tex == null || tex.resourceId != resourceId || tex.width != w || tex.height != h) {
			if (tex != null) {
				GATextureHelper.deleteTexture(tex.id);
			}
			tex = new GATexture(resourceId, w, h);
			tex.load();
		}
		renderer.drawTexture(renderer.toScreenX(this, left(this)), bottom(this), tex);
	}
}
