package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitScreenTest
{
  @Test
  public void exitNoReturnsToMainMenuAndYesEndsTheMidlet() throws Exception
  {
    GameApp game = Phone.menu(false);
    Phone.press(Phone.DOWN, Phone.FIRE);
    assertTrue(Phone.screen() instanceof ExitScreen);
    Phone.press(Phone.SOFT_LEFT);
    assertTrue(Phone.screen() instanceof LevelScreen);
    // the menu still has "Выход" chosen
    Phone.press(Phone.FIRE);
    assertTrue(Phone.screen() instanceof ExitScreen);
    // no wait for the event thread here: the MIDlet it serves ends
    MIDletBridge.getMIDletAccess(game.midlet).getDisplayAccess().keyPressed(Phone.SOFT_RIGHT);
    Phone.await(() -> MIDletBridge.getMIDletContext(game.midlet) == null);
    assertNull(game.canvas.screen);
  }
}
