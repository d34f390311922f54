/*
 * Background check for new games. The handler gets 1 when GameManager fetched new ones, 2 when
 * there are none, or a MessageException's error code.
 */
package se.talrinix.tasks;

import android.os.Handler;

import se.talrinix.avatar.GameManager;
import se.talrinix.exception.MessageException;

public final class StatusCheckThread extends Thread {
  Handler handler;

  public StatusCheckThread(Handler handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    try {
      if (GameManager.fetchNewGames()) {
        handler.sendEmptyMessage(1);
        return;
      }
      handler.sendEmptyMessage(2);
    } catch (MessageException e) {
      handler.sendEmptyMessage(e.getErrorCode());
    }
  }

}
