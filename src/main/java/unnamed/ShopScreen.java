package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import J2ME.Screen;

// The unlock list that GameApp draws; OK buys the red row.
public final class ShopScreen implements Screen
{
  public final void keyPressed(int key)
  {
    switch(key){
        case -1:
        case Canvas.KEY_NUM2:
            GameApp.instance.moveUp();
            break;
        case -2:
        case Canvas.KEY_NUM8:
            GameApp.instance.moveDown();
            break;
        case -6:
        case -5:
        case Canvas.KEY_NUM5:
            // the city first, so a message about an unlock already had shows on it
            GameApp.instance.showScreen(GameApp.GAME_SCREEN);
            GameApp.instance.buy();
            break;
        case -7:
            GameApp.instance.showScreen(GameApp.GAME_SCREEN);
            break;
    }
  }

  public final void paint(Graphics g)
  {
    GameApp.instance.paint(g);
  }

  public final void onShow() {
  }
}
