/*
 * Steps transformations through GAObject.makeTransformation with times set by the test, so each
 * step covers a known number of milliseconds. The add helper returns the time the transformation
 * was attached at, and then builds a callback that records the stop reason and hands back the next
 * transformation. One test runs real frames through the renderer to show that a paused game does
 * not move objects.
 */
package lv.ym.gagraphics;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Transformations, stepped with explicit times as GARenderer and GAEngine step them.
 */
@RunWith(RobolectricTestRunner.class)
public class GATransformationTest {

	/**
	 * A 100x50 object at the origin, shared by each test.
	 */
	GAObject o = new GAObject(0, 0, 100, 50);
	int reason;

	@Before
	public void running() {
		// gameStart clears any pause left by another test, so game time agrees with the wall
		// clock.
		GAUtils.gameStart();
	}

	/**
	 * Adds t and returns the time it was added at.
	 */
	long add(GATransformation t) {
		o.addTransformation(t);
		// addTransformation stamps lastRedrawTime, so t + n below means a step n ms later.
		return o.lastRedrawTime;
	}

	GATransformation.Callback then(GATransformation next) {
		return (object, t, why) -> {
			reason = why;
			return next;
		};
	}

	@Test
	public void rendererFramesMoveObjectsUnlessTheGameIsPaused() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GASurfaceView view = new GASurfaceView(activity);
		GLStandIn gl = new GLStandIn();
		gl.surfaceCreated(view);
		GAMovement move = new GAMovement();
		// One unit per ms along x, so 20 ms of sleep moves o at least 20 units.
		move.setSpeed(1, 0, 1);
		view.renderer.add(o);
		view.renderer.addObjectTransformation(o, move);
		Thread.sleep(20);
		gl.drawFrames(view, 1);
		assertTrue(o.x >= 20);
		// While paused, game time stands still and a frame leaves x unchanged.
		GAUtils.gamePause();
		float x = o.x;
		Thread.sleep(20);
		gl.drawFrames(view, 1);
		assertEquals(x, o.x, 0);
		GAUtils.gameResume();
		Thread.sleep(20);
		gl.drawFrames(view, 1);
		assertTrue(o.x >= x + 20);
	}

	@Test
	public void movementFollowsSpeedAngleAndClamp() {
		GAMovement move = new GAMovement();
		// After 100 ms the object has moved exactly 30 in x and 40 in y.
		move.setDxDySpeed(30, 40, 100);
		long t = add(move);
		o.makeTransformation(t + 100);
		assertEquals(30, o.x, 0.01);
		assertEquals(40, o.y, 0.01);
		// At t + 200, y would reach 80; the fix clamps it to 60.
		move.setFixY(true, 0, 60);
		o.makeTransformation(t + 200);
		assertEquals(60, o.y, 0);

		move.setSpeed(1, 0, 1);
		move.setAngleAcceleration(Math.PI / 2, 10);
		o.makeTransformation(t + 210);
		assertEquals(60, o.x, 0.01);
		o.makeTransformation(t + 220);
		assertEquals(50, o.x, 0.01);

		// The quicker axis sets the wake time, whatever its sign.
		move.setDxDySpeed(100, -10, 1000);
		assertEquals(10, move.getChangeTime(), 1);
	}

	@Test
	public void movementStopsAtAPointOrATimeAndTheCallbackDecides() {
		GAMovement move = new GAMovement();
		move.setSpeed(1, 0, 1);
		move.stopCondition = 1;
		move.stopX = 50;
		move.stopEpsilon = 5;
		GAJump next = new GAJump(50, 0, 0, 10, 100);
		move.callback = then(next);
		long t = add(move);
		// At t + 30 the object is at x 30, 20 away from the stop, so the movement stays in place.
		o.makeTransformation(t + 30);
		assertSame(move, o.getTransformation(0));
		// At x 47 the object is within 5 of 50: it is snapped to 50, the callback gets reason 1,
		// and the jump replaces the movement.
		o.makeTransformation(t + 47);
		assertEquals(50, o.x, 0);
		assertEquals(1, reason);
		assertSame(next, o.getTransformation(0));

		o.clearTransformations();
		move = new GAMovement();
		move.setSpeed(1, 0, 1);
		// A zero duration stops at the first step; with no callback, the movement is simply
		// dropped.
		move.setStopTime(0);
		t = add(move);
		o.makeTransformation(t + 1);
		assertEquals(0, o.getTransformationCount());
	}

	@Test
	public void jumpGoesThereAndBackUntilItsLastJump() {
		assertEquals(10, new GAJump(0, 0, 100, -10, 1000).getChangeTime());
		GAJump jump = new GAJump(0, 0, 100, 0, 100);
		// Each pass takes 100 ms, so at 50, 150 and 250 the object is midway at 50, going out or
		// coming back.
		long t = add(jump);
		o.makeTransformation(t + 50);
		assertEquals(50, o.x, 0.01);
		o.makeTransformation(t + 150);
		assertEquals(50, o.x, 0.01);
		o.makeTransformation(t + 250);
		assertEquals(50, o.x, 0.01);
		jump.setLastJump(true);
		o.makeTransformation(t + 350);
		assertEquals(50, o.x, 0.01);
		// After the last jump the object rests at 0 and the jump is removed.
		o.makeTransformation(t + 400);
		assertEquals(0, o.x, 0);
		assertEquals(0, o.getTransformationCount());
	}

	@Test
	public void resizeStopsAtItsLimitWithReasonFour() {
		GAResize grow = new GAResize(100, 50, 200, 100, 100);
		grow.callback = then(new GAResize(-150, -75, 50, 25, 100));
		// Growing by 100 and 50 over 100 ms toward a 200x100 limit gives width 150 after 50 ms.
		long t = add(grow);
		o.makeTransformation(t + 50);
		assertEquals(150, o.width, 0.01);
		o.makeTransformation(t + 150);
		// Past its time, the size is clamped to the limit and the callback gets reason 4.
		assertEquals(200, o.width, 0);
		assertEquals(100, o.height, 0);
		assertEquals(4, reason);
		// The shrink that follows reaches its 50x25 limit and, with no callback, is removed.
		o.makeTransformation(t + 300);
		assertEquals(50, o.width, 0);
		assertEquals(0, o.getTransformationCount());
	}

	@Test
	public void shakeOffsetsUntilItsTimeThenRests() {
		long t = add(new GAShake(5, 3, 100));
		o.makeTransformation(t + 50);
		// While running, the offsets stay within ±5 and ±3 and are not both zero.
		assertTrue(Math.abs(o.dx) <= 5 && Math.abs(o.dy) <= 3 && o.dx != 0);
		o.makeTransformation(t + 200);
		assertEquals(0, o.dx, 0);
		assertEquals(0, o.dy, 0);
		assertEquals(0, o.getTransformationCount());
	}
}
