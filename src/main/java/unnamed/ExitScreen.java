/*
 * Shows an exit confirmation on a 240x320 canvas and acts on the two soft keys: one ends the
 * MIDlet, the other returns to the level screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.Screen;

//Screen shown for exiting the game.
 
public final class ExitScreen implements Screen
{
  private int height;
  private int width = 240;
    
  public ExitScreen()
  {
    height = 320;
    try{
        Image.createImage("/logo/tuichu.png");
    } catch(Exception e){
    }
  }
    
  /**
   * Key -7 is the code UnlockScreen uses for the right soft key, which matches the label drawn at
   * the bottom right. It stops audio and clears the canvas screen before notifyDestroyed. Key -6
   * (left) goes back to the level screen.
   */
  public final void keyPressed(int key){
    switch(key){
        case -7: 
            GameApp.instance.audio.stop();
            GameApp.instance.canvas.setScreen(null);
            GameApp.instance.midlet.notifyDestroyed();
            break;
        case -6: 
            GameApp.instance.showScreen(GameApp.LEVEL_SCREEN);
            break;
    }
  }
    
  public final void paint(Graphics g)
  {
    g.setColor(0x000000);
    g.fillRect(0, 0, width, height);
    g.setColor(0x00FFFFFF);
    g.drawString("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u0432\u044b\u0445\u043e\u0434", 
      width / 2, 
      height / 4 + 20, Graphics.HCENTER | Graphics.TOP);
    
    g.drawString("\u041d\u0435\u0442", 2, height - 2, Graphics.BOTTOM | Graphics.LEFT);
    g.drawString("\u0414\u0430", width - 2, height - 2, 
      Graphics.BOTTOM | Graphics.RIGHT);

  }
    
  public final void onShow() {
  }
}
