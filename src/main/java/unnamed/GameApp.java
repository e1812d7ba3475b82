/*
 * Holds the app state, reached through the static instance: it owns the canvas, audio and save
 * store, switches screens by id, and keeps purchase progress for four slots. The constructor shows
 * the splash screen, makes sure the record store exists, sets default limits and then loads saved
 * progress. buy opens an UnlockScreen for the selected slot. addFunds, which UnlockScreen calls on
 * a verified payment, raises that slot's count, grants the reward once the limit is reached and
 * writes every value back to record 2.
 */
package unnamed;

import J2ME.GameCanvas;
import J2ME.MyMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class GameApp
{
  /**
   * Ids passed to showScreen. Ids 5 and 6 have no case there, so an id without a case leaves the
   * current screen in place.
   */
  public static final byte SPLASH_SCREEN = 0, 
    MENU_SCREEN = 1, 
    SUBMENU_SCREEN = 2,
    LEVEL_SCREEN = 3,
    EXIT_SCREEN = 4,
    GAME_SCREEN = 7;
  
  private SplashScreen splashScreen;
  private MenuScreen menuScreen;
  private ShopScreen shopScreen;
  private LevelScreen levelScreen;
  private CityScreen gameScreen;
  private ExitScreen exitScreen;
    
  private Display display;  
  public GameCanvas canvas;
  public MyMIDlet midlet;
  public boolean paused;
  public boolean loaded;
  public SaveStore saveStore;    
  public AudioPlayer audio;
  public static GameApp instance = null;
  public int mode = 1;      
    
  private int slotCount = 4;
  /**
   * Two halves of slotCount ints: progress[i] is how much slot i has bought and progress[i + 4] is
   * its limit. With 4 slots the array has 8 entries, and it is saved and loaded as 8 ints in that
   * order.
   */
  public int progress[] = new int[slotCount << 1];
  /**
   * Index of the highlighted slot. Menu navigation keeps it in 0..2, while resetProgress walks it
   * up to 3 and leaves it there.
   */
  int selected;

  private String[] menuItems = { 
	"10 000 \u043c\u043e\u043d\u0435\u0442", //10000个金币
	"\u0420\u0430\u0437\u0431\u043b\u043e\u043a. \u0442\u043e\u0432\u0430\u0440\u044b", //所有产品
	"\u0420\u0430\u0437\u0431\u043b\u043e\u043a. \u0443\u043b\u0443\u0447\u0448." //所有升级
  };
  
  public GameApp(MyMIDlet mlet)
  { 		
    midlet = mlet;
    if(display == null) {
        display = Display.getDisplay(midlet);
    }
    if(canvas == null)
    {
      // The canvas is created, made current and its thread started before any screen is set,
      // because showScreen calls canvas.setScreen.
      canvas = new GameCanvas();
      display.setCurrent(canvas);
      new Thread(canvas).start();
    }
    audio = new AudioPlayer();
    showScreen(GameApp.SPLASH_SCREEN);
    instance = this;
    
     // check if record store exists
        if(recordExists("rmsNameQQ")) {
            saveStore = new SaveStore("rmsNameQQ");
        } else {
            // When the store is missing, deleting it is still attempted with errors ignored. A new
            // store then gets two records holding "111", the placeholder that hasRecord reads as
            // empty. loadProgress and addFunds use record 2.
            try {
                RecordStore.deleteRecordStore("rmsNameQQ");
            } catch (RecordStoreException e) {
            }
	        saveStore = new SaveStore("rmsNameQQ");
	        saveStore.addRecord("111".getBytes(), 0, "111".getBytes().length);
	        saveStore.addRecord("111".getBytes(), 0, "111".getBytes().length);
        }
        // Defaults go first, so limits read back from a saved record 2 replace them in
        // loadProgress.
        initDefaults();
        loadProgress();
  }
    
  /**
   * Clearing the previous screen's reference lets it be collected. The level and game screens are
   * created only when null, so returning to them keeps their state. The splash, menu, shop and
   * exit screens are rebuilt on every call.
   */
  public final void showScreen(final int screenId)
  {
    switch (screenId)
    {
            case SPLASH_SCREEN:
                splashScreen = new SplashScreen();
                canvas.setScreen(splashScreen);
                break;
            case MENU_SCREEN:
                splashScreen = null;
                menuScreen = new MenuScreen();
                canvas.setScreen(menuScreen);
                break;
            case SUBMENU_SCREEN:
            	menuScreen = null;
            	shopScreen = new ShopScreen();
            	canvas.setScreen(shopScreen);
            	break;
            case LEVEL_SCREEN:
            	shopScreen = null;
            	gameScreen = null;
            	if(levelScreen == null) levelScreen = new LevelScreen();
            	canvas.setScreen(levelScreen);
            	break;
            case EXIT_SCREEN: 
                exitScreen = new ExitScreen();
                canvas.setScreen(exitScreen);
                break;
            case GAME_SCREEN:
            	levelScreen = null;
            	if(gameScreen == null) gameScreen = new CityScreen();
            	canvas.setScreen(gameScreen);
            	break;
    }
  } 
    
  /**
   * Opens without creating. A missing store gives false, and any other failure counts as existing.
   * The finally block closes the store; when dbase is still null, the resulting exception is
   * caught there.
   */
  private static boolean recordExists(String rs) {
    RecordStore dbase = null;
    try {
	       dbase = RecordStore.openRecordStore(rs, false);
	       return true;
    } catch (RecordStoreNotFoundException rsnfe) {
    	    return false;
    } catch (Exception e) {
    	    return true;
    } finally {
        try {
            dbase.closeRecordStore();
        } catch (Exception e) {
           // ok
        }
    }
  }
    
  public final boolean hasRecord(int no) {
        byte[] bytes = saveStore.getRecord(no);
        String value = new String(bytes, 0, bytes.length);
        // "111" is the placeholder written when the store is created, so only a record that has
        // since been overwritten counts as present.
        if (value.equals("111")) {
            return false;
        } else {
            return true;
        }
    }
    
  public final void paint(Graphics g)
  { 
    g.setColor(0x000000);
    g.fillRect(0, 0, 240, 320);
    
   	// 绘制顶部面板
    g.setColor(68, 69, 71); // RGB值
    g.fillRect(0, 290, 240, 15);
    
    // 绘制底部面板
    g.setColor(24, 25, 27); // RGB值
    g.fillRect(0, 305, 240, 15);
    
    g.setColor(255, 255, 255);
    g.drawString("\u041e\u041a", 5 , 315, Graphics.BOTTOM | Graphics.LEFT);
    g.drawString("\u041d\u0430\u0437\u0430\u0434", 235, 315, Graphics.BOTTOM | Graphics.RIGHT);
            
    for(int i = 0; i < menuItems.length; i++)
    {        
        if(selected == i)
    	{
            g.setColor(0xFF0000);
    	} 
        else
        {
            g.setColor(0xFFFFFF);
    	}
        g.drawString(menuItems[i ], 
          120, 
          78 + i * (Layout.rowHeight + 2), 
          Graphics.HCENTER | Graphics.TOP);
    }
  }
    
  public final void moveUp()
  {
    if(selected > 0)
    {
      selected--;
    } else
    {
      selected = menuItems.length - 1;
    }
  }
    
  public final void moveDown()
  {
            if(selected < menuItems.length - 1)
            {
              selected++;
            } else
            {
                selected = 0;
            }
  }
    
  public final boolean canAfford() {
        // True while the bought amount is below the slot's limit. With defaults, slot 0 at 0 of 2
        // gives true and at 2 of 2 gives false.
        if (progress[selected] < progress[selected + slotCount]) {
            return true;
        }
        return false;
  }
    
  /**
   * Slot 0 (coins) resets an exhausted count to 0 so it can be bought again. The other slots show
   * message 56 on the game screen, if one exists, and stop.
   */
  public final void buy() {
        if(selected != 0) {
            if (!canAfford()) {
                if(gameScreen != null) gameScreen.openDialog(56);
                return;
           }
        } else if(!canAfford()) {
            // coins can be bought again: reset the purchase counter
            progress[selected] = 0;
        }
        UnlockScreen screen = new UnlockScreen();
        canvas.setScreen(screen);
  }
    
  public final void addFunds(int amount) {
        // Example: slot 0 at 0 of 2 plus 2 reaches 2, canAfford turns false and 10000 coins are
        // added. The reward runs only when a game screen exists, but the count is raised and saved
        // either way.
        progress[selected] += amount;
        if(gameScreen != null && !canAfford()) {
            switch (selected) {
                case 0: {
                    // 10K COINS
                    gameScreen.money += 10000;
                    gameScreen.updateDisplay();
                    break;
                }
                case 1: {
                	// products
                    gameScreen.multiplier = 3;
                    for(int i = 0; i < gameScreen.stockStep.length; i++) {
                        gameScreen.stockStep[i] = 5;
                    }
                    gameScreen.levelCounts[2][4] = 2;
                    gameScreen.levelCounts[2][5] = 2;
                    gameScreen.levelCounts[0][0] = 2;
                    gameScreen.levelCounts[0][1] = 2;
                    gameScreen.levelCounts[0][2] = 2;
                    gameScreen.levelCounts[0][3] = 2;
                    gameScreen.levelCounts[0][4] = 2;
                    break;
                }
                case 2: {
                	// upgrades: unlock all
                    for(int i = 0; i < gameScreen.researchDone.length; i++) {
                        if(gameScreen.researchDone[i] == 1) {
                            gameScreen.researchDone[i] = 0;
                        }
                    }
                    for(int i = 0; i < gameScreen.adCounts.length; i++) {
                        gameScreen.adCounts[i] = 2;
                    }
                    break;
                }
            }
        }
        // save
        try {
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bytesOut);
            // Record 2 receives all 8 counts and limits as 4-byte big-endian ints, 32 bytes in
            // all, which is the layout loadProgress reads back.
            for(int i = 0; i < progress.length; i++) {
                dataOut.writeInt(progress[i]);
            }
            
            byte[] bytes = bytesOut.toByteArray();
            saveStore.setRecord(2, bytes, 0, bytes.length);
            dataOut.close();
            bytesOut.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
  }
    
  private void loadProgress() {
        try {
            // Only a record that addFunds has overwritten is read. A record shorter than 32 bytes
            // makes readInt throw; the exception is printed and the remaining entries keep their
            // values.
            if(hasRecord(2)){
                byte[] data = saveStore.getRecord(2);
                ByteArrayInputStream bytesIn = 
                    new ByteArrayInputStream(data);
                DataInputStream dataIn = 
                    new DataInputStream(bytesIn);

                for(int i = 0; i < progress.length; i++) {
                    progress[i] = dataIn.readInt();
                }
                dataIn.close();
                bytesIn.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
  }
    
  public final void resetProgress() {
        // reset PP (skip first)
        for(int i = 0; i < progress.length / 2; i++) {
            int old = progress[i];
            progress[i] = 0;
            int ppToAdd = (i == 0) ? 0 : old;
            this.selected = i;
            this.addFunds(ppToAdd);
        }
  }
    
  // purchase limits per slot
  private void initDefaults() {
        // Limits are 2 for slots 0 to 2, and 4 for slot 3 (index 7).
        for(int i = 0; i < slotCount ; i++) {
            progress[i + slotCount] = 2;
        }
        progress[slotCount - 1 + slotCount] = 4;
  }
}
