/*
 * Tests the Canvas-based GAEngine on a SurfaceView whose holder is a dynamic proxy. The proxy's
 * lockCanvas counts a redraw and hands out a fresh canvas over a 200x100 bitmap, and every other
 * holder method returns null. Robolectric's legacy canvas shadow records what each canvas drew, so
 * the assertions read its text events or its description string. The tests cover these areas:
 * drawing order by z, stopping, resuming and releasing the thread, the wait time that
 * transformations set, deferred removal, background placement and hit testing.
 */
package lv.ym.gagraphics;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * The Canvas engine on a caller's SurfaceView, with its thread.
 */
@RunWith(RobolectricTestRunner.class)
public class GAEngineTest {

	/**
	 * The last canvas handed out; it is volatile because the engine's thread writes it in
	 * lockCanvas while the test thread reads it.
	 */
	volatile Canvas canvas;
	/**
	 * Counts lockCanvas calls on the engine thread; it is volatile so that waitFor on the test
	 * thread sees each increment.
	 */
	volatile int redraws;

	/**
	 * Robolectric's holder gives no canvas: this panel's holder hands out one over a 200x100
	 * bitmap per redraw.
	 */
	SurfaceView panel = new SurfaceView(RuntimeEnvironment.getApplication()) {
		// Only lockCanvas gets an answer; the engine gets null back from every other holder call.
		final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
					if (!method.getName().equals("lockCanvas")) return null;
					redraws++;
					// A new canvas per redraw means drawn() and the shadow hold the draws of the
					// latest frame only.
					return canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
				});

		// Overriding getHolder routes anyone who asks the view for its holder to the proxy rather
		// than Robolectric's own holder.
		@Override
		public SurfaceHolder getHolder() {
			return holder;
		}
	};
	/**
	 * JUnit makes a new test instance per test, so each test gets its own panel and engine.
	 */
	GAEngine engine = new GAEngine(panel);

	/**
	 * The appended newline lets a check that ends in \n match the last recorded draw as well as
	 * earlier ones.
	 */
	String drawn() {
		return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription() + "\n";
	}

	/**
	 * Each text gets a 40x20 box centred at 50,50, so its box spans 30 to 70 in x and 40 to 60 in
	 * y. z is set before add.
	 */
	GATextObject text(String s, float z) {
		GATextObject o = new GATextObject(50, 50, 40, 20, s, Typeface.DEFAULT);
		o.z = z;
		engine.add(o);
		return o;
	}

	/**
	 * Polls every 10 ms for up to 200 tries, about 2 s, then asserts, so a timeout fails the test
	 * rather than hanging it.
	 */
	void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void threadDrawsObjectsInZOrderAndMovesThem() throws Exception {
		// The texts are added out of z order (2, 0, 1), so the a, b, c order of the draw events
		// proves that the engine sorts by z.
		GATextObject c = text("c", 2), a = text("a", 0), b = text("b", 1);
		GAMovement move = new GAMovement();
		move.setSpeed(100, 0, 1000);
		engine.addObjectTransformation(a, move);
		// Adding a transformation sets the thread's wait to that transformation's change time,
		// even before the thread starts.
		assertEquals(move.getChangeTime(), engine.thread.getWaitTime());
		float x = a.x;
		engine.start();
		// Waiting until a has moved more than 5 units shows that several redraws ran on the
		// engine's thread.
		waitFor(() -> a.x > x + 5);
		ShadowLegacyCanvas shadow = Shadow.extract(canvas);
		assertEquals("a", shadow.getDrawnTextEvent(0).text);
		assertEquals("b", shadow.getDrawnTextEvent(1).text);
		assertEquals("c", shadow.getDrawnTextEvent(2).text);
		// Drawn inside its box from 40 to 60: the baseline sits at the bottom less the text's descent.
		assertEquals(60, shadow.getDrawnTextEvent(1).y, 0);

		// The first sleep lets a redraw already under way finish; the count must then hold still
		// across the second sleep.
		engine.stop();
		Thread.sleep(50);
		int stopped = redraws;
		Thread.sleep(50);
		assertEquals(stopped, redraws);
		engine.resume();
		waitFor(() -> redraws > stopped);
		// Status 3 must already hold when release returns; the join then shows the thread has
		// ended within a second.
		engine.release();
		assertEquals(3, engine.thread.status);
		engine.thread.join(1000);
		assertFalse(engine.thread.isAlive());
	}

	@Test
	public void waitShrinksToTheQuickestTransformationAndIdlesWithoutOne() {
		GATextObject a = text("a", 0);
		GAJump slow = new GAJump(0, 0, 10, 10, 1000);
		GAJump quick = new GAJump(0, 0, 100, 100, 1000);
		engine.addObjectTransformation(a, quick);
		engine.addObjectTransformation(a, slow);
		// Whichever jump is added first, the wait is the smaller change time of the two, here 10.
		assertEquals(10, engine.thread.getWaitTime());
		a.clearTransformations();
		// Clearing the transformations alone does not reset the wait; the next redraw does, and it
		// returns the wait to Integer.MAX_VALUE, so the thread idles until woken.
		engine.redraw();
		assertEquals(Integer.MAX_VALUE, engine.thread.getWaitTime());
		engine.addObjectTransformation(a, quick);
		// clear drops the object as well: 30,40 is the corner of a's box, yet nothing is hit
		// there.
		engine.clear();
		assertEquals(Integer.MAX_VALUE, engine.thread.getWaitTime());
		assertNull(engine.getObjectAtPoint(30, 40));
	}

	@Test
	public void removedObjectsLeaveAtTheNextRedrawHiddenOnesStay() {
		GATextObject removed = text("removed", 0), hidden = text("hidden", 0), fading = text("fading", 0);
		hidden.status = GAObject.HIDE;
		fading.status = GAObject.REMOVE_AFTER_TRANSFORMATIONS;
		engine.addObjectTransformation(fading, new GAJump(0, 0, 10, 10, 1000));
		// remove is deferred: the object is still hit at its box corner until the next redraw
		// takes it out.
		engine.remove(removed);
		assertSame(removed, engine.getObjectAtPoint(30, 40));
		engine.redraw();
		// Only fading is drawn: removed is gone and hidden stays in the list undrawn.
		assertEquals(1, ((ShadowLegacyCanvas) Shadow.extract(canvas)).getTextHistoryCount());
		assertEquals(java.util.Arrays.asList(hidden, fading), engine.objects);
		fading.clearTransformations();
		// Once its transformations are gone, the REMOVE_AFTER_TRANSFORMATIONS object leaves at the
		// next redraw.
		engine.redraw();
		assertEquals(java.util.Arrays.asList(hidden), engine.objects);
	}

	@Test
	public void backgroundAlignsRightOrLoopsWithTheViewPort() {
		Bitmap bg = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888);
		// Right alignment puts the 80-wide bitmap at 200 - 80 = 120 on the 200-wide screen.
		engine.setBackgroundBitmap(bg, GAEngine.BACKGROUND_BITMAP_ALIGN_RIGHT);
		engine.redraw();
		assertTrue(drawn().contains("Bitmap (80 x 100) at (120,0)\n"));

		GAObject follow = new GAObject(300, 0);
		engine.add(follow);
		int[] viewPoint = new int[1];
		engine.setCallback((x, y) -> viewPoint[0] = x);
		// The viewport's left edge is follow.x less 150, so follow at 300 gives 150 and follow at
		// 0 gives -50; nothing clamps it at 0.
		engine.setViewPortObject(follow, 50, 150);
		engine.setBackgroundBitmap(bg, GAEngine.BACKGROUND_BITMAP_LOOP);
		engine.redraw();
		assertEquals(150, viewPoint[0]);
		// Tiles at 80, 160, 240, 320 in the world: 150..350 on screen 0..200
		assertTrue(drawn().contains("at (0,0) with height=100 and width=10 taken from Rect(70, 0 - 80, 100)"));
		assertTrue(drawn().contains("Bitmap (80 x 100) at (10,0)\n"));
		assertTrue(drawn().contains("Bitmap (80 x 100) at (90,0)\n"));
		// The tile at 320 lands at 320 - 150 = 170, and only 200 - 170 = 30 columns fit.
		assertTrue(drawn().contains("at (170,0) with height=100 and width=30 taken from Rect(0, 0 - 30, 100)"));

		// Left of 0: the tile from -80 fills the screen's first 50 pixels.
		follow.x = 0;
		engine.redraw();
		assertEquals(-50, viewPoint[0]);
		// The tile from -80 spans -30 to 50 on screen, so its source columns 30 to 80 fill 0 to
		// 50.
		assertTrue(drawn().contains("at (0,0) with height=100 and width=50 taken from Rect(30, 0 - 80, 100)"));
	}

	@Test
	public void objectAtPointIsTheLowestHitByItsAlignment() {
		// Both boxes are centred at 100,50 and span 80 to 120 in x and 30 to 70 in y; high is
		// added first.
		GAObject low = new GAObject(100, 50, 40, 40), high = new GAObject(100, 50, 40, 40);
		low.z = 1;
		high.z = 2;
		engine.add(high);
		engine.add(low);
		// Both objects contain 81,31, and the lower z wins regardless of the order they were
		// added.
		assertSame(low, engine.getObjectAtPoint(81, 31));
		// 120 is the right edge of both boxes and does not count as a hit.
		assertNull(engine.getObjectAtPoint(120, 50));
		high.setAligment(GAObject.ALIGMENT_TOP_LEFT);
		// Top-left alignment moves high's box to 100..140 in x and 10..50 in y; low's box stops
		// short of x 130.
		assertSame(high, engine.getObjectAtPoint(130, 20));
		high.setAligment(GAObject.ALIGMENT_BOTTOM_RIGHT);
		// Bottom-right alignment gives 60..100 in x and 50..90 in y; low's box stops at y 70.
		assertSame(high, engine.getObjectAtPoint(70, 80));
		high.setAligment(GAObject.ALIGMENT_BOTTOM_CENTER);
		// Bottom-centre alignment gives 80..120 in x and 50..90 in y; 85 is above low's box.
		assertSame(high, engine.getObjectAtPoint(110, 85));
	}
}
