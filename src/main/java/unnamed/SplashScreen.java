package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.Screen;

// The logo shown at start; any key skips it.
public final class SplashScreen implements Screen
{
  private Image logo;
  private int frames;

  public SplashScreen()
  {
    try{
        logo = Image.createImage("/logo/logo.png");
    } catch(Exception e){
    }
  }

  public final void keyPressed(int key)
  {
    GameApp.instance.showScreen(GameApp.MENU_SCREEN);
  }

  public final void paint(Graphics g)
  {
    g.setColor(0x000000);
    g.fillRect(0, 0, 240, 320);
    if(logo != null) {
        g.drawImage(logo, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
    }
    // 40 frames of 50 ms make about two seconds.
    if(++frames == 40) {
        GameApp.instance.showScreen(GameApp.MENU_SCREEN);
    }
  }

  public final void onShow() {
  }
}
