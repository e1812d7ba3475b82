package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper
{
  /**
   * Splits text into lines no wider than width, breaking at spaces and cutting words that are
   * wider than a line. The text also breaks at each mark, which is not drawn; an empty mark
   * breaks nowhere.
   */
  public static Vector wrap(String text, Font font, int width, String mark)
  {
    Vector lines = new Vector();
    int start = 0;
    while(true) {
        int end = mark.length() == 0 ? -1 : text.indexOf(mark, start);
        wrapPart(end < 0 ? text.substring(start) : text.substring(start, end), font, width, lines);
        if(end < 0) {
            return lines;
        }
        start = end + mark.length();
    }
  }

  private static void wrapPart(String part, Font font, int width, Vector lines)
  {
    String line = "";
    int start = 0;
    while(start <= part.length()) {
        int end = part.indexOf(' ', start);
        if(end < 0) {
            end = part.length();
        }
        String word = part.substring(start, end);
        start = end + 1;
        if(word.length() == 0) {
            continue;
        }
        String joined = line.length() == 0 ? word : line + " " + word;
        if(font.stringWidth(joined) <= width) {
            line = joined;
            continue;
        }
        if(line.length() > 0) {
            lines.addElement(line);
        }
        line = word;
        // a word wider than the line is cut, at least one character a line
        while(font.stringWidth(line) > width) {
            int cut = line.length() - 1;
            while(cut > 1 && font.stringWidth(line.substring(0, cut)) > width) {
                cut--;
            }
            lines.addElement(line.substring(0, cut));
            line = line.substring(cut);
        }
    }
    lines.addElement(line);
  }
}
