/*
 * Drives GARenderer and GAVectorRectangle through whole frames on a 200x100 view. GLStandIn
 * records each GL call as a string of the form name[args], and the assertions search those
 * strings. A renderer callback collects the reported collision pairs. The setup lays out the view
 * and creates the surface before any frame is drawn.
 */
package lv.ym.gagraphics;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lv.ym.shift.ball.R;

/**
 * GARenderer and GAVectorRectangle in frames played by the GL stand-in on a 200x100 surface.
 */
@RunWith(RobolectricTestRunner.class)
public class GARendererTest {

	/**
	 * setup() takes the activity through its start-up callbacks before the view is built on it.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	GASurfaceView view = new GASurfaceView(activity);
	GARenderer renderer = view.renderer;
	GLStandIn gl = new GLStandIn();
	List<GAObject[]> collisions = new ArrayList<GAObject[]>();

	@Before
	public void surface() {
		GAImageHelper.init(activity);
		// Layout gives the view its 200x100 size before the surface is created.
		view.layout(0, 0, 200, 100);
		gl.surfaceCreated(view);
		renderer.setCallback(new GARenderer.Callback() {
			public void beforeRender() {}
			public void viewPoint(int x, int y) {}
			public void objectCollision(GAObject a, GAObject b) {
				collisions.add(new GAObject[] {a, b});
			}
		});
	}

	void frame() {
		gl.drawFrames(view, 1);
	}

	GAVectorRectangle rectangle(float x, float y) {
		GAVectorRectangle r = new GAVectorRectangle(x, y, 40, 20, new GAColor(1, 0, 0, 1), new GAColor(0, 0, 0, 1), 1);
		renderer.add(r);
		return r;
	}

	@Test
	public void checkedObjectsReportOverlapsOnTheirZLevel() {
		// a spans 30..70 by 40..60 and b spans 50..90 by 50..70, so they overlap; apart is clear
		// of both, and above shares a's place but sits on z 1.
		GAVectorRectangle a = rectangle(50, 50), b = rectangle(70, 60), apart = rectangle(150, 50), above = rectangle(50, 50);
		above.z = 1;
		// Only a is checked, so the single pair reported is a and b, with a first.
		a.setOption(GAObject.CHECK_PHYSIC);
		frame();
		assertEquals(1, collisions.size());
		assertArrayEquals(new GAObject[] {a, b}, collisions.get(0));
	}

	@Test
	public void actionsRunEachFrameUntilTheyAreDone() {
		int[] runs = new int[1];
		renderer.addAction(GARenderer.ACTION_BEFORE_RENDER, new GAAction(null) {
			public int perform() {
				// The action returns 0 twice and then 1, which ends it.
				return ++runs[0] == 3 ? 1 : 0;
			}
		});
		for (int i = 0; i < 5; i++) frame();
		// Five frames give only three runs, so the action was dropped after it returned 1.
		assertEquals(3, runs[0]);
	}

	@Test
	public void backgroundAlignsRightOrLoopsWithTheViewPortAndSurvivesReload() {
		renderer.setBackgroundResource(R.drawable.background, 80, 20, GARenderer.BACKGROUND_BITMAP_ALIGN_RIGHT);
		frame();
		// The texture is drawn at x = 200 - 80 = 120 with the requested 80x20 size.
		assertTrue(gl.calls.contains("glDrawTexfOES[120.0, 0.0, 0.0, 80.0, 20.0]"));
		int before = renderer.bgTexture.id;
		// Reloading gives the background a new texture id, and GATextureHelper tracks the new id.
		renderer.reloadAllTextures();
		frame();
		assertNotEquals(before, renderer.bgTexture.id);
		assertTrue(GATextureHelper.textures.contains(renderer.bgTexture.id));

		GAObject follow = new GAObject(300, 0);
		// The followed object is hidden, so only the background draws.
		follow.status = GAObject.HIDE;
		renderer.add(follow);
		renderer.setViewPortObject(follow, 50, 150);
		renderer.setBackgroundResource(R.drawable.background, 80, 20, GARenderer.BACKGROUND_BITMAP_LOOP);
		frame();
		frame();
		// With the viewport at 150, and 150 mod 80 = 70, whole tiles start at -70, 10, 90 and 170,
		// with the screen edges cutting them.
		for (float x : new float[] {-70, 10, 90, 170}) {
			assertTrue(gl.calls.contains("glDrawTexfOES[" + x + ", 0.0, 0.0, 80.0, 20.0]"));
		}
	}

	@Test
	public void addWaitsWhileATouchSearchesTheObjects() throws Exception {
		GAObject o = new GAObject(0, 0);
		Thread adder = new Thread(() -> renderer.add(o));
		// Holding the list's monitor keeps add from finishing: after 200 ms the object is still
		// absent, and once the monitor is released the adder completes.
		synchronized (renderer.objects) {
			adder.start();
			adder.join(200);
			assertFalse(renderer.objects.contains(o));
		}
		adder.join();
		assertTrue(renderer.objects.contains(o));
	}

	@Test
	public void removedObjectsLeaveAsTheirStatusSays() {
		GAVectorRectangle removed = rectangle(50, 50), fading = rectangle(100, 50), kept = rectangle(150, 50);
		renderer.addObjectTransformation(fading, new GAJump(0, 0, 10, 10, 1000));
		fading.status = GAObject.REMOVE_AFTER_TRANSFORMATIONS;
		renderer.remove(removed);
		frame();
		// The removed object goes at the frame, while fading stays because a transformation is
		// still attached to it.
		assertEquals(Arrays.asList(fading, kept), renderer.objects);
		fading.clearTransformations();
		frame();
		assertEquals(Arrays.asList(kept), renderer.objects);
	}

	@Test
	public void debugDrawsItsLinesDownFromTheTopLeft() {
		renderer.debug = true;
		frame();
		// The debug text is prepared through GATextHelper's cache before it is drawn.
		assertTrue(GATextHelper.textToTexture.containsKey("Object count: _20"));
		List<String> draws = new ArrayList<String>();
		for (String call : gl.calls) {
			if (call.startsWith("glDrawTexfOES[5.0")) draws.add(call);
		}
		// Four draws start at x 5, one per debug line.
		assertEquals(4, draws.size());
	}

	@Test
	public void vectorRectangleDrawsFlatOrTexturedAtItsAlignment() {
		GAVectorRectangle r = rectangle(100, 50);
		frame();
		// The rectangle is centred at 100,50, so it is translated to its bottom-left corner,
		// 80,40; a flat fill disables texturing.
		assertTrue(gl.calls.contains("glTranslatef[80.0, 40.0, 0.0]"));
		assertTrue(gl.calls.contains("glDisable[" + javax.microedition.khronos.opengles.GL10.GL_TEXTURE_2D + "]"));
		r.setBackgroundColor(new GAColor(0, 0, 1, 1));
		r.setSize(60, 30);
		r.setAligment(GAObject.ALIGMENT_TOP_LEFT);
		r.setResource(R.drawable.ball_1);
		frame();
		// Top-left alignment with height 30 puts the bottom at 50 - 30 = 20 and the left at 100.
		assertTrue(gl.calls.contains("glTranslatef[100.0, 20.0, 0.0]"));
		// The colour buffer is RGBA per vertex: index 0 is red, now 0, and index 2 is blue, now 1.
		assertEquals(1, r.bgColorsBuffer.get(2), 0);
		assertEquals(0, r.bgColorsBuffer.get(0), 0);
		// The vertex at indices 6 and 7 holds the far corner, 60,30, so the vertices carry the
		// size and the translate carries the position.
		assertEquals(60, r.bgVertexBuffer.get(6), 0);
		assertEquals(30, r.bgVertexBuffer.get(7), 0);
		assertEquals(R.drawable.ball_1, r.tex.resourceId);
		// With a resource set, the rectangle's texture is bound when the frame is drawn.
		assertTrue(gl.calls.contains("glBindTexture[" + javax.microedition.khronos.opengles.GL10.GL_TEXTURE_2D + ", " + r.tex.id + "]"));
	}
}
