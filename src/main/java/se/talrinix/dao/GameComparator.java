/*
 * Orders games by ascending state ordinal, then puts the newer start date first within a state. It
 * never returns 0, and equal start dates give 1.
 */
package se.talrinix.dao;

import java.util.Comparator;

import se.talrinix.entity.Game;

final class GameComparator implements Comparator {
  @Override
  public final int compare(Object left, Object right) {
    Game leftGame = (Game) left;
    Game rightGame = (Game) right;
    if (leftGame.getState().ordinal() < rightGame.getState().ordinal()) {
      return -1;
    }
    if (leftGame.getState() == rightGame.getState()) {
      if (leftGame.getStartDate().after(rightGame.getStartDate())) {
        return -1;
      }
    } else {
      return 1;
    }
    return 1;
  }
}
