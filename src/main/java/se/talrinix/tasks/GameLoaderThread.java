/*
 * Background thread that asks GameManager to create a game with one friend, stores it in
 * GameRepository, and then reports to the handler. A MessageException sends its error code and
 * stops the thread. A failed save is only printed and still sends 0, the same code as success.
 */
package se.talrinix.tasks;

import android.os.Handler;

import se.talrinix.avatar.GameManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Friend;
import se.talrinix.entity.Game;
import se.talrinix.exception.MessageException;

public final class GameLoaderThread extends Thread {
  Handler handler;
  Friend friend;

  public GameLoaderThread(Friend friend, Handler handler) {
    this.friend = friend;
    this.handler = handler;
  }

  @Override
  public final void run() {
    try {
      Game game = GameManager.createGameWithFriend(friend);
      GameRepository.getInstance().saveGame(game);
    } catch (MessageException e) {
      handler.sendEmptyMessage(e.getErrorCode());
      return;
    } catch (PersistenceException e) {
      e.printStackTrace();
    }
    handler.sendEmptyMessage(0);
  }

}
