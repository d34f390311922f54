/*
 * Unlocks on a turn whose answer id matches one of the leading words after sorting the turn's
 * words with LengthComparator.
 */
package se.talrinix.achievements;

import java.util.ArrayList;
import java.util.Collections;

import se.talrinix.text.LengthComparator;
import se.talrinix.entity.GameTurn;

public class Genious extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        ArrayList<String> answers = new ArrayList(turn.getWordsToId().keySet());
        Collections.sort(answers, new LengthComparator());
        int currentLength = 0;

        // The scan takes words while lengths never drop and stops at the first shorter one;
        // lengths 7,7,5 check both 7s only.
        for(String s : answers) {
            if(s.length() < currentLength)
                break;
            currentLength = s.length();

            if(turn.getMyAnswer() != null)
                if(turn.getWordsToId().get(s).intValue() == turn.getMyAnswer())
                    unlocked  = true;
        }

        return unlocked;
    }


}
