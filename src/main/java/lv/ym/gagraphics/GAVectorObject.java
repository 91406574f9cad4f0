package lv.ym.gagraphics;

/**
 * Base of the objects drawn from vertices in flat colours.
 */
public class GAVectorObject extends GAObject {

	GAColor bgColor;
	GAColor strokeColor;
	int strokeSize;

	public GAVectorObject(float x, float y, float width, float height, GAColor bgColor, GAColor strokeColor, int strokeSize) {
		super(x, y, width, height);
		this.bgColor = bgColor;
		this.strokeColor = strokeColor;
		this.strokeSize = strokeSize;
	}

	public void setBackgroundColor(GAColor bgColor) {
		this.bgColor = bgColor;
	}
}
