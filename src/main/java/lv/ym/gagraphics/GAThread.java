package lv.ym.gagraphics;

/**
 * Redraws its engine every waitTime ms, or only when breakWait wakes it while waitTime is
 * Integer.MAX_VALUE. Status 2 runs, 3 stops drawing, 1 asks the thread to end; it sets 3 once it
 * has ended.
 */
public class GAThread extends Thread {

	GAEngine engine;
	volatile int status = 2;
	volatile int waitTime = Integer.MAX_VALUE;
	boolean woken = false;

	public GAThread(GAEngine engine) {
		this.engine = engine;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public int getWaitTime() {
		return waitTime;
	}

	public synchronized void breakWait() {
		woken = true;
		notifyAll();
	}

	@Override
	public void run() {
		while (status != 1) {
			if (status == 2) {
				engine.redraw(System.currentTimeMillis());
			}
			synchronized (this) {
				try {
					// wait(0) would wait for ever
					if (!woken && status != 1) wait(Math.max(1, waitTime));
				} catch (InterruptedException e) {
					break;
				}
				woken = false;
			}
		}
		status = 3;
	}
}
