package unnamed;

import javax.microedition.lcdui.Font;

// Text metrics shared by the screens.
public final class Layout
{
  public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  public static int lineHeight = font.getHeight();
  // Height of one menu row.
  public static int rowHeight = lineHeight + 4;
}
