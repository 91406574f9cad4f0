package lv.ym.gagraphics;

/**
 * Game time: a millisecond clock that follows System.currentTimeMillis() and stands still while
 * the game is paused. Until a pause happens the two agree.
 */
public class GAUtils {

	static boolean paused = false;
	static long pauseStart;
	/**
	 * Milliseconds spent paused since gameStart, taken off the wall clock.
	 */
	static long pausedTotal = 0;

	public static void gameStart() {
		paused = false;
		pausedTotal = 0;
	}

	public static void gamePause() {
		if (!paused) {
			pauseStart = System.currentTimeMillis();
			paused = true;
		}
	}

	public static void gameResume() {
		if (paused) {
			pausedTotal += System.currentTimeMillis() - pauseStart;
			paused = false;
		}
	}

	public static boolean gameIsPause() {
		return paused;
	}

	public static long gameTimeGet() {
		return (paused ? pauseStart : System.currentTimeMillis()) - pausedTotal;
	}
}
