package J2ME;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Full-screen canvas that shows the current screen and repaints it about every 50 ms.
public final class GameCanvas extends Canvas implements Runnable
{
  public Screen screen;

  public GameCanvas()
  {
    setFullScreenMode(true);
  }

  // null shows nothing, as ExitScreen does before the MIDlet ends.
  public final void setScreen(Screen next)
  {
    screen = next;
    if(next != null) {
        next.onShow();
    }
  }

  public final void run()
  {
    while(true) {
        repaint();
        try {
            Thread.sleep(50);
        } catch(InterruptedException e) {
            return;
        }
    }
  }

  public final void paint(Graphics g)
  {
    Screen current = screen;
    if(current != null) {
        current.paint(g);
    }
  }

  public final void keyPressed(int key)
  {
    Screen current = screen;
    if(current != null) {
        current.keyPressed(key);
    }
  }
}
