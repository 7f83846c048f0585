/*
 * Checks the menu end to end: typed text goes through replaced standard streams into Menu.main,
 * and what it printed is read back. Each look-up runs main afresh, so the rows are loaded again
 * every time, and the tests rely on the headword map to keep them from doubling. The tests cover
 * each field, exact matching, trimming, accents, hyphens, bad choices and the end of input.
 */
package arm.hun.dictionary;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Drives Menu.main as a user would, with standard input and output replaced, over the rows that
 * OtherRecords.load passes to Menu.loadrecords.
 */
public class MenuTest {
    /**
     * Must equal the menu line that Menu.main prints, character for character, because some tests
     * compare the whole output.
     */
    private static final String MENU =
            "1 Hungarian  2 Romanized, first spelling  3 Romanized, second spelling  4 Armenian  0 Exit";

    /**
     * Runs Menu.main on the typed text, given as UTF-8, and returns what it printed.
     */
    private static String run(String typed) throws Exception {
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Menu.main builds its reader on System.in at each call, so it sees the stream set here;
        // the bytes are UTF-8 to match that reader.
        System.setIn(new ByteArrayInputStream(typed.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        // The finally block puts the old streams back even when main throws, so later tests get
        // the real console.
        try {
            Menu.main(new String[0]);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Runs one look-up in the given field and returns the answer lines, rows or "Not found".
     */
    private static List<String> lookup(int field, String word) throws Exception {
        // Typing the field, the word and then 0 makes main answer once and exit. Only row lines
        // and not-found lines are kept. The Word prompt has no line end, so the answer shares its
        // line with the prompt and the prompt is cut off: "Word: Not found: ban" becomes "Not
        // found: ban".
        return Arrays.stream(run(field + "\n" + word + "\n0\n").split("\n"))
                .filter(line -> line.contains(" | ") || line.contains("Not found: "))
                .map(line -> line.replace("Word: ", ""))
                .collect(Collectors.toList());
    }

    @Test
    public void looksUpHungarianHeadword() throws Exception {
        assertEquals(List.of("ablak | lowsamowt | lo'wsamo'wd | լուսամուտ"), lookup(1, "ablak"));
    }

    @Test
    public void looksUpRomanizedAndArmenianFields() throws Exception {
        String row = "ablak | lowsamowt | lo'wsamo'wd | լուսամուտ";
        assertEquals(List.of(row), lookup(2, "lowsamowt"));
        assertEquals(List.of(row), lookup(3, "lo'wsamo'wd"));
        assertEquals(List.of(row), lookup(4, "լուսամուտ"));
    }

    @Test
    public void menuNamesUnknownChoiceAndEnds() throws Exception {
        // A bad choice prints its message and the menu again. Empty input ends at the first read.
        // A choice with no word after it leaves the prompt unanswered.
        assertEquals(MENU + "\nUnknown choice: 7\n" + MENU + "\n", run("7\n0\n"));
        assertEquals(MENU + "\n", run(""));
        assertEquals(MENU + "\nWord: ", run("1\n"));
    }

    @Test
    public void keepsDiacriticsAndHyphens() throws Exception {
        assertEquals(List.of("ágy | ankoghin | ango'ghin | անկողին"), lookup(1, "ágy"));
        // "ágy" and "agy" are separate headwords, so accents are not folded.
        assertEquals(List.of("agy | xelq | xelq | խելք"), lookup(1, "agy"));
        assertEquals(List.of("-ban | mej | mech' | մեջ"), lookup(1, "-ban"));
        assertEquals(List.of("fő- | glxavor | klxavo'r | գլխավոր"), lookup(1, "fő-"));
        // "-ban" exists, but "ban" matches nothing, because the hyphen is part of the value.
        assertEquals(List.of("Not found: ban"), lookup(1, "ban"));
    }

    @Test
    public void matchesWholeValuesOnly() throws Exception {
        assertEquals(List.of("kellene | petq | bedq | պետք"), lookup(4, "պետք"));
        assertEquals(List.of("kell | petq e' | bedq e' | պետք է"), lookup(4, "պետք է"));
        // The outer spaces are trimmed before matching, while the inner one stays.
        assertEquals(List.of("kell | petq e' | bedq e' | պետք է"), lookup(2, "  petq e'  "));
    }

    @Test
    public void chosenFieldDecidesTheMatch() throws Exception {
        // "girq" is the first spelling of one row and the second spelling of another, so the
        // chosen field decides which row comes back.
        assertEquals(List.of("könyv | girq | kirq | գիրք"), lookup(2, "girq"));
        assertEquals(List.of("szerelem | kirq | girq | կիրք"), lookup(3, "girq"));
        assertEquals(List.of("Not found: girq"), lookup(4, "girq"));
    }

    @Test
    public void listsEveryRowOfASharedValueOnce() throws Exception {
        // This extra run loads the rows once more before the look-up loads them again, so a
        // doubled row would show up twice below.
        run("0\n");
        assertEquals(List.of(
                "aggodalom | anhangstaceq | anhanksdaceq | անհանգստացեք",
                "aggódik | anhangstaceq | anhanksdaceq | անհանգստացեք",
                "gond | anhangstaceq | anhanksdaceq | անհանգստացեք"), lookup(4, "անհանգստացեք"));
        assertEquals(List.of(
                "állomás | bem | pem | բեմ",
                "szín | bem | pem | բեմ",
                "színház | bem | pem | բեմ",
                "színpad | bem | pem | բեմ"), lookup(2, "bem"));
    }
}
