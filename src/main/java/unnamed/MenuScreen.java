/*
 * Shows the sound question and maps the two soft keys to its answers, both leading to the main
 * menu. The left one starts looping music 0 at the kept volume; the right one sets the volume to 0
 * without ever creating a player.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import J2ME.Screen;

// Asks whether to turn the sound on, then opens the main menu.
public final class MenuScreen implements Screen
{
  public final void keyPressed(int key)
  {
    switch(key){
        case -6:
            GameApp.instance.audio.play(0);
            GameApp.instance.showScreen(GameApp.LEVEL_SCREEN);
            break;
        case -7:
            GameApp.instance.audio.volume = 0;
            GameApp.instance.showScreen(GameApp.LEVEL_SCREEN);
            break;
    }
  }

  public final void paint(Graphics g)
  {
    g.setColor(0x000000);
    g.fillRect(0, 0, 240, 320);
    g.setColor(0x00FFFFFF);
    g.drawString("\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0437\u0432\u0443\u043a?", 120, 100, Graphics.HCENTER | Graphics.TOP);
    g.drawString("\u0414\u0430", 2, 318, Graphics.BOTTOM | Graphics.LEFT);
    // The soft-key labels sit in the bottom corners over the keys they name: the left soft key's
    // label at x 2, the right one's at x 238.
    g.drawString("\u041d\u0435\u0442", 238, 318, Graphics.BOTTOM | Graphics.RIGHT);
  }

  public final void onShow() {
  }
}
