/*
 * Runs one level of a sliding-ball puzzle: it builds a grid of target squares and balls from a
 * level description, scrambles the balls with a seeded sequence of row and column rotations, and
 * lets the player drag rows or columns until every ball's type equals its square's value.
 * onTouchEvent follows one pointer in TouchInfo, locks a direction once the drag passes 0.2 of a
 * square, slides the row or column by hand, and commits a rotation through the shiftBalls methods
 * when the drag passes a full square while moving or half a square on release. Two hidden extra
 * balls show the ball that wraps in from the opposite edge. init must run before any touch, since
 * hit testing and shifting read the balls and squares arrays it fills.
 */
package lv.ym.shift.ball;

import java.util.Random;

import android.view.MotionEvent;

import lv.ym.gagraphics.GABackend;
import lv.ym.gagraphics.GAObject;
import lv.ym.gagraphics.GARenderer;
import lv.ym.gagraphics.GATileObject;
import lv.ym.gagraphics.GATileText;
import lv.ym.gagraphics.GATransformation;

public class GameBackend extends GABackend implements GARenderer.Callback, GATransformation.Callback {
	/**
	 * State of the current drag: bx/by is the reference point, set at touch-down and moved one
	 * square per committed shift; x/y is the latest point; row/column is the grabbed cell; touchId
	 * is -1 when no drag is active.
	 */
	class TouchInfo {
		public static final int HORIZONTAL = 2;
		public static final int NONE = 0;
		public static final int VERTICAL = 1;
		int bx;
		int by;
		int column;
		int direction;
		int row;
		int touchId;
		int x;
		int y;

		/**
		 * Distance from the reference point; because each shift moves bx, this drops by one square
		 * after every committed rotation.
		 */
		public int getXOffset() {
			return this.x - this.bx;
		}

		public int getYOffset() {
			return this.y - this.by;
		}
	}

	/**
	 * Preview balls placed one cell outside the dragged line's two ends, hidden while no direction
	 * is locked.
	 */
	Ball addingBall1;
	Ball addingBall2;
	/**
	 * Indexed [row][column]; row 0 sits at baseY and each later row is one squareSize lower in y.
	 */
	Ball[][] balls;
	float baseY;
	GATileObject[] bricks;
	float circleSize;
	GATileObject gaBack;
	GATileObject gaCompleted;
	GATileObject gaLevel;
	GATileText gaLevelText;
	GATileObject gaNext;
	LevelInfo level;
	/**
	 * Zero-based; the on-screen label shows it plus one.
	 */
	int levelNumber;
	float squareSize;
	GATileObject[][] squares;
	TouchInfo touchInfo;
	
	/**
	 * Lets init run again without rebuilding or rescrambling; a repeat call only clears the touch
	 * id and re-registers the callback.
	 */
	boolean initDone = false;
	boolean gameOver = false;

	public GameBackend(int n) {
		this.touchInfo = new TouchInfo();
		levelNumber = n;
	}

	/**
	 * Seeded with level.seed, so a level scrambles the same way on every play. It makes 1 to 5
	 * passes; in each, for every unblocked row and every unblocked column, the row is shifted
	 * right 0 to width-1 times and that column down 0 to height-1 times. With 4 rows, nextInt(4)
	 * yields 0..3 shifts. Rotations only permute balls, so each type keeps its count and the
	 * puzzle stays solvable.
	 */
	void randomShiftLevel() {
		Random r = new Random(this.level.seed);
		int tc = r.nextInt(5) + 1;
		for (int ti = 0; ti < tc; ++ti) {
			for (int ir = 0; ir < this.balls.length; ++ir) {
				if (!isRowAllowedForShifting(ir)) continue;
				for (int ic = 0; ic < this.balls[ir].length; ++ic) {
					if (!isColumnAllowedForShifting(ic)) continue;
					int c = r.nextInt(this.balls[ir].length);
					int i;
					for (i = 0; i < c; ++i) {
						shiftBallsRight(ir);
					}
					c = r.nextInt(this.balls.length);
					for (i = 0; i < c; ++i) {
						shiftBallsDown(ic);
					}
				}
			}
		}
	}

	/**
	 * Compares each ball's type with the level's field value, the same value that chose that
	 * square's tile.
	 */
	boolean isLevelCompleted() {
		for (int ir = 0; ir < this.balls.length; ++ir) {
			for (int ic = 0; ic < this.balls[ir].length; ++ic) {
				if (this.balls[ir][ic].type != this.level.field[ir][ic])
					return false;
			}
		}
		return true;
	}

	@Override
	public void init() {
		this.touchInfo.touchId = -1;
		if (!initDone) {
			this.renderer.clear();
			
			this.gaLevel = new GATileObject(Constants.Interface.LevelX, Constants.Interface.LevelY,
					0, Constants.Interface.LevelHeight, R.drawable.level);
			String s = String.format("%d", levelNumber + 1);
			this.gaLevelText = new GATileText(s, Constants.Interface.LevelX, Constants.Interface.LevelY,
					0, Constants.Interface.SimpleTextHeight, TextHelper.symbolsToResource);
			// Move objects to right positions
			float totalWidth = this.gaLevel.width + this.gaLevelText.width + gaLevelText.width / s.length();
			float d = (Constants.screenWidth - totalWidth) / 2.0f;
			// setPoint takes a centre, so half of each width is added to the running left edge d.
			this.gaLevel.setPoint(d + this.gaLevel.width / 2, this.gaLevel.y);
			d += this.gaLevel.width + this.gaLevelText.width / s.length();
			this.gaLevelText.setPoint(d + this.gaLevelText.width / 2, this.gaLevelText.y);
			this.renderer.add(this.gaLevel);
			this.renderer.add(this.gaLevelText);

			this.level = LevelInfo.getLevel(levelNumber);
			// Uses the row count for a width split; with as many columns as rows this leaves half
			// a square at each side, e.g. 4 rows on a 500-wide screen gives 100 per square and
			// column centres at 100 to 400.
			this.squareSize = Constants.screenWidth / (this.level.field.length + 1);
			this.circleSize = this.squareSize * 0.8f;
			this.baseY = Constants.Interface.CompletedY - this.squareSize;
			this.squares = new GATileObject[this.level.field.length][];
			this.balls = new Ball[this.level.field.length][];
			for (int ir = 0; ir < this.level.field.length; ++ir) {
				float y = getBallY(ir);
				this.squares[ir] = new GATileObject[this.level.field[ir].length];
				this.balls[ir] = new Ball[this.level.field[ir].length];
				for (int ic = 0; ic < this.level.field[ir].length; ++ic) {
					float x = getBallX(ic);
					int r = this.level.field[ir][ic];

					// The square shows the target type for this cell and is drawn at z 1.0.
					GATileObject so = new GATileObject(x, y, this.squareSize, this.squareSize,
							Constants.Square.TILES[r]);
					so.tag = Constants.ObjectType.SQUARE;
					so.z = 1.0f;
					this.renderer.add(so);
					this.squares[ir][ic] = so;

					// Each ball starts on its own target, so the level is solved until
					// randomShiftLevel runs.
					Ball b = new Ball(x, y, r, this.renderer, this);
					this.balls[ir][ic] = b;
				}
			}
			this.addingBall1 = new Ball(0.0f, 0.0f, 1, this.renderer, this);
			this.addingBall1.tile.status = GAObject.HIDE;
			this.addingBall2 = new Ball(0.0f, 0.0f, 1, this.renderer, this);
			this.addingBall2.tile.status = GAObject.HIDE;
			// Must follow ball creation, since it rotates the balls array in place.
			randomShiftLevel();
			// Two bricks per blocked column (top and bottom) and two per blocked row (left and
			// right).
			this.bricks = new GATileObject[(this.level.blockedColumns.length + this.level.blockedRows.length) * 2];
			int bi = 0;
			// Horizontal bricks
			for (int i = 0; i < this.level.blockedColumns.length; ++i) {
				int column = this.level.blockedColumns[i];
				float x = getBallX(column);
				// Top brick
				float y = getBallY(0);
				GATileObject to = new GATileObject(x, y, this.squareSize, 0.0f, R.drawable.brick_horizontal);
				// Moved by half a square plus half its own height so it sits just outside row 0's
				// square.
				to.setPoint(x, y + this.squareSize / 2.0f + to.height / 2.0f);
				this.renderer.add(to);
				this.bricks[bi++] = to;

				// Bottom brick
				y = getBallY(this.level.field.length);
				to = new GATileObject(x, y, this.squareSize, 0.0f, R.drawable.brick_horizontal);
				to.setPoint(x, y + this.squareSize / 2.0f - to.height / 2.0f);
				this.renderer.add(to);
				this.bricks[bi++] = to;
			}
			// Vertical bricks
			for (int i = 0; i < this.level.blockedRows.length; ++i) {
				int row = this.level.blockedRows[i];
				// Left brick
				float x = getBallX(0);
				float y = getBallY(row);
				GATileObject to = new GATileObject(x, y, 0.0f, this.squareSize, R.drawable.brick_vertical);
				// Placed just left of column 0's outer edge; the right brick below uses the
				// position one column past the end.
				to.setPoint(x - this.squareSize / 2.0f - to.width / 2.0f, y);
				this.renderer.add(to);
				this.bricks[bi++] = to;

				// Right brick
				x = getBallX(this.level.field[row].length);
				to = new GATileObject(x, y, 0.0f, this.squareSize, R.drawable.brick_vertical);
				to.setPoint(x - this.squareSize / 2.0f + to.width / 2.0f, y);
				this.renderer.add(to);
				this.bricks[bi++] = to;
			}
			initDone = true;
		}
		// Runs on every init call, so the renderer points back here even when the level was
		// already built.
		this.renderer.setCallback(this);
	}

	/**
	 * Accepts -1 and the column count too, giving the off-grid spots used by the preview balls.
	 */
	public float getBallX(int column) {
		return this.squareSize + this.squareSize * column;
	}

	public float getBallY(int row) {
		return this.baseY - this.squareSize * row;
	}

	/**
	 * Setting gameOver makes onTouchEvent ignore all further input; button widths scale with their
	 * word's letter count.
	 */
	public void showLevelCompleted() {
		this.gameOver = true;
		this.gaCompleted = new GATileObject(Constants.Interface.CompletedX, Constants.Interface.CompletedY,
				Constants.Interface.SimpleTextWidth * "completed".length(), 0.0f, R.drawable.completed);
		this.renderer.add(this.gaCompleted);
		this.gaBack = new GATileObject(Constants.Interface.BackX, Constants.Interface.BackY,
				Constants.Interface.SimpleTextWidth * "back".length(), 0.0f, R.drawable.back);
		this.renderer.add(this.gaBack);
		this.gaNext = new GATileObject(Constants.Interface.NextX, Constants.Interface.NextY,
				Constants.Interface.SimpleTextWidth * "next".length(), 0.0f, R.drawable.next);
		this.renderer.add(this.gaNext);
		Storage.completeLevel(this.levelNumber);
	}

	@Override
	public void clickOnObject(GAObject o) {
		if (o == this.gaNext) {
			this.parent.setBackend(new SelectLevelBackend());
		} else if (o == this.gaBack) {
			this.parent.setBackend(new MainBackend());
		}
	}

	@Override
	public void onTouchEvent(int touchId, int x, int y, int action) {
		float db;

		if (gameOver) return;
		// While a drag is active, events from other pointers are dropped.
		if (this.touchInfo.touchId != -1 && touchId != this.touchInfo.touchId) return;

		Ball o = getBallAtPoint(x, y);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A drag that ended with no touch-up is dropped first.
			cancelTouch();
			// A drag starts only on a ball or square; otherwise touchId stays -1, MOVE is ignored
			// and UP only resets and checks completion.
			if (o != null) {
				this.touchInfo.bx = this.touchInfo.x = x;
				this.touchInfo.by = this.touchInfo.y = y;
				this.touchInfo.touchId = touchId;
				this.touchInfo.row = getBallRow(o);
				this.touchInfo.column = getBallColumn(o);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Leftover drag beyond half a square commits one more shift. With squareSize 100 and a
			// 160 drag, the move handler already shifted at 100 and moved the reference, so 60
			// remains and the release adds a second shift.
			if (this.touchInfo.direction == TouchInfo.VERTICAL) {
				db = this.touchInfo.y - this.touchInfo.by;
				if (Math.abs(db) > this.squareSize / 2.0f) {
					if (db > 0) {
						shiftBallsUp(this.touchInfo.column);
					} else if (db < 0) {
						shiftBallsDown(this.touchInfo.column);
					}
				}
			} else if (this.touchInfo.direction == TouchInfo.HORIZONTAL) {
				db = this.touchInfo.x - this.touchInfo.bx;
				if (Math.abs(db) > this.squareSize / 2.0f) {
					if (db > 0) {
						shiftBallsRight(this.touchInfo.row);
					} else if (db < 0) {
						shiftBallsLeft(this.touchInfo.row);
					}
				}
			}
			// Resets the drag and calls restoreBalls, after which the completion check runs.
			cancelTouch();
			if (isLevelCompleted()) {
				showLevelCompleted();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchInfo.touchId == -1) break;

			// dx/dy are per-event steps used to move tiles and pick a direction; thresholds use
			// the offset from the reference point.
			int dx = x - this.touchInfo.x;
			int dy = y - this.touchInfo.y;
			this.touchInfo.x = x;
			this.touchInfo.y = y;

			int biggest = Math.max(Math.abs(this.touchInfo.getXOffset()),
					Math.abs(this.touchInfo.getYOffset()));

			// The direction locks once; the dominant axis of the latest step decides, not the
			// total offset. If that row or column is blocked, direction stays NONE and the next
			// move retries. With squareSize 100 the lock needs more than 20 pixels.
			if (this.touchInfo.direction == TouchInfo.NONE && biggest > 0.2*this.squareSize) {
				if (Math.abs(dx) > Math.abs(dy)) {
					if (isRowAllowedForShifting(this.touchInfo.row)) {
						this.touchInfo.direction = TouchInfo.HORIZONTAL;
					}
				} else {
					if (isColumnAllowedForShifting(this.touchInfo.column)) {
						this.touchInfo.direction = TouchInfo.VERTICAL;
					}
				}
				if (this.touchInfo.direction != TouchInfo.NONE) {
					recalculateAddingBalls();
				}
			}

			if (this.touchInfo.direction == TouchInfo.HORIZONTAL) {
				moveBallsHorizontal(this.touchInfo.row, dx);
				db = this.touchInfo.x - this.touchInfo.bx;
				// A full square of drag commits a shift mid-drag; the shift moves the reference,
				// so an offset of 105 becomes 5.
				if (Math.abs(db) > this.squareSize) {
					if (db > 0) {
						shiftBallsRight(this.touchInfo.row);
					} else if (db < 0) {
						shiftBallsLeft(this.touchInfo.row);
					}
				}
			} else if (this.touchInfo.direction == TouchInfo.VERTICAL) {
				moveBallsVertical(this.touchInfo.column, dy);
				db = this.touchInfo.y - this.touchInfo.by;
				if (Math.abs(db) > this.squareSize) {
					if (db > 0) {
						shiftBallsUp(this.touchInfo.column);
					} else if (db < 0) {
						shiftBallsDown(this.touchInfo.column);
					}
				}
			}
			break;
		}
	}

	void cancelTouch() {
		this.touchInfo.touchId = -1;
		this.touchInfo.direction = TouchInfo.NONE;
		restoreBalls();
	}

	/**
	 * Each preview sits one cell beyond an end and shows the ball at the opposite end, the one
	 * that would wrap in; xc/yc is set to the adjacent edge cell's centre, which the move methods
	 * compare against.
	 */
	void recalculateAddingBalls() {
		int oc = this.touchInfo.column;
		int or = this.touchInfo.row;
		if (this.touchInfo.direction == TouchInfo.VERTICAL) {
			float xc = getBallX(oc);
			this.addingBall1.tile.setPoint(xc, getBallY(-1));
			this.addingBall1.setResource(this.balls[this.balls.length - 1][oc].type);
			this.addingBall1.xc = xc;
			this.addingBall1.yc = getBallY(0);
			this.addingBall1.resize();

			this.addingBall2.tile.setPoint(xc, getBallY(this.balls.length));
			this.addingBall2.setResource(this.balls[0][oc].type);
			this.addingBall2.xc = xc;
			this.addingBall2.yc = getBallY(this.balls.length - 1);
			this.addingBall2.resize();
		} else if (this.touchInfo.direction == TouchInfo.HORIZONTAL) {
			float yc = getBallY(or);
			this.addingBall1.tile.setPoint(getBallX(-1), yc);
			this.addingBall1.setResource(this.balls[or][this.balls[or].length - 1].type);
			this.addingBall1.xc = getBallX(0);
			this.addingBall1.yc = yc;
			this.addingBall1.resize();

			this.addingBall2.tile.setPoint(getBallX(this.balls[or].length), yc);
			this.addingBall2.setResource(this.balls[or][0].type);
			this.addingBall2.xc = getBallX(this.balls[or].length - 1);
			this.addingBall2.yc = yc;
			this.addingBall2.resize();
		}
	}

	/**
	 * Hides both previews and calls restore on every grid ball; each shift calls it so the tiles
	 * follow the rotated array.
	 */
	void restoreBalls() {
		this.addingBall1.tile.status = GAObject.HIDE;
		this.addingBall2.tile.status = GAObject.HIDE;
		for (int ir = 0; ir < this.balls.length; ++ir) {
			for (int ic = 0; ic < this.balls[ir].length; ++ic) {
				Ball b = this.balls[ir][ic];
				b.restore();
			}
		}
	}

	/**
	 * Ball tiles are tested first since they may have slid during a drag; otherwise the square
	 * under the point maps to the ball stored at that cell. Strict comparisons mean a point
	 * exactly on an edge matches nothing.
	 */
	Ball getBallAtPoint(int x, int y) {
		for (int ir = 0; ir < this.balls.length; ++ir) {
			for (int ic = 0; ic < this.balls[ir].length; ++ic) {
				Ball b = this.balls[ir][ic];
				if (x > b.tile.x - b.tile.width / 2.0f &&
						x < b.tile.x + b.tile.width / 2.0f &&
						y > b.tile.y - b.tile.height / 2.0f &&
						y < b.tile.y + b.tile.height / 2.0f)
				{
					return b;
				}
			}
		}
		for (int ir = 0; ir < this.squares.length; ++ir) {
			for (int ic = 0; ic < this.squares[ir].length; ++ic) {
				GATileObject s = this.squares[ir][ic];
				if (x > s.x - s.width / 2.0f &&
						x < s.x + s.width / 2.0f &&
						y > s.y - s.height / 2.0f &&
						y < s.y + s.height / 2.0f)
				{
					return this.balls[ir][ic];
				}
			}
		}
		return null;
	}

	/**
	 * Linear identity search over the grid; -1 if the ball is not in it.
	 */
	int getBallRow(Ball ball) {
		for (int ir = 0; ir < this.balls.length; ++ir) {
			for (int ic = 0; ic < this.balls[ir].length; ++ic) {
				if (ball == this.balls[ir][ic])
					return ir;
			}
		}
		return -1;
	}

	int getBallColumn(Ball ball) {
		for (int ir = 0; ir < this.balls.length; ++ir) {
			for (int ic = 0; ic < this.balls[ir].length; ++ic) {
				if (ball == this.balls[ir][ic])
					return ic;
			}
		}
		return -1;
	}
	/**
	 * Moves every ball in the row and both previews by d, and calls resize on the end balls and
	 * the previews once they pass their xc outward.
	 */
	void moveBallsHorizontal(int row, int d) {
		Ball b;
		int iy = row;
		for (int ix = 0; ix < this.balls[iy].length; ++ix) {
			b = this.balls[iy][ix];
			b.tile.x += d;
		}
		b = this.balls[iy][0];
		if (b.tile.x < b.xc) {
			b.resize();
		}
		b = this.balls[iy][this.balls[iy].length - 1];
		if (b.tile.x > b.xc) {
			b.resize();
		}
		this.addingBall1.tile.x += d;
		if (this.addingBall1.tile.x < this.addingBall1.xc) {
			this.addingBall1.resize();
		}
		this.addingBall2.tile.x += d;
		if (this.addingBall2.tile.x > this.addingBall2.xc) {
			this.addingBall2.resize();
		}
	}

	/**
	 * Same as moveBallsHorizontal along the column, comparing y against yc.
	 */
	void moveBallsVertical(int column, int d) {
		Ball b;
		int ix = column;
		for (int iy = 0; iy < this.balls.length; ++iy) {
			b = this.balls[iy][ix];
			b.tile.y += d;
		}
		b = this.balls[0][ix];
		if (b.tile.y > b.yc) {
			b.resize();
		}
		b = this.balls[this.balls.length - 1][ix];
		if (b.tile.y < b.yc) {
			b.resize();
		}
		this.addingBall1.tile.y += d;
		if (this.addingBall1.tile.y > this.addingBall1.yc) {
			this.addingBall1.resize();
		}
		this.addingBall2.tile.y += d;
		if (this.addingBall2.tile.y < this.addingBall2.yc) {
			this.addingBall2.resize();
		}
	}

	/**
	 * Rotates the column so each ball moves from index i to i-1 and the row 0 ball wraps to the
	 * last row; with 4 rows the wrapped ball gets moveVertical(-3). by grows by a square to match,
	 * and during a vertical drag the remaining offset is re-applied to the fresh layout and
	 * previews.
	 */
	void shiftBallsUp(int column) {
		Ball b = this.balls[0][column];
		for (int i = 1; i < this.balls.length; ++i) {
			this.balls[i - 1][column] = this.balls[i][column];
			this.balls[i - 1][column].moveVertical(1);
		}
		this.balls[this.balls.length - 1][column] = b;
		b.moveVertical(-(this.balls.length - 1));
		this.touchInfo.by += this.squareSize;
		restoreBalls();
		if (this.touchInfo.direction == TouchInfo.VERTICAL) {
			int dy = this.touchInfo.y - this.touchInfo.by;
			recalculateAddingBalls();
			moveBallsVertical(this.touchInfo.column, dy);
		}
	}

	/**
	 * Mirror of shiftBallsUp: the last row's ball wraps to row 0 and by shrinks by a square.
	 */
	void shiftBallsDown(int column) {
		Ball b = this.balls[this.balls.length - 1][column];
		for (int i = this.balls.length - 1; i > 0; --i) {
			this.balls[i][column] = this.balls[i - 1][column];
			this.balls[i][column].moveVertical(-1);
		}
		this.balls[0][column] = b;
		b.moveVertical(this.balls.length - 1);
		this.touchInfo.by -= this.squareSize;
		restoreBalls();
		if (this.touchInfo.direction == TouchInfo.VERTICAL) {
			int dy = this.touchInfo.y - this.touchInfo.by;
			recalculateAddingBalls();
			moveBallsVertical(this.touchInfo.column, dy);
		}
	}

	/**
	 * Row rotation toward index 0 with the first ball wrapping to the end; bx shrinks by a square
	 * and any horizontal drag is re-applied.
	 */
	void shiftBallsLeft(int row) {
		Ball b = this.balls[row][0];
		for (int i = 1; i < this.balls[row].length; ++i) {
			this.balls[row][i - 1] = this.balls[row][i];
			this.balls[row][i - 1].moveHorizontal(-1);
		}
		this.balls[row][this.balls[row].length - 1] = b;
		b.moveHorizontal(this.balls[row].length - 1);
		this.touchInfo.bx -= this.squareSize;
		restoreBalls();
		if (this.touchInfo.direction == TouchInfo.HORIZONTAL) {
			int dx = this.touchInfo.x - this.touchInfo.bx;
			recalculateAddingBalls();
			moveBallsHorizontal(this.touchInfo.row, dx);
		}
	}

	/**
	 * Mirror of shiftBallsLeft; randomShiftLevel also calls it, when direction is NONE, so only bx
	 * changes, which touch-down resets.
	 */
	void shiftBallsRight(int row) {
		Ball b = this.balls[row][this.balls[row].length - 1];
		for (int i = this.balls[row].length - 1; i > 0; --i) {
			this.balls[row][i] = this.balls[row][i - 1];
			this.balls[row][i].moveHorizontal(1);
		}
		this.balls[row][0] = b;
		b.moveHorizontal(-(this.balls[row].length - 1));
		this.touchInfo.bx += this.squareSize;
		restoreBalls();
		if (this.touchInfo.direction == TouchInfo.HORIZONTAL) {
			int dx = this.touchInfo.x - this.touchInfo.bx;
			recalculateAddingBalls();
			moveBallsHorizontal(this.touchInfo.row, dx);
		}
	}

	@Override
	public void viewPoint(int x, int y) {
	}

	public GATransformation transformationStopped(GAObject o, GATransformation t, int reason) {
		return null;
	}

	@Override
	public void objectCollision(GAObject a, GAObject b) {
	}

	@Override
	public void beforeRender() {
		if (gameOver) {
			
		}
	}

	/**
	 * True only after showLevelCompleted has run.
	 */
	public boolean isGameOver() {
		return gameOver;
	}
	
	/**
	 * Rows with bricks cannot be dragged or scrambled; a linear scan of blockedRows.
	 */
	boolean isRowAllowedForShifting(int row) {
		for (int i = 0; i < this.level.blockedRows.length; ++i) {
			if (this.level.blockedRows[i] == row) return false;
		}
		return true;
	}
	
	/**
	 * Same rule for blockedColumns.
	 */
	boolean isColumnAllowedForShifting(int column) {
		for (int i = 0; i < this.level.blockedColumns.length; ++i) {
			if (this.level.blockedColumns[i] == column) return false;
		}
		return true;
	}
}
