package lv.ym.gagraphics;

/**
 * RGBA colour, each part from 0 to 1.
 */
public class GAColor {
	public float red, green, blue, alpha;

	public GAColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
