/*
 * Checks the word input on every change against the pending turn's three letters and word list.
 * Input is trimmed and lowercased with the activity's swedishLocale. A listed word of three or
 * more letters turns all letter boxes green and, if longer than the best answer so far, becomes
 * the new answer, shown with its length and recorded on the turn. Otherwise each box turns orange
 * or red by how far the letters appear in order.
 */
package se.talrinix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import se.talrinix.R;
import se.talrinix.entity.GameTurn;

final class WordInputWatcher implements TextWatcher {
    final GameTurnActivity activity;

    WordInputWatcher(GameTurnActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        GameTurn turn = activity.gameSession.getPendingTurn();
        if (s != null) {
            String input = s.toString().trim().toLowerCase(GameTurnActivity.swedishLocale);
            boolean wordFound = false;
            // Shorter input skips the lookup and goes straight to letter marking.
            if (input.length() >= 3) {
                Integer wordId = turn.getWordsToId().get(input);
                if (wordId != null) {
                    wordFound = true;
                    activity.letter1Layout.setBackgroundResource(R.drawable.bg_gradient_light_green);
                    activity.letter2Layout.setBackgroundResource(R.drawable.bg_gradient_light_green);
                    activity.letter3Layout.setBackgroundResource(R.drawable.bg_gradient_light_green);
                    // Only a longer word replaces the answer, so a 5-letter word found after a
                    // 6-letter one leaves answer and myAnswer unchanged.
                    if (input.length() > activity.answer.length()) {
                        activity.answer = input;
                        // Input abcde shows as "ABCDE (5)".
                        activity.wordFoundText.setText((new StringBuilder(input.toUpperCase(GameTurnActivity.swedishLocale))).append(" (").append(input.length()).append(")").toString());
                        turn.setMyAnswer(wordId);
                    }
                }
            }
            // Not a known word: mark which of the three letters appear in order
            if (!wordFound) {
                // Requires getLetters to hold at least three characters, or substring throws; each
                // letter is lowercased like the input so comparisons match.
                String firstLetter = turn.getLetters().substring(0, 1).toLowerCase(GameTurnActivity.swedishLocale);
                String secondLetter = turn.getLetters().substring(1, 2).toLowerCase(GameTurnActivity.swedishLocale);
                String thirdLetter = turn.getLetters().substring(2, 3).toLowerCase(GameTurnActivity.swedishLocale);
                // With letters a, b, c: "axbyc" marks all three orange; "axy" marks a orange and
                // b, c red; "bac" marks all red, since the first letter must lead.
                if (input.startsWith(firstLetter)) {
                    activity.letter1Layout.setBackgroundResource(R.drawable.bg_gradient_orange);
                    if (input.length() > 1) {
                        String afterFirst = input.substring(1);
                        if (afterFirst.contains(secondLetter)) {
                            activity.letter2Layout.setBackgroundResource(R.drawable.bg_gradient_orange);
                            // indexOf takes the first match, so the third letter is searched only
                            // after the earliest second letter.
                            int secondIndex = afterFirst.indexOf(secondLetter);
                            // When the second letter is the last character, nothing follows it, so
                            // the third box goes red.
                            if (afterFirst.length() > secondIndex + 1) {
                                String afterSecond = afterFirst.substring(secondIndex + 1);
                                if (afterSecond.contains(thirdLetter))
                                    activity.letter3Layout.setBackgroundResource(R.drawable.bg_gradient_orange);
                                else
                                    activity.letter3Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                            } else {
                                activity.letter3Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                            }
                        } else {
                            activity.letter2Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                            activity.letter3Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                        }
                    } else {
                        activity.letter2Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                        activity.letter3Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                    }
                } else {
                    activity.letter1Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                    activity.letter2Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                    activity.letter3Layout.setBackgroundResource(R.drawable.bg_gradient_red);
                }
            }
        }
    }
}
