package J2ME;

import javax.microedition.midlet.MIDlet;

import unnamed.GameApp;

// The MIDlet the phone starts; the game itself lives in GameApp.
public final class MyMIDlet extends MIDlet
{
  private GameApp app;

  protected final void startApp()
  {
    if(app == null) {
        app = new GameApp(this);
    }
  }

  protected final void pauseApp()
  {
  }

  protected final void destroyApp(boolean unconditional)
  {
  }
}
