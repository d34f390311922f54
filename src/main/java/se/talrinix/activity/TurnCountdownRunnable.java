/*
 * Formats the turn's remaining time as MM:SS and writes it to the turn screen's time text;
 * TurnTimerRunnable posts it about once a second along with the turn's start time.
 */
package se.talrinix.activity;

import android.widget.TextView;

final class TurnCountdownRunnable implements Runnable {
    final TurnTimerRunnable timer;
    private final long startTime;

    TurnCountdownRunnable(TurnTimerRunnable timer, long startTime) {
        this.timer = timer;
        this.startTime = startTime;
    }

    public final void run() {
        // Whole elapsed seconds are subtracted from 75. After 16500 ms, secondsLeft = 75 - 16 = 59,
        // which shows "00:59".
        int secondsLeft = 75 - Math.round(System.currentTimeMillis() - startTime) / 1000;
        TextView timeText = timer.activity.timeText;
        // The count starts at 75, so only 00 or 01 can show as minutes; at 70 seconds left the
        // prefix is "01:" and seconds become 10.
        StringBuilder builder = new StringBuilder(secondsLeft < 60 ? "00:" : "01:");
        int seconds;
        String secondsText;
        if (secondsLeft > 59)
            seconds = secondsLeft - 60;
        else
            seconds = secondsLeft;
        // One digit is padded with a zero, so 5 seconds left shows "00:05".
        if (seconds < 10)
            secondsText = (new StringBuilder("0")).append(seconds).toString();
        else
            secondsText = String.valueOf(seconds);
        timeText.setText(builder.append(secondsText).toString());
    }
}
