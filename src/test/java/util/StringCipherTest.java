package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The text cuts that the page and API parsers rest on. */
public class StringCipherTest {

    @Test
    public void cutsBetweenFirstStartAndNextEnd() {
        // The end marker is looked for after the start, not before it.
        assertEquals("1", StringCipher.substringBetween("b=0;a=1;c=2;", "a=", ";"));
        // A value read first, plus a suffix, as the start marker of a second cut.
        String page = "var pg = 'p';\n'p':'42',";
        assertEquals("42", StringCipher.substringBetween(page, StringCipher.substringBetween(page, "var pg = '", "'") + "':'", "'"));
    }

    @Test
    public void emptyMarkersCutToTheEdges() {
        assertEquals("x|y|z", StringCipher.substringBetween("head|x|y|z", "|", ""));
        assertEquals("http://h/v.mp4", StringCipher.substringBetween("http://h/v.mp4\"more", "", "\""));
    }

    @Test
    public void missingMarkerGivesEmptyText() {
        assertEquals("", StringCipher.substringBetween("abc", "x", "c"));
        assertEquals("", StringCipher.substringBetween("url=abc", "url=", "\n"));
    }
}
