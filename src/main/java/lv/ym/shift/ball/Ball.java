/*
 * Keeps one ball's home position in xc and yc, together with the tile that renders it and is
 * registered with the renderer. The tile can be moved away from home; resize shrinks it by its
 * distance from home, and restore puts it back at home at full size and visible.
 */
package lv.ym.shift.ball;

import lv.ym.gagraphics.GAObject;
import lv.ym.gagraphics.GARenderer;
import lv.ym.gagraphics.GATileObject;

public class Ball {

	GameBackend parent;
	
	GARenderer renderer;
	
	float xc, yc;
	float width, height;

	public GATileObject tile;
	public int type;

	public Ball(float x, float y, int type, GARenderer renderer, GameBackend parent) {
		this.parent = parent;
		this.renderer = renderer;
		this.type = type;
		
		xc = x;
		yc = y;

		width = parent.circleSize;
		height = parent.circleSize;		

		// TILES index 0 is unused, so type starts at 1.
		int tileId = Constants.Ball.TILES[type];
		tile = new GATileObject(x, y, width, height, tileId);
		tile.z = 2.0f;
		tile.tag = Constants.ObjectType.BALL;

		renderer.add(tile);
	}	
	
	public void restore() {
		tile.setPoint(xc, yc);
		tile.setSize(width, height);
		tile.status = GAObject.SHOW;
	}
	
	public void resize() {

		// Size falls as the tile moves from home, e.g. squareSize 100 and an offset of 30 give 70;
		// the result is kept between 1 and the full width.
		float dx = Math.abs(xc - tile.x);
		if (dx == 0)
			dx = Math.abs(yc - tile.y);

		float size = parent.squareSize - dx;
		
		// a ball shrunk below one pixel is hidden
		if (size < 1) {
			size = 1;
			tile.status = GAObject.HIDE;
		} else 
			tile.status = GAObject.SHOW;
		
		if (size > width)
			size = width;
		
		tile.setSize(size, size);
	}

	public void setResource(int resourceId) {
		tile.setResource(Constants.Ball.TILES[resourceId]);	
	}
	
	/**
	 * Changes only the home position; the tile follows on the next restore.
	 */
	public void moveVertical(int rows) {
		yc = yc + rows * parent.squareSize;
	}
	
	public void moveHorizontal(int columns) {
		xc = xc + columns * parent.squareSize;
	}
	
}
