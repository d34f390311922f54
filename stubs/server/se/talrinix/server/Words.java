// Part of the game server stand-in (see GameServer): the word list the app ships
// (src/main/assets/words.zip, one entry, one UTF-8 word a line; the 1-based line number is the
// word id, as the app's DatabaseDeployer loads it) and the picking of a round's three letters and
// the ids of its valid words, matched as the app's WordInputWatcher matches input.
package se.talrinix.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipInputStream;

final class Words {

    /** The app lowercases both input and letters with this locale before it compares them. */
    static final Locale SWEDISH = new Locale("sv", "SE");

    /** A round is picked again until it has at least this many valid words (or tries run out). */
    private static final int SEVERAL = 3;
    private static final int TRIES = 50;

    /** Word with id n at index n - 1, trimmed as the app stores it. */
    private final List<String> words = new ArrayList<>();

    static Words load(Path zip) throws IOException {
        Words list = new Words();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            if (in.getNextEntry() == null) {
                throw new IOException("empty archive " + zip);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                list.words.add(line.trim());
            }
        }
        return list;
    }

    /** Length of the word with this id, 0 for an unknown id (the app counts such an answer 0). */
    int length(int id) {
        return id >= 1 && id <= words.size() ? words.get(id - 1).length() : 0;
    }

    /**
     * Three letters (upper case) from a random word: its first letter and two later ones in order,
     * so the word itself is always valid.
     */
    String pickLetters(Random random) {
        String best = null;
        int bestCount = -1;
        for (int attempt = 0; attempt < TRIES && bestCount < SEVERAL; attempt++) {
            String word = words.get(random.nextInt(words.size())).toLowerCase(SWEDISH);
            if (word.length() < 3) {
                continue;
            }
            int second = 1 + random.nextInt(word.length() - 2);
            int third = second + 1 + random.nextInt(word.length() - second - 1);
            String letters = "" + word.charAt(0) + word.charAt(second) + word.charAt(third);
            int count = matching(letters).size();
            if (count > bestCount) {
                best = letters;
                bestCount = count;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no word of three letters or more in the word list");
        }
        return best.toUpperCase(SWEDISH);
    }

    /**
     * Ids of the words the app accepts for these letters: at least 3 characters, starting with the
     * first letter, holding the second after it and the third after the second's first occurrence.
     */
    List<Integer> matching(String letters) {
        String first = letters.substring(0, 1).toLowerCase(SWEDISH);
        String second = letters.substring(1, 2).toLowerCase(SWEDISH);
        String third = letters.substring(2, 3).toLowerCase(SWEDISH);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i).toLowerCase(SWEDISH);
            if (word.length() < 3 || !word.startsWith(first)) {
                continue;
            }
            String rest = word.substring(1);
            int at = rest.indexOf(second);
            if (at >= 0 && rest.substring(at + 1).contains(third)) {
                ids.add(i + 1);
            }
        }
        return ids;
    }
}
