package J2ME;

import javax.microedition.lcdui.Graphics;

// One screen of the game; GameCanvas hands it the keys and the frames.
public interface Screen
{
  void keyPressed(int key);

  void paint(Graphics g);

  void onShow();
}
