/*
 * Keeps the in-memory game lists built from the persisted files. games holds the games that still
 * have time left, in GameComparator order, and pendingGames holds expired games until their files
 * are deleted. A persisted UserRemovedGames list ("gmsrbu") records games the user dismissed: they
 * are skipped on load and pruned once they expire. The constructor loads the removal list before
 * it scans the files, because loadGames filters against it. moveExpiredGames shifts games from
 * active to pending, deleteGame drops a pending game's file, and logout wipes the files and all
 * three collections.
 */
package se.talrinix.dao;

import android.text.format.DateUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import se.talrinix.avatar.GameManager;
import se.talrinix.entity.Entity;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.UserRemovedGames;

public final class GameRepository {
  private static GameRepository instance = new GameRepository();

  private ArrayList games;

  private ArrayList pendingGames;

  private UserRemovedGames removedGames = new UserRemovedGames();

  GameComparator comparator = new GameComparator();

  private GameRepository() {
    try {
      removedGames = (UserRemovedGames) PersistenceManager.getInstance().loadEntity("gmsrbu");
      // A missing or unreadable file gives null, which is replaced here. Only a missing context
      // (PersistenceException) leaves the field's initial empty list in place.
      if (removedGames == null) {
        removedGames = new UserRemovedGames();
      }
    } catch (PersistenceException e) {
      Log.e(this.getClass().getSimpleName(), "strange file gmsrbu");
    }

    loadGames();
  }

  public static GameRepository getInstance() {
    return instance;
  }

  @SuppressWarnings("unchecked")
  private void loadGames() {
    games = new ArrayList();
    pendingGames = new ArrayList();
    ArrayList files = null;
    try {
      files = PersistenceManager.listFiles();
    } catch (PersistenceException e) {
      e.printStackTrace();
    }
    if (files != null) {
      Iterator iterator = files.iterator();
      while (iterator.hasNext()) {
        String filename = (String) iterator.next();
        // Only files whose names end in Game's simple name are read. Anything that is not a Game,
        // or has an id of 0 or below, is logged and skipped.
        if (filename.endsWith(Game.class.getSimpleName())) {
          Entity entity = null;
          try {
            entity = PersistenceManager.getInstance().loadEntity(filename);
          } catch (PersistenceException e) {
            e.printStackTrace();
          }
          if (entity != null && entity instanceof Game && ((Game) entity).getId() > 0L) {
            Game game = (Game) entity;
            // Expired games go to pending even when the user removed them. Only active games are
            // checked against the removal list.
            if (GameManager.getTimeLeft(game) < 0L) {
              pendingGames.add(game);
            } else {
              if (!removedGames.getRemovedGames().contains(game)) {
                insertSorted(game);
              }
            }
          } else {
            Log.e(getClass().getSimpleName(), "strange file " + filename);
          }
        }
      }
    }
  }

  private void cleanRemovedGames() {
    Iterator iterator = removedGames.getRemovedGames().iterator();
    // The list is rewritten only when an entry was dropped. A failure on one entry is logged, and
    // the loop goes on.
    boolean isDeleted = false;
    while (iterator.hasNext()) {
      try {
        Game game = (Game) iterator.next();
        // ended games are kept for one more day after their time ran out
        if (GameManager.getTimeLeft(game) < (game.getState() == GameState.GameEnded ? -DateUtils.DAY_IN_MILLIS : 0)) {
          iterator.remove();
          isDeleted = true;
        }
      } catch (Exception e) {
        Log.e("cleanGamesRemovedByUser", "cleanGamesRemovedByUser", e);
      }
    }
    if (isDeleted) {
      try {
        PersistenceManager.saveToFile("gmsrbu", removedGames);
      } catch (PersistenceException e) {
        Log.e(this.getClass().getSimpleName(), "strange file gmsrbu", e);
      }
    }
  }

  public void removeGame(long gameId) {
    // Removes the game from the active list only. Its file stays on disk, and it is not added to
    // the removal list.
    Game game = findGame(gameId);
    games.remove(game);
  }

  public void markRemovedByUser(Game game) {
    // The list is saved right away, so the next load skips this game. The game's own file is kept,
    // and a save failure is only logged.
    removedGames.addRemovedGame(game);
    games.remove(game);
    try {
      PersistenceManager.saveToFile("gmsrbu", removedGames);
    } catch (PersistenceException e) {
      Log.e(this.getClass().getSimpleName(), "strange file gmsrbu", e);
    }
  }

  public Game getGame(long gameId) {
    return findGame(gameId);
  }

  public void moveExpiredGames() {
    // Expired games are collected first and removed in a second pass, because removing from games
    // while iterating over it would break the iterator.
    ArrayList gamesToRemove = new ArrayList();
    Iterator iterator = games.iterator();
    while (iterator.hasNext()) {
      Game game = (Game) iterator.next();
      if (GameManager.getTimeLeft(game) < 0L) {
        gamesToRemove.add(game);
        pendingGames.add(game);

      }
    }

    iterator = gamesToRemove.iterator();
    while (iterator.hasNext()) {
      games.remove((Game) iterator.next());
    }

    cleanRemovedGames();
  }

  public void deleteGame(Game game) {
    try {
      PersistenceManager.delete(game);
      // The game leaves pendingGames only after its file delete succeeds. On failure it stays
      // pending.
      synchronized (pendingGames) {
        pendingGames.remove(game);
      }
    } catch (PersistenceException e) {
      Log.e(getClass().getSimpleName(), "remove", e);
    }
  }

  /**
   * Linear search over active games only. Pending and removed games give null.
   */
  public final Game findGame(long gameId) {
    Iterator iterator = games.iterator();
    while (iterator.hasNext()) {
      Game game = (Game) iterator.next();
      if (game.getId() == gameId) {
        return game;
      }
    }
    return null;
  }

  public UserRemovedGames getRemovedGames() {
    return removedGames;
  }

  public void saveGame(Game game) throws PersistenceException {
    // The file is written first, so a PersistenceException leaves the lists unchanged. A game
    // already present by id is not moved, even if its state or date changed.
    PersistenceManager.save(game);
    if (findGame(game.getId()) == null) {
      insertSorted(game);
    }
  }

  public ArrayList getPendingGames() {
    return pendingGames;
  }

  public void insertSorted(Game value) {
    // binarySearch returns -(insertion point) - 1 when no element compares equal, e.g. -3 becomes
    // index 2. Because the comparator never returns 0, the result is always negative here. games
    // must already be in comparator order for the insertion point to be right.
    int index = Collections.binarySearch(games, value, comparator);
    if (index < 0) {
      index = index * -1 - 1;
    }
    games.add(index, value);
  }

  public void logout() {
    // Deletes every stored file for active, pending and removed games and the removal list, then
    // resets all three in memory. Each failure is logged and the loop goes on.
    Iterator iterator = games.iterator();
    while (iterator.hasNext()) {
      Game game = (Game) iterator.next();
      try {
        PersistenceManager.delete(game);
      } catch (PersistenceException e) {
        Log.e(getClass().getSimpleName(), "logout", e);
      }
    }
    games = new ArrayList();

    // Iterates a combined copy, so neither the pending list nor the removal list is changed while
    // their files are deleted.
    ArrayList storedGames = new ArrayList(pendingGames);
    storedGames.addAll(removedGames.getRemovedGames());
    iterator = storedGames.iterator();
    while (iterator.hasNext()) {
      Game game = (Game) iterator.next();
      try {
        PersistenceManager.delete(game);
      } catch (PersistenceException e) {
        Log.e(getClass().getSimpleName(), "logout", e);
      }
    }
    pendingGames = new ArrayList();
    try {
      PersistenceManager.removeFile("gmsrbu");
    } catch (PersistenceException e) {
      Log.e(getClass().getSimpleName(), "logout", e);
    }
    removedGames = new UserRemovedGames();
  }

  public ArrayList getGames() {
    return games;
  }

  public void sortGames() {
    // Full re-sort, for games whose state or start date changed after they were inserted.
    Collections.sort(games, comparator);
  }

}
