/*
 * Robolectric tests of the dictionary over its bundled asset. They check that a look-up lands on
 * the word or the next one, that moves stop at both ends, and that the display list is cut at the
 * dictionary's end. They also check that translations come back as presentation-form letters, that
 * a record is read from raw bytes, and that ConvertCharSet handles a line that mixes scripts.
 */
package mitemex.dicenfa.dic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import mitemex.dicenfa.text_convert.ConvertCharSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.text.Normalizer;

@RunWith(RobolectricTestRunner.class)
public class En2FaDictionaryTest {

    /**
     * displaySize 3 caps display lists at three words. JUnit makes a new instance for each test,
     * so no selection carries over between tests.
     */
    En2FaDictionary dic = new En2FaDictionary(RuntimeEnvironment.getApplication(), 3);

    String selected() {
        return dic.getSelectedWord().toString();
    }

    @Test
    public void gotoWordSelectsTheWordOrTheNextOne() {
        dic.gotoWord(new MutableString("horse"));
        assertEquals("horse", selected());
        dic.gotoWord(new MutableString("hors"));
        assertEquals("horse", selected());
        dic.gotoWord(new MutableString("horses"));
        assertEquals("hot", selected());
        dic.gotoWord(new MutableString("zz"));
        // hors sorts before horse, so it lands on horse. horses sorts after it, giving the next
        // word, hot. zz is past the end, so the last word, zero, is selected.
        assertEquals("zero", selected());
    }

    @Test
    public void moveStopsAtTheFirstAndLastWord() {
        dic.gotoWord(new MutableString("about"));
        // From about, moving back 5 stops at index 0, able; then 2 forward gives above.
        dic.move(-5);
        assertEquals("able", selected());
        dic.move(2);
        assertEquals("above", selected());
        dic.gotoWord(new MutableString("young"));
        dic.move(5);
        assertEquals("zero", selected());
    }

    @Test
    public void theDisplayListStartsAtTheSelectionAndEndsWithTheDictionary() {
        dic.gotoWord(new MutableString("cat"));
        assertArrayEquals(new String[]{"cat", "chair", "child"}, dic.getDisplayList());
        dic.gotoWord(new MutableString("young"));
        // young is second to last, so the list holds min(3, records.size() - selected) = 2 words.
        assertArrayEquals(new String[]{"young", "zero"}, dic.getDisplayList());
    }

    @Test
    public void theTranslationComesBackAsJoinedFarsiLetters() {
        dic.gotoWord(new MutableString("bread"));
        String meaning = dic.getSelectedTranslationUTF();
        assertEquals("\uFEE7\uFE8E\uFEE5", meaning);
        // NFKC turns the presentation forms back into plain letters.
        assertEquals("نان", Normalizer.normalize(meaning, Normalizer.Form.NFKC));
        dic.gotoWord(new MutableString("teacher"));
        assertEquals("آموزگار، معلم", Normalizer.normalize(dic.getSelectedTranslationUTF(), Normalizer.Form.NFKC));
    }

    @Test
    public void aRecordWithNoTabIsAllWord() throws Exception {
        Record record = new Record(8);
        record.readFrom(new ByteArrayInputStream("cat".getBytes()));
        assertEquals("cat", record.getWord().toString());
        // compareWordWith gives 0 for an equal word of equal length.
        assertEquals(0, record.compareWordWith("cat".toCharArray(), 3));
    }

    @Test
    public void convertWordReversesLatinRunsAndMirrorsBracketsOnARightToLeftLine() {
        ConvertCharSet convert = new ConvertCharSet(RuntimeEnvironment.getApplication());
        // The brackets are swapped, the Latin run is reversed, and the newline stays at the end.
        assertEquals(")\uFE8F( ba\n", convert.convertWord("(\u0628) ab\n"));
    }
}
