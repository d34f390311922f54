package se.talrinix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import se.talrinix.R;
import se.talrinix.entity.GameTurn;

/**
 * Colours the three letter tiles as the player types. It also records the longest valid word found
 * so far as the turn's answer.
 */
final class WordInputWatcher implements TextWatcher {
    final GameTurnActivity activity;

    WordInputWatcher(GameTurnActivity gameturnactivity) {
        activity = gameturnactivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // getPendingTurn must be non-null whenever the field can change.
        GameTurn gameturn = activity.gameSession.getPendingTurn();
        if (charsequence != null) {
            // Input is trimmed and lowercased with the Swedish locale. The letters below are
            // lowercased the same way, so comparisons agree.
            String s = charsequence.toString().trim().toLowerCase(GameTurnActivity.swedishLocale);
            boolean flag = false;
            // Inputs shorter than 3 characters are never looked up as words.
            if (s.length() >= 3) {
                // The map key is the word and the value is the id submitted as the answer.
                Integer integer = (Integer) gameturn.getWordsToId().get(s);
                if (integer != null) {
                    flag = true;
                    // A known word turns all three tiles green.
                    activity.letter1Layout.setBackgroundResource(R.drawable.bg_gradient_light_green);
                    activity.letter2Layout.setBackgroundResource(R.drawable.bg_gradient_light_green);
                    activity.letter3Layout.setBackgroundResource(R.drawable.bg_gradient_light_green);
                    // Only a strictly longer word replaces the answer. With "hund" stored, "katt"
                    // keeps "hund" but "hundar" replaces it.
                    if (s.length() > activity.answer.length()) {
                        activity.answer = s;
                        // Shows the word in upper case with its length, for example "HUND (4)".
                        activity.wordFoundText.setText((new StringBuilder(String.valueOf(s.toUpperCase(GameTurnActivity.swedishLocale)))).append(" (").append(s.length()).append(")").toString());
                        gameturn.setMyAnswer(integer);
                    }
                }
            }
            // Not a known word: mark which of the three letters appear in order
            if (!flag) {
                // The letters string must hold at least 3 characters, or substring throws.
                String s1 = gameturn.getLetters().substring(0, 1).toLowerCase(GameTurnActivity.swedishLocale);
                String s2 = gameturn.getLetters().substring(1, 2).toLowerCase(GameTurnActivity.swedishLocale);
                String s3 = gameturn.getLetters().substring(2, 3).toLowerCase(GameTurnActivity.swedishLocale);
                // The first letter must start the input. Each later letter may appear anywhere
                // after the previous one.
                if (s.startsWith(s1)) {
                    activity.letter1Layout.setBackgroundResource(R.drawable.bg_gradient_orange);
                    if (s.length() > 1) {
                        String s4 = s.substring(1);
                        if (s4.contains(s2)) {
                            activity.letter2Layout.setBackgroundResource(R.drawable.bg_gradient_orange);
                            // Only the first occurrence of the second letter is used as the point
                            // from which the third letter is searched.
                            int l = s4.indexOf(s2);
                            // With letters "abc", the input "ab" leaves nothing after the b, so
                            // the third tile turns red. The input "axbyc" turns all three orange.
                            if (s4.length() > l + 1) {
                                String s5 = s4.substring(l + 1);
                                if (s5.contains(s3))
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
