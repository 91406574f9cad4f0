package lv.ym.gagraphics;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A text drawn as a row of character images, each height high. width is the whole row's: given,
 * it is shared out equally; 0 gives each image its aspect.
 */
public class GATileText extends GAObject {

	GATileObject[] tiles;

	public GATileText(String text, float x, float y, float width, float height, HashMap<Character, Integer> symbols) {
		super(x, y, width, height);
		tiles = new GATileObject[text.length()];
		float rowWidth = 0;
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new GATileObject(0, 0, width / tiles.length, height, symbols.get(text.charAt(i)));
			rowWidth += tiles[i].width;
		}
		this.width = rowWidth;
	}

	public void reloadTextures() {
		for (GATileObject tile : tiles) {
			tile.reloadTexture();
		}
	}

	@Override
	public void setRenderer(GARenderer renderer) {
		super.setRenderer(renderer);
		for (GATileObject tile : tiles) {
			tile.setRenderer(renderer);
		}
	}

	/**
	 * The row is placed like a GATileObject of the whole width, each image left to right in it.
	 */
	@Override
	public void draw(GL10 gl) {
		float left = GATileObject.left(this);
		float bottom = GATileObject.bottom(this);
		for (GATileObject tile : tiles) {
			tile.options = options;
			tile.setPoint(left + tile.width / 2, bottom + height / 2);
			tile.draw(gl);
			left += tile.width;
		}
	}
}
