/*
 * Jitters an object by giving its dx and dy offsets fresh random values on every step, and zeros
 * them when the duration stop fires.
 */
package lv.ym.gagraphics;

import java.util.Random;

public class GAShake extends GATransformation {
	Random random = new Random();
	float dx, dy;

	public GAShake(float dx, float dy, long duration) {
		this.dx = dx;
		this.dy = dy;
		setStopTime(duration);
	}

	@Override
	public GATransformation perform(GAObject o, int gone, long currentTime) {
		GATransformation transformation = this;
		// nextFloat is in [0,1), so each offset lies in [-dx, dx).
		o.dx = -dx + random.nextFloat() * 2 * dx;
		o.dy = -dy + random.nextFloat() * 2 * dy;
		// stop condition 2: duration elapsed
		if ((stopCondition & 2) == 2 && currentTime >= stopTime) {
			o.dy = 0;
			o.dx = 0;
			transformation = callback != null ? callback.transformationStopped(o, this, 2) : null;
		}
		return transformation;
	}


}
