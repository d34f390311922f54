/*
 * Unlocks on a turn whose answer id matches one of the trailing words after sorting the turn's
 * words with LengthComparator.
 */
package se.talrinix.achievements;

import java.util.ArrayList;
import java.util.Collections;

import se.talrinix.text.LengthComparator;
import se.talrinix.entity.GameTurn;

public class Mouse extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        ArrayList<String> answers = new ArrayList(turn.getWordsToId().keySet());
        Collections.sort(answers, new LengthComparator());
        // Starting this high lets the last word enter the scan unless it exceeds 10000 characters.
        int currentLength = 10000;
        for(int i = answers.size()-1; i >= 0; i--) {
            String s = answers.get(i);
            // Walking backward, the scan stops at the first word longer than the one after it;
            // lengths 7,5,5 check both 5s only.
            if(s.length() > currentLength)
                break;
            currentLength = s.length();

            if(turn.getMyAnswer() != null)
                if(turn.getWordsToId().get(s).intValue() == turn.getMyAnswer())
                    unlocked  = true;
        }

        return unlocked;
    }


}
