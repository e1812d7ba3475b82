/*
 * Checks TextWrapper's breaks with the game's font: at spaces, inside over-wide words and at
 * marks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextWrapperTest
{
  private static Font font;

  @BeforeClass
  public static void phone() throws Exception
  {
    // Fonts come from the emulator, so the phone boots before any width is measured.
    Phone.boot();
    font = Layout.font;
  }

  @Test
  public void breaksAtSpacesWithinTheWidth()
  {
    // The width fits "aaa bbb" exactly, so adding " ccc" overflows and starts a new line.
    Vector lines = TextWrapper.wrap("aaa bbb ccc", font, font.stringWidth("aaa bbb"), "");
    assertEquals(Arrays.asList("aaa bbb", "ccc"), lines);
  }

  @Test
  public void cutsAWordWiderThanTheLine()
  {
    int width = font.stringWidth("abcd");
    Vector lines = TextWrapper.wrap("xy abcdefghij", font, width, "");
    assertEquals("xy", lines.elementAt(0));
    StringBuffer joined = new StringBuffer();
    // The font is proportional, so the pieces' lengths are not fixed. Each piece is checked
    // against the width, and together they must rebuild the word.
    for(int i = 1; i < lines.size(); i++) {
      assertTrue(font.stringWidth((String) lines.elementAt(i)) <= width);
      joined.append(lines.elementAt(i));
    }
    assertTrue(lines.size() > 2);
    assertEquals("abcdefghij", joined.toString());
  }

  @Test
  public void breaksAtEachMarkWhichIsNotDrawnAndNowhereForAnEmptyMark()
  {
    // A width of 1000 leaves only the marks to break the text. A space mark splits before
    // wrapping, and an empty mark keeps "~" in the text.
    assertEquals(Arrays.asList("one", "two three"), TextWrapper.wrap("one~two three", font, 1000, "~"));
    assertEquals(Arrays.asList("two", "three"), TextWrapper.wrap("two three", font, 1000, " "));
    assertEquals(Arrays.asList("one~two"), TextWrapper.wrap("one~two", font, 1000, ""));
  }
}
