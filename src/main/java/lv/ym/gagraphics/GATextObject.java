/*
 * Draws a string onto an Android Canvas, sizing the font so the text fits inside the object's box.
 * The box is given by its centre and is refitted whenever setSize changes it.
 */
package lv.ym.gagraphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class GATextObject extends GAObject {
	String text;
	Paint paint = new Paint();

	public GATextObject(float x, float y, float width, float height, String text, Typeface tf) {
		super(x - width / 2, y - height / 2, width, height);
		this.text = text;
		paint.setTypeface(tf);
		adjustTextSize();
	}
	public void setColor(int color) {
		paint.setColor(color);
	}
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		adjustTextSize();
	}
	/**
	 * Measures bounds at size 100 and scales by the smaller of the width and height ratios,
	 * assuming bounds grow linearly. A 200 by 50 box with bounds of 400 by 70 gives ratios 0.5 and
	 * about 0.71, so size 50.
	 */
	void adjustTextSize() {
		paint.setTextSize(100);
		paint.setTextScaleX(1.f);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int h = bounds.bottom - bounds.top;
		int w = bounds.right - bounds.left;
		float wk = width/w;
		float hk = height/h;
		float sk = Math.min(wk, hk);
		float size = 100 * sk;
		paint.setTextSize(size);
	}
	/**
	 * y is the box's top, so the baseline goes to its bottom less the text's descent.
	 */
	@Override
	public void draw(Canvas c) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		c.drawText(text, x, y + height - bounds.bottom, paint);
	}

}
