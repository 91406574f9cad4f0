package lv.ym.gagraphics;

/**
 * Base of the transformations that change an object over time. perform() makes one step and
 * returns the transformation to keep in its place: itself to go on, another to follow, or null to
 * end.
 */
public class GATransformation {

	public interface Callback {
		/**
		 * Called when a stop condition is met; reason is the condition's bit (1 stop point, 2 stop
		 * time) or 4 for a resize that reached its limit. Returns what follows, or null.
		 */
		GATransformation transformationStopped(GAObject object, GATransformation transformation, int reason);
	}

	/**
	 * 3 ends the transformation at its next step.
	 */
	public int status = 1;
	/**
	 * Bit 1: stop at stopX, stopY (within stopEpsilon). Bit 2: stop at stopTime, in game time.
	 */
	public int stopCondition = 0;
	public float stopX, stopY, stopEpsilon;
	public long stopTime;
	public Callback callback;

	protected GAObject object;
	protected GAEngine engine;
	protected GARenderer renderer;

	public void setObject(GAObject object) {
		this.object = object;
	}

	public void setEngine(GAEngine engine) {
		this.engine = engine;
	}

	public void setRenderer(GARenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Milliseconds between visible changes, which the engine's thread waits at most; a redraw
	 * every 20 ms unless a subclass knows better.
	 */
	public int getChangeTime() {
		return 20;
	}

	/**
	 * Sets bit 2 with a stop time the given duration from now.
	 */
	public void setStopTime(long duration) {
		stopTime = GAUtils.gameTimeGet() + duration;
		stopCondition |= 2;
	}

	/**
	 * Returns this while the transformation goes on, null once its status is 3.
	 */
	public GATransformation isStopped(GAObject object, long currentTime) {
		return status == 3 ? null : this;
	}

	public GATransformation perform(GAObject object, int interval, long currentTime) {
		return this;
	}
}
