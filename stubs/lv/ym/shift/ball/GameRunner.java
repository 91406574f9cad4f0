package lv.ym.shift.ball;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lv.ym.gagraphics.GASurfaceView;
import lv.ym.gagraphics.GLStandIn;

/**
 * Script runner, no test: it does the host's part. Android (Robolectric) launches MainActivity,
 * the GL stand-in plays the GL thread, and each line of the script named by -Dscript is a step:
 * tap X Y, drag X1 Y1 X2 Y2 (screen pixels from the top-left corner), back, pause, resume,
 * restart. After launch and after each step it prints the screen. The normal test run does not
 * run it: mvn -q test -Dtest=GameRunner -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {

	static final int FRAMES = 3;

	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public GLStandIn gl = new GLStandIn();

	/**
	 * Android's part alone: create, start, resume, visible, window focus.
	 */
	public void open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		controller.windowFocusChanged(true);
	}

	public void launch() {
		open();
		surface();
	}

	public GASurfaceView view() {
		return activity.mainView;
	}

	/**
	 * The surface is made anew, as after a start or a resume, and frames are drawn.
	 */
	void surface() {
		gl.surfaceCreated(view());
		frames();
	}

	public void frames() {
		gl.drawFrames(view(), FRAMES);
	}

	void touch(int action, long downTime, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		drag(x, y, x, y);
	}

	/**
	 * Press, ten moves, release.
	 */
	public void drag(float x1, float y1, float x2, float y2) {
		long downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, downTime, x1, y1);
		for (int i = 1; i <= 10 && (x1 != x2 || y1 != y2); i++) {
			touch(MotionEvent.ACTION_MOVE, downTime, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, downTime, x2, y2);
		frames();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames();
	}

	public void pause() {
		controller.pause();
		frames();
	}

	public void resume() {
		controller.resume();
		controller.windowFocusChanged(true);
		surface();
	}

	/**
	 * The activity is finished and a new one launched; saved files stay.
	 */
	public void restart() {
		activity.finish();
		controller.pause().stop().destroy();
		launch();
	}

	public String screen() {
		if (activity.isFinishing()) {
			return "activity finished\n";
		}
		return "screen: " + view().getBackend().getClass().getSimpleName() + "\n" + GLStandIn.screen(view());
	}

	void step(String line) {
		String[] w = line.trim().split("\\s+");
		float[] n = new float[w.length];
		for (int i = 1; i < w.length; i++) {
			n[i] = Float.parseFloat(w[i]);
		}
		switch (w[0] + w.length) {
		case "tap3": tap(n[1], n[2]); break;
		case "drag5": drag(n[1], n[2], n[3], n[4]); break;
		case "back1": back(); break;
		case "pause1": pause(); break;
		case "resume1": resume(); break;
		case "restart1": restart(); break;
		default: throw new IllegalArgumentException();
		}
	}

	@Test
	public void run() throws Exception {
		launch();
		System.out.print("launch\n" + screen());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			if (line.trim().isEmpty()) continue;
			try {
				step(line);
				System.out.print("> " + line + "\n" + screen());
			} catch (IllegalArgumentException e) {
				System.out.println("> " + line + "\nunknown step, skipped");
			}
		}
	}
}
