/*
 * Background side of the upgrade countdown. It sends message 0, then message 1 about once a second
 * until 3000 ms have passed, then message 2, and countdownRunning stays true in between.
 */
package se.talrinix.activity;

/**
 * Drives the three second countdown before the upgrade screen can be left.
 * 
 */
final class UpgradeCountdownThread extends Thread {

	/**
	 * Set when the thread object is created, not when run starts, so any delay before start counts
	 * toward the three seconds.
	 */
	long startTime = System.currentTimeMillis();

	final UpgradeActivity activity;

	UpgradeCountdownThread(final UpgradeActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.countdownRunning = true;
		activity.countdownHandler.sendEmptyMessage(0);
		while ((System.currentTimeMillis() - startTime) < 3000) {
			try {
				// Sleeping before each tick means the loop normally sends three ticks, at roughly
				// 1000, 2000 and 3000 ms.
				sleep(1000);
				activity.countdownHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		activity.countdownHandler.sendEmptyMessage(2);
		activity.countdownRunning = false;
	}

}
