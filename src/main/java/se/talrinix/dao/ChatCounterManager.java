/*
 * Limits chat sends per calendar day. One ChatCounter, persisted as "ojccnt", keeps the time of
 * the last reset and a count. The singleton loads it once and falls back to a new counter when
 * loading fails or finds nothing. canSendChat resets the count on a new day, counts the attempt,
 * saves the counter and allows up to 100 sends a day.
 */
package se.talrinix.dao;

import android.util.Log;

import java.util.Calendar;

import se.talrinix.entity.ChatCounter;

public final class ChatCounterManager {
  private static ChatCounterManager instance = new ChatCounterManager();

  ChatCounter counter;

  private ChatCounterManager() {
    try {
      counter = (ChatCounter) PersistenceManager.getInstance().loadEntity("ojccnt");
    } catch (PersistenceException e) {
      Log.e("Error loading counter", "COULD NOT LOAD COUNTER", e);
    }
    if (counter == null) {
      counter = new ChatCounter();
    }
  }

  public static ChatCounterManager getInstance() {
    return instance;
  }

  public boolean canSendChat() {
    // check date, if not in same day as last chat reset counter
    // increment counter
    Calendar now = Calendar.getInstance();
    Calendar last = Calendar.getInstance();
    last.setTimeInMillis(counter.getDate());
    // Both year and day-of-year must match to keep the count, so 31 December and 1 January of the
    // next year count as different days.
    if (now.get(Calendar.YEAR) != last.get(Calendar.YEAR)
        || now.get(Calendar.DAY_OF_YEAR) != last.get(Calendar.DAY_OF_YEAR)) {
      counter.setDate(System.currentTimeMillis());
      counter.resetCount();
    }
    counter.increment();
    try {
      PersistenceManager.saveToFile("ojccnt", counter);
    } catch (PersistenceException e) {
      Log.e("Error saving counter", "COULD NOT SAVE COUNTER", e);
    }
    // Refused attempts are counted too: the 100th call of a day returns true and the 101st returns
    // false.
    return counter.getCount() <= 100;
  }

}
