/*
 * Unlocks on a turn whose answered word holds some letter three or more times anywhere in it, not
 * only in a row.
 */
package se.talrinix.achievements;

import se.talrinix.entity.GameTurn;

public class Triplet extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        if (turn != null) {
            if (turn.getMyAnswer() != null) {
                String realMyWord = turn.getIdToWords().get(turn.getMyAnswer());
                if (realMyWord != null) {
                    for (int j = 0; j < realMyWord.length(); j++) {
                        // Each position's character is counted across the whole word: banana
                        // counts a three times and unlocks, while abc counts one of each and does
                        // not.
                        String thisLetter = realMyWord.substring(j, j + 1);
                        int currentCounter = 0;
                        for (int k = 0; k < realMyWord.length(); k++) {
                            String oneMoreLetter = realMyWord.substring(k, k + 1);
                            // Matching uses equals on one-character substrings, so case matters
                            // and E and e are separate letters.
                            if (thisLetter.equals(oneMoreLetter)) {
                                currentCounter++;
                            }
                        }
                        if (currentCounter >= 3) {
                            unlocked = true;
                        }
                    }
                }
            }
        }
        return unlocked;
    }
}
