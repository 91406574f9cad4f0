/*
 * Plays MainActivity through GameRunner as a user would: launching, tapping, dragging, the back
 * key, pause and resume, and restart. Taps and drags go through the surface view with y flipped,
 * and each backend is read from the view after each step. Storage.levelCompleted is static and is
 * cleared before each test, so progress from one test cannot leak into the next. Level 1 is solved
 * by one column drag, which is used to check saving and restoring.
 */
package lv.ym.shift.ball;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lv.ym.gagraphics.GAObject;
import lv.ym.gagraphics.GASurfaceView;
import lv.ym.gagraphics.GAUtils;
import lv.ym.gagraphics.GLStandIn;

/**
 * Each job of the game, played from MainActivity as a user plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	GameRunner game = new GameRunner();

	@Before
	public void noProgress() {
		Arrays.fill(Storage.levelCompleted, (byte) 0);
	}

	Object backend() {
		return game.view().getBackend();
	}

	String name(GAObject o) {
		return GLStandIn.name(game.view(), o);
	}

	/**
	 * Taps the centre of a centre-aligned object.
	 */
	void tapOn(GAObject o) {
		// The view's height less o.y turns GL y into screen y.
		game.tap(o.x, game.view().getHeight() - o.y);
	}

	GameBackend openLevel(int n) {
		tapOn(((MainBackend) backend()).gaStartGame);
		tapOn(((SelectLevelBackend) backend()).squares[n]);
		return (GameBackend) backend();
	}

	/**
	 * Drags the ball at row, column by dx, dy in GL pixels (y up).
	 */
	void dragBall(GameBackend g, int row, int column, float dx, float dy) {
		float x = g.getBallX(column), y = game.view().getHeight() - g.getBallY(row);
		game.drag(x, y, x + dx, y - dy);
	}

	int[] types(Ball[] balls) {
		int[] types = new int[balls.length];
		for (int i = 0; i < balls.length; i++) types[i] = balls[i].type;
		return types;
	}

	/**
	 * Level 1 starts as rows [1, 2] and [2, 1]: shifting column 1 solves it.
	 */
	GameBackend completeFirstLevel() {
		GameBackend g = openLevel(0);
		// Dragging column 1 down one square swaps its two balls.
		dragBall(g, 0, 1, 0, -g.squareSize);
		return g;
	}

	@Test
	public void launchShowsLoadingThenMainMenu() {
		game.open();
		GASurfaceView view = game.view();
		assertTrue(backend() instanceof LoadingBackend);
		game.gl.surfaceCreated(view);
		game.gl.drawFrames(view, 1);
		assertTrue(backend() instanceof LoadingBackend);
		// The first frame still shows loading, with a white clear colour.
		assertTrue(game.gl.calls.contains("glClearColor[1.0, 1.0, 1.0, 1.0]"));
		game.gl.drawFrames(view, 1);
		// The second frame has moved on to the main menu, whose clear colour is yellow.
		assertTrue(game.gl.calls.contains("glClearColor[1.0, 1.0, 0.0, 1.0]"));
		MainBackend menu = (MainBackend) backend();
		assertEquals(Arrays.asList(menu.gaTitle, menu.gaGirl, menu.gaStartGame), GLStandIn.shown(view));
		assertTrue(GLStandIn.screen(view).startsWith("  background background\n"));
	}

	@Test
	public void mainMenuOpensLevelSelectionFromStartOnly() {
		game.launch();
		MainBackend menu = (MainBackend) backend();
		tapOn(menu.gaTitle);
		// Only the start button leaves the menu.
		assertSame(menu, backend());
		tapOn(menu.gaStartGame);
		assertTrue(backend() instanceof SelectLevelBackend);
	}

	@Test
	public void levelSelectionMarksCompletedLevelsAndOpensTheTappedOne() {
		Storage.levelCompleted[2] = 1;
		game.launch();
		tapOn(((MainBackend) backend()).gaStartGame);
		SelectLevelBackend select = (SelectLevelBackend) backend();
		assertEquals(LevelInfo.getLevelCount(), select.squares.length);
		// Level index 2, set completed before launch, shows square_5, and the others show
		// square_2; labels count from 1.
		assertEquals("square_5", name(select.squares[2]));
		assertEquals("square_2", name(select.squares[3]));
		assertEquals("text 4", name(select.texts[3]));
		assertEquals(select.squares[0].x, select.squares[4].x, 0);
		// The fifth square starts a new row under the first, so rows hold four squares.
		assertTrue(select.squares[4].y < select.squares[3].y);
		tapOn(select.texts[3]);
		assertEquals(3, ((GameBackend) backend()).levelNumber);
	}

	@Test
	public void draggingShiftsRowsAndColumnsWithWrapAround() {
		game.launch();
		GameBackend g = openLevel(1);
		int[] row = types(g.balls[0]);
		dragBall(g, 0, 0, g.squareSize * 0.7f, 0);
		// A drag of 0.7 of a square right shifts the row right, wrapping the last ball to the
		// front.
		assertArrayEquals(new int[] {row[2], row[0], row[1]}, types(g.balls[0]));
		int top = g.balls[0][2].type;
		dragBall(g, 0, 2, 0, g.squareSize * 0.7f);
		// Column 2 dragged up wraps its top ball to row 2, and the tile settles at that row's y.
		assertEquals(top, g.balls[2][2].type);
		assertEquals(g.getBallY(2), g.balls[2][2].tile.y, 0);
	}

	@Test
	public void completingALevelSavesItAndOffersNextAndBack() throws Exception {
		game.launch();
		GameBackend g = completeFirstLevel();
		assertTrue(g.isGameOver());
		assertTrue(GLStandIn.shown(game.view()).containsAll(Arrays.asList(g.gaCompleted, g.gaBack, g.gaNext)));
		FileInputStream in = game.activity.openFileInput("shiftball.dat");
		byte[] file = new byte[64];
		// The file holds a 4-byte int followed by one byte per level.
		assertEquals(4 + LevelInfo.getLevelCount(), in.read(file));
		assertEquals(1, ByteHelper.intFromBytes(Arrays.copyOf(file, 4)));
		// Byte 4 marks level 1 done, and the next level's byte is still 0.
		assertEquals(1, file[4]);
		assertEquals(0, file[5]);
		int[] row = types(g.balls[0]);
		dragBall(g, 0, 0, g.squareSize, 0);
		// After completion, drags no longer shift the balls.
		assertArrayEquals(row, types(g.balls[0]));

		tapOn(g.gaNext);
		assertEquals("square_5", name(((SelectLevelBackend) backend()).squares[0]));
		tapOn(((SelectLevelBackend) backend()).squares[0]);
		dragBall((GameBackend) backend(), 0, 1, 0, -g.squareSize);
		tapOn(((GameBackend) backend()).gaBack);
		assertTrue(backend() instanceof MainBackend);
	}

	@Test
	public void progressSurvivesARestart() {
		game.launch();
		completeFirstLevel();
		// Progress comes back from the saved file after the restart.
		game.restart();
		tapOn(((MainBackend) backend()).gaStartGame);
		assertEquals("square_5", name(((SelectLevelBackend) backend()).squares[0]));
		assertEquals("square_2", name(((SelectLevelBackend) backend()).squares[1]));
	}

	@Test
	public void backKeyOpensMainMenuOrFinishesOnIt() {
		game.launch();
		openLevel(0);
		game.back();
		assertTrue(backend() instanceof MainBackend);
		tapOn(((MainBackend) backend()).gaStartGame);
		game.back();
		assertTrue(backend() instanceof MainBackend);
		assertFalse(game.activity.isFinishing());
		game.back();
		// Back from a level or from level selection opens the main menu; back on the menu finishes
		// the activity.
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void pauseAndResumeKeepTheLevelAndStopGameTime() throws Exception {
		game.open();
		// Paused while loading: the resume loads again and goes on to the menu.
		game.controller.pause();
		game.resume();
		GameBackend g = openLevel(1);
		dragBall(g, 0, 0, g.squareSize * 0.7f, 0);
		// Focus lost and back without a pause, as under the notification shade: the level stays.
		game.controller.windowFocusChanged(false);
		game.controller.windowFocusChanged(true);
		game.frames();
		assertSame(g, backend());
		int[] row = types(g.balls[0]);
		game.pause();
		long time = GAUtils.gameTimeGet();
		Thread.sleep(20);
		// While paused, game time stands still across the sleep.
		assertEquals(time, GAUtils.gameTimeGet());
		assertSame(g, backend());
		game.controller.resume();
		game.controller.windowFocusChanged(true);
		// Resuming shows loading until the surface returns; then the same level comes back with
		// its rows unchanged.
		assertTrue(backend() instanceof LoadingBackend);
		game.surface();
		assertSame(g, backend());
		assertArrayEquals(row, types(g.balls[0]));
		Thread.sleep(20);
		// After the resume, game time runs again.
		assertTrue(GAUtils.gameTimeGet() > time);
	}
}
