package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import J2ME.Screen;

/**
 * The game's MIDlet in MicroEmulator, started headless in the test's JVM as the phone starts it,
 * and its keys. Each test class runs in a JVM of its own.
 */
final class Phone
{
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
  private static boolean started;

  // Starts the emulator with J2ME.MyMIDlet and returns the game its startApp made.
  static synchronized GameApp boot() throws Exception
  {
    if(GameApp.instance == null) {
      Thread host = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
          "--resizableDevice", "240", "320", "J2ME.MyMIDlet"}));
      host.setDaemon(true);
      host.start();
      await(() -> GameApp.instance != null);
    }
    return GameApp.instance;
  }

  // A new game of the running MIDlet at its main menu, sound answered "Нет".
  static GameApp menu(boolean keepProgress) throws Exception
  {
    GameApp first = boot();
    if(!started) {
      // the first game has made its record store once it asks about the sound
      await(() -> screen() instanceof MenuScreen);
      started = true;
    }
    if(!keepProgress) {
      RecordStore store = RecordStore.openRecordStore("rmsNameQQ", false);
      store.setRecord(2, "111".getBytes(), 0, 3);
      store.closeRecordStore();
    }
    GameApp game = new GameApp(first.midlet);
    await(() -> Display.getDisplay(game.midlet).getCurrent() == game.canvas);
    press(FIRE);
    await(() -> screen() instanceof MenuScreen);
    press(SOFT_RIGHT);
    return game;
  }

  // A new game with nothing bought, on its city.
  static CityScreen city() throws Exception
  {
    menu(false);
    press(FIRE);
    return (CityScreen) screen();
  }

  static Screen screen()
  {
    return GameApp.instance.canvas.screen;
  }

  // Presses the keys through the emulator's display and waits until the MIDlet has handled them.
  static void press(int... keys) throws Exception
  {
    for(int key : keys) {
      MIDletBridge.getMIDletAccess(GameApp.instance.midlet).getDisplayAccess().keyPressed(key);
    }
    onEventThread(() -> { });
  }

  // Paints the current screen count times on the event thread and returns the last frame.
  static Image frames(int count) throws Exception
  {
    Image image = Image.createImage(240, 320);
    onEventThread(() -> {
      for(int i = 0; i < count; i++) {
        screen().paint(image.getGraphics());
      }
    });
    return image;
  }

  static int pixel(Image image, int x, int y)
  {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    return rgb[0] & 0xFFFFFF;
  }

  private static void onEventThread(Runnable work) throws Exception
  {
    CountDownLatch done = new CountDownLatch(1);
    Display.getDisplay(GameApp.instance.midlet).callSerially(() -> {
      work.run();
      done.countDown();
    });
    if(!done.await(5, TimeUnit.SECONDS)) {
      throw new AssertionError("the event thread did not run");
    }
  }

  static void await(BooleanSupplier condition) throws Exception
  {
    for(int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    if(!condition.getAsBoolean()) {
      throw new AssertionError("timed out");
    }
  }

  // A private field of the game's own code.
  static Object field(Object owner, String name)
  {
    try {
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner);
    } catch(ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
