package se.talrinix.activity;

/**
 * Drives a three second countdown while a purchase is in progress.
 * 
 */
final class UpgradeCountdownThread extends Thread {

	long startTime = System.currentTimeMillis();

	final UpgradeActivity activity;

	private UpgradeCountdownThread(final UpgradeActivity activity) {
		super();
		this.activity = activity;
	}

	UpgradeCountdownThread(final UpgradeActivity activity, final byte ignored) {
		this(activity);
	}

	public final void run() {
		activity.purchaseInProgress = true;
		activity.billingHandler.sendEmptyMessage(0);
		while ((System.currentTimeMillis() - startTime) < 3000) {
			try {
				sleep(1000);
				activity.billingHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		activity.billingHandler.sendEmptyMessage(2);
		activity.purchaseInProgress = false;
	}

}
