/*
 * Drives a turn's clock as a loop that sleeps, so it must run on a background thread. About once a
 * second it posts a TurnCountdownRunnable to the turn handler to refresh the display, sends 1123
 * once near the end, and sends 1122 and stops when time is up. stop() ends the loop from another
 * thread, which is why the flag is volatile.
 */
package se.talrinix.activity;

final class TurnTimerRunnable implements Runnable {
    final GameTurnActivity activity;
    private volatile boolean stopped;
    private boolean warned;

    TurnTimerRunnable(GameTurnActivity activity) {
        this.activity = activity;
        stopped = false;
        warned = false;
    }

    public final void stop() {
        stopped = true;
    }

    public final boolean isStopped() {
        return stopped;
    }

    // A turn lasts 75 seconds; a warning is sent when less than 3 seconds remain
    public final void run() {
        long startTime = System.currentTimeMillis();
        TurnCountdownRunnable countdown = new TurnCountdownRunnable(this, startTime);
        // Resetting here means a stop() made before run starts is discarded.
        stopped = false;
        do {
            if (stopped)
                break;
            long elapsed = System.currentTimeMillis() - startTime;
            if (!warned && 75000L - elapsed < 3000L) {
                warned = true;
                activity.turnHandler.sendEmptyMessage(1123);
            }
            if (System.currentTimeMillis() - startTime > 75000L) {
                activity.turnHandler.sendEmptyMessage(1122);
                stopped = true;
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Posted after sleeping, so the display first updates about a second in.
            activity.turnHandler.post(countdown);
        } while (true);
    }
}
