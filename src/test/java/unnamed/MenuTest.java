/*
 * Checks two paths through the menus: the right soft key's answer to the sound question, and
 * starting a new city from the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest
{
  @Test
  public void answeringNoTurnsTheSoundOff() throws Exception
  {
    GameApp game = Phone.menu(false);
    assertTrue(Phone.screen() instanceof LevelScreen);
    assertEquals(0, game.audio.volume);
    assertNull(Phone.field(game.audio, "player"));
  }

  @Test
  public void rightSoftGoesToMainMenuAndPlayMakesANewCity() throws Exception
  {
    CityScreen city = Phone.city();
    // Money 500 marks the old city. OK on the main menu with the first row chosen builds a new
    // CityScreen, which starts at 10.
    city.money = 500;
    Phone.press(Phone.SOFT_RIGHT);
    assertTrue(Phone.screen() instanceof LevelScreen);
    Phone.press(Phone.FIRE);
    assertNotSame(city, Phone.screen());
    assertEquals(10, ((CityScreen) Phone.screen()).money);
  }
}
