package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import J2ME.Screen;

// The main menu: play or exit.
public final class LevelScreen implements Screen
{
  private String[] items = {
    "\u0418\u0433\u0440\u0430\u0442\u044c",
    "\u0412\u044b\u0445\u043e\u0434"
  };
  private int selected;

  public final void keyPressed(int key)
  {
    switch(key){
        // two rows, so up and down both move to the other one
        case -1:
        case Canvas.KEY_NUM2:
        case -2:
        case Canvas.KEY_NUM8:
            selected = 1 - selected;
            break;
        case -6:
        case -5:
        case Canvas.KEY_NUM5:
            if(selected == 0) {
                // a new city, then the unlocks already bought are applied to it
                GameApp.instance.showScreen(GameApp.GAME_SCREEN);
                GameApp.instance.resetProgress();
            } else {
                GameApp.instance.showScreen(GameApp.EXIT_SCREEN);
            }
            break;
    }
  }

  public final void paint(Graphics g)
  {
    g.setColor(0x000000);
    g.fillRect(0, 0, 240, 320);
    for(int i = 0; i < items.length; i++) {
        g.setColor(selected == i ? 0xFF0000 : 0xFFFFFF);
        g.drawString(items[i], 120, 130 + i * (Layout.rowHeight + 2), Graphics.HCENTER | Graphics.TOP);
    }
    g.setColor(0xFFFFFF);
    g.drawString("\u041e\u041a", 2, 318, Graphics.BOTTOM | Graphics.LEFT);
  }

  public final void onShow() {
  }
}
