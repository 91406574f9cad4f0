/*
 * Grows or shrinks an object's width and height at constant rates until either one passes its
 * limit, then snaps both to their limits and stops through the callback.
 */
package lv.ym.gagraphics;

public class GAResize extends GATransformation {

	float dWidth, dHeight;
	float limitWidth, limitHeight;
	int changeTime;

	public GAResize(float dWidth, float dHeight, float limitWidth, float limitHeight, int time) {
		// Totals become per-time-unit rates: 100 over a time of 1000 gives 0.1 per unit.
		this.dWidth = dWidth / time;
		this.dHeight = dHeight / time;
		this.limitWidth = limitWidth;
		this.limitHeight = limitHeight;
		// These use the constructor's totals rather than the rates; totals of 100 and 50 over 1000
		// give 10 and 20, so changeTime is 10.
		float tw = time / dWidth;
		float th = time / dHeight;
		changeTime = (int)Math.min(Math.abs(tw), Math.abs(th));
	}

	@Override
	public int getChangeTime() {
		return changeTime;
	}

	@Override
	public GATransformation perform(GAObject o, int gone, long currentTime) {
		GATransformation r = this;
		float w = o.width + dWidth * gone;
		float h = o.height + dHeight * gone;
		// Stops as soon as one dimension passes its limit in its own direction of change; a
		// dimension with rate 0 never triggers this.
		if ((dWidth > 0 && w >= limitWidth) || 
			(dWidth < 0 && w <= limitWidth) ||
			(dHeight > 0 && h >= limitHeight) || 
			(dHeight < 0 && h <= limitHeight) 
		) {
			w = limitWidth;
			h = limitHeight;
			r = null;
		}
		o.setSize(w, h);
		if (r == null) {
			// stop condition 4: target size reached
			if (callback != null) 
				r = callback.transformationStopped(o, this, 4);
			else
				r = null;
		}
		return r;
	}

}
