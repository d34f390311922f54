package se.talrinix.activity;

import android.widget.TextView;

/**
 * Shows the seconds left in the turn as mm:ss, counted from the timer's start time.
 */
final class TurnCountdownRunnable implements Runnable {
    final TurnTimerRunnable timer;
    private final long startTime;

    TurnCountdownRunnable(TurnTimerRunnable turntimerrunnable, long l) {
        timer = turntimerrunnable;
        startTime = l;
    }

    public final void run() {
        // Whole elapsed seconds are subtracted from 75. After 16500 ms, i = 75 - 16 = 59, which
        // shows "00:59".
        int i = 75 - Math.round(System.currentTimeMillis() - startTime) / 1000;
        TextView textview = timer.activity.timeText;
        // 60 to 75 seconds shows minute "01". For example, 72 becomes "01:12".
        StringBuilder stringbuilder = new StringBuilder(String.valueOf(i < 60 ? "00:" : "01:"));
        int j;
        String s;
        if (i > 59)
            j = i - 60;
        else
            j = i;
        // Pads the seconds to two digits.
        if (j < 10)
            s = (new StringBuilder("0")).append(j).toString();
        else
            s = String.valueOf(j);
        textview.setText(stringbuilder.append(s).toString());
    }
}
