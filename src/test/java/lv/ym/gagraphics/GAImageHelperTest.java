/*
 * Checks GAImageHelper's bitmap loading: decoded bitmaps are cached per resource and size, and a
 * zero side is taken from the image's aspect.
 */
package lv.ym.gagraphics;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lv.ym.shift.ball.R;

@RunWith(RobolectricTestRunner.class)
public class GAImageHelperTest {

	@Test
	public void decodesOnceAndResizesKeepingTheAspectForAZeroSide() {
		// The helper needs a context to load resources, so init comes before any call.
		GAImageHelper.init(Robolectric.buildActivity(Activity.class).get());
		Bitmap brick = GAImageHelper.getBitmapFromResource(R.drawable.brick_horizontal);
		// A second request returns the same instance, so the bitmap is decoded once and cached.
		assertSame(brick, GAImageHelper.getBitmapFromResource(R.drawable.brick_horizontal));
		assertEquals(64, brick.getWidth());
		assertEquals(16, brick.getHeight());

		// Height 8 with width 0 keeps the 64:16 aspect, giving 32x8; that size is cached too.
		Bitmap half = GAImageHelper.getBitmapFromResource(R.drawable.brick_horizontal, 0, 8);
		assertEquals(32, half.getWidth());
		assertEquals(8, half.getHeight());
		assertSame(half, GAImageHelper.getBitmapFromResource(R.drawable.brick_horizontal, 0, 8));
		// Width 128 with height 0 gives 128 / 4 = 32 for the height.
		Bitmap wide = GAImageHelper.getBitmapFromResource(R.drawable.brick_horizontal, 128, 0);
		assertEquals(32, wide.getHeight());
		// With false as the last argument, both sides are taken exactly and the aspect is ignored.
		Bitmap exact = GAImageHelper.getBitmapFromResource(R.drawable.brick_horizontal, 10, 10, false);
		assertEquals(10, exact.getWidth());
		assertEquals(10, exact.getHeight());
		// Both sides 0 leave no size to scale by and give null.
		assertNull(GAImageHelper.getBitmapFromResource(R.drawable.brick_horizontal, 0, 0));
	}
}
