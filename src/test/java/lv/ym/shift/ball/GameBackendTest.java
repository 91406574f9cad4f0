/*
 * Tests GameBackend's rules on levels opened through a launched game. Shifts wrap in both
 * directions, blocked lines ignore drags, a drag shifts only past half a square, and a level is
 * complete only when every ball's type matches the level's field. Drags go through the surface
 * view, so y is flipped from the GL coordinates.
 */
package lv.ym.shift.ball;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lv.ym.gagraphics.GLStandIn;

/**
 * The rules a level rests on: shifting, blocked rows and columns, the half-square rule and the
 * completion check.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBackendTest {

	GameRunner game = new GameRunner();

	@Before
	public void launch() {
		game.launch();
	}

	/**
	 * Puts a new backend for the level on the view and reads it back.
	 */
	GameBackend open(int level) {
		game.view().setBackend(new GameBackend(level));
		return (GameBackend) game.view().getBackend();
	}

	int[][] types(GameBackend g) {
		int[][] types = new int[g.balls.length][g.balls.length];
		for (int r = 0; r < g.balls.length; r++)
			for (int c = 0; c < g.balls.length; c++) types[r][c] = g.balls[r][c].type;
		return types;
	}

	/**
	 * Drags the ball at row, column by dx, dy squares (y up), through the surface view.
	 */
	void drag(GameBackend g, int row, int column, float dx, float dy) {
		// Screen y is the view height less the GL y; a positive dy moves the finger up the screen.
		float x = g.getBallX(column), y = game.view().getHeight() - g.getBallY(row);
		game.drag(x, y, x + dx * g.squareSize, y - dy * g.squareSize);
	}

	void assertAtHome(GameBackend g) {
		for (Ball[] row : g.balls)
			for (Ball b : row) {
				assertEquals(b.xc, b.tile.x, 0);
				assertEquals(b.yc, b.tile.y, 0);
			}
	}

	@Test
	public void everyLevelStartsScrambled() {
		for (int i = 0; i < LevelInfo.getLevelCount(); i++) {
			// A level that started solved would end at once.
			assertFalse("level " + i, open(i).isLevelCompleted());
		}
	}

	@Test
	public void shiftsWrapAroundBothWays() {
		// Level index 2 is a 4x4 grid.
		GameBackend g = open(2);
		int[][] start = types(g);
		g.shiftBallsLeft(0);
		assertArrayEquals(new int[] {start[0][1], start[0][2], start[0][3], start[0][0]}, types(g)[0]);
		g.shiftBallsRight(0);
		g.shiftBallsRight(0);
		assertArrayEquals(new int[] {start[0][3], start[0][0], start[0][1], start[0][2]}, types(g)[0]);
		g.shiftBallsUp(1);
		// After the shifts, row 0 starts with start[0][3], start[0][0], so shifting column 1 up
		// wraps start[0][0] from row 0 to row 3.
		assertEquals(start[0][0], g.balls[3][1].type);
		assertEquals(start[1][1], g.balls[0][1].type);
		g.shiftBallsDown(1);
		g.shiftBallsDown(1);
		assertEquals(start[3][1], g.balls[0][1].type);
		assertEquals(start[2][1], g.balls[3][1].type);
		// The home positions xc and yc follow the grid cells after the shifts.
		assertEquals(g.getBallX(0), g.balls[0][0].xc, 0);
		assertEquals(g.getBallY(3), g.balls[3][1].yc, 0);
		assertAtHome(g);
	}

	@Test
	public void spareBallShowsTheBallComingIn() {
		GameBackend g = open(2);
		// onTouchEvent is given GL coordinates directly, with no flip.
		int x = (int) g.getBallX(0), y = (int) g.getBallY(1);
		g.onTouchEvent(0, x, y, MotionEvent.ACTION_DOWN);
		g.onTouchEvent(0, x + (int) (g.squareSize * 0.4f), y, MotionEvent.ACTION_MOVE);
		// Moving 0.4 of a square right shows the spare ball (status 1) with the image of the row's
		// last ball, which wraps in from the left.
		assertEquals(1, g.addingBall1.tile.status);
		assertEquals("ball_" + g.balls[1][3].type, GLStandIn.name(game.view(), g.addingBall1.tile));
		// The leaving ball at the far end shrinks below the circle size.
		assertTrue(g.balls[1][3].tile.width < g.circleSize);
		g.onTouchEvent(0, x, y, MotionEvent.ACTION_UP);
		// Releasing under half a square hides the spare (status 2) and puts every ball back home.
		assertEquals(2, g.addingBall1.tile.status);
		assertAtHome(g);
	}

	@Test
	public void blockedRowsAndColumnsDoNotMove() {
		GameBackend g = open(4);
		int[][] start = types(g);
		drag(g, 2, 0, 0.7f, 0);
		drag(g, 0, 1, 0, 0.7f);
		drag(g, 4, 3, 0, -0.7f);
		// Level index 4 is 5x5; row 2 and columns 1 and 3 do not move for drags of 0.7 squares.
		assertArrayEquals(start, types(g));
		drag(g, 0, 0, 0, 0.7f);
		// Column 0 is free, and dragging it up wraps row 0 to row 4.
		assertEquals(start[0][0], g.balls[4][0].type);
	}

	@Test
	public void releaseShiftsOnlyPastHalfASquare() {
		GameBackend g = open(2);
		int[] row = types(g)[0];
		drag(g, 0, 0, 0.4f, 0);
		assertArrayEquals(row, types(g)[0]);
		assertAtHome(g);
		drag(g, 0, 0, -0.6f, 0);
		assertArrayEquals(new int[] {row[1], row[2], row[3], row[0]}, types(g)[0]);
		drag(g, 0, 0, 1.3f, 0);
		// A drag of 1.3 squares shifts by one, which undoes the earlier left shift.
		assertArrayEquals(row, types(g)[0]);
		assertAtHome(g);
	}

	@Test
	public void completedOnlyWhenEveryBallSitsOnItsType() {
		GameBackend g = open(2);
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++) g.balls[r][c].type = g.level.field[r][c];
		assertTrue(g.isLevelCompleted());
		// One ball off its type is enough to fail the check.
		g.balls[3][3].type = 1;
		assertFalse(g.isLevelCompleted());
	}
}
