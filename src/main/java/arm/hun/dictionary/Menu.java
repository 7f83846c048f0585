/*
 * Keeps dictionary rows in a static, in-memory table and answers exact-match look-ups typed at a
 * text menu. OtherRecords.load fills the table through loadrecords before the first prompt. main
 * then reads a choice and a word and passes them to lookup, which scans the rows. The table
 * outlives one call to main.
 */
package arm.hun.dictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The dictionary's start and its text menu. The rows come from OtherRecords.load, each with its
 * Hungarian headword, two romanized spellings and the Armenian word. A look-up names one of the
 * four fields and prints every row whose value in that field equals the typed word exactly: no
 * prefix match and no folding of case or accents. Standard input and output are read and written
 * as UTF-8, whatever the locale, so that accented letters and Armenian script come through.
 */
public class Menu {
    /**
     * The rows keyed by their Hungarian headword, in load order. Each row holds its four fields as
     * given. A second row with the same headword replaces the first, so loading twice adds nothing.
     */
    private static final Map<String, String[]> records = new LinkedHashMap<>();

    /**
     * Keeps one row as given, under its headword. No value is split, trimmed or folded.
     */
    static void loadrecords(String hungarian, String latin1, String latin2, String armenian) {
        records.put(hungarian, new String[] {hungarian, latin1, latin2, armenian});
    }

    /**
     * Loads the rows once, then shows the menu and answers look-ups until 0 or the end of input.
     * Choices 1 to 4 pick the field to match: Hungarian, the first romanized spelling, the second
     * one, or Armenian. Any other choice is named as unknown and the menu comes again.
     */
    public static void main(String[] args) throws IOException {
        OtherRecords.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        while (true) {
            out.println("1 Hungarian  2 Romanized, first spelling  3 Romanized, second spelling  4 Armenian  0 Exit");
            String choice = in.readLine();
            // A null line means input has ended. Both that and a bare 0, with spaces allowed, end
            // the program without a message.
            if (choice == null || choice.trim().equals("0")) {
                return;
            }
            choice = choice.trim();
            // The pattern takes exactly one digit from 1 to 4, so parseInt below cannot fail and
            // the index stays inside the four-field row; "12" or an empty line is refused here.
            if (!choice.matches("[1-4]")) {
                out.println("Unknown choice: " + choice);
                continue;
            }
            out.print("Word: ");
            // The prompt has no line end, and the stream only flushes by itself on println, so
            // this flush makes the prompt show before readLine waits.
            out.flush();
            String word = in.readLine();
            if (word == null) {
                return;
            }
            // A choice of 3 becomes index 2, the second romanized spelling. Only the outer spaces
            // of the word are removed, so "petq e'" keeps its inner space.
            lookup(out, Integer.parseInt(choice) - 1, word.trim());
        }
    }

    /**
     * Prints every row whose field at the given position equals the word, one row a line with
     * its four fields, or "Not found: " and the word where no row matches.
     */
    private static void lookup(PrintStream out, int field, String word) {
        boolean found = false;
        // Three of the fields are not keys and one value can belong to several rows, so every row
        // is scanned and each match prints in load order.
        for (String[] row : records.values()) {
            if (row[field].equals(word)) {
                out.println(String.join(" | ", row));
                found = true;
            }
        }
        if (!found) {
            out.println("Not found: " + word);
        }
    }
}
