/*
 * Runs a fresh city through Phone by pressing keys and painting frames on the event thread. It
 * checks the city's start values, the options and help popups and the timed hiding of a message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class CityScreenTest
{
  /**
   * The colour the city leaves where nothing is drawn; a pixel of any other colour means a glyph
   * covers that spot.
   */
  private static final int BACKGROUND = 0x4A7A3A;

  @Test
  public void playShowsTheCityWithItsMoneyAndTodaysDateInGlyphs() throws Exception
  {
    CityScreen city = Phone.city();
    Calendar today = Calendar.getInstance();
    assertEquals(10, city.money);
    assertEquals(today.get(Calendar.YEAR), city.year);
    // Calendar months count from 0, so the +1 matches a city month of 1 to 12.
    assertEquals(today.get(Calendar.MONTH) + 1, city.month);
    assertEquals(today.get(Calendar.DATE), city.day);
    Image frame = Phone.frames(1);
    // two glyphs 5 px apart for 10, four from x 155 for the year
    assertNotEquals(BACKGROUND, Phone.pixel(frame, 5, 5));
    assertNotEquals(BACKGROUND, Phone.pixel(frame, 10, 5));
    assertEquals(BACKGROUND, Phone.pixel(frame, 15, 5));
    assertNotEquals(BACKGROUND, Phone.pixel(frame, 170, 5));
    assertEquals(BACKGROUND, Phone.pixel(frame, 175, 5));
    assertNotEquals(BACKGROUND, Phone.pixel(frame, 199, 5));
  }

  @Test
  public void optionsSetVolumeAndModeAndSoftKeyClosesThem() throws Exception
  {
    CityScreen city = Phone.city();
    GameApp game = GameApp.instance;
    Phone.press('1');
    // Key 1 opens the options popup, and the test waits until it has settled before moving in it.
    Phone.await(() -> city.popupSettled);
    // from 0 the music starts again, back at 0 it stops
    Phone.press(Phone.RIGHT);
    // Phone answered the sound question with the right soft key, so the volume starts at 0 and one
    // RIGHT step makes 20.
    assertEquals(20, game.audio.volume);
    assertEquals(Player.STARTED, ((Player) Phone.field(game.audio, "player")).getState());
    Phone.press(Phone.LEFT);
    assertEquals(0, game.audio.volume);
    assertNull(Phone.field(game.audio, "player"));
    // DOWN moves to the mode row, where LEFT sets mode 0 and RIGHT sets mode 1.
    Phone.press(Phone.DOWN, Phone.LEFT);
    assertEquals(0, game.mode);
    Phone.press(Phone.RIGHT);
    assertEquals(1, game.mode);
    Phone.press(Phone.SOFT_LEFT);
    Phone.await(() -> city.popupSettled && city.closing);
    // closed: the keys reach the city again
    Phone.press(Phone.SOFT_RIGHT);
    assertTrue(Phone.screen() instanceof LevelScreen);
  }

  @Test
  public void volumeStaysWithinZeroToHundred() throws Exception
  {
    Phone.city();
    GameApp game = GameApp.instance;
    Phone.press('1');
    // LEFT from 0 stays at 0. Six steps of 20 would give 120, so the sixth RIGHT checks the cap at
    // 100.
    Phone.press(Phone.LEFT);
    assertEquals(0, game.audio.volume);
    Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
    assertEquals(100, game.audio.volume);
  }

  @Test
  public void helpOpensTheChosenTextAndClosesWithItsKeys() throws Exception
  {
    CityScreen city = Phone.city();
    Phone.press('3');
    Phone.await(() -> city.popupSettled);
    Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
    assertTrue(city.dialogVisible);
    // The rows open texts numbered from 15 up, so two DOWNs from the first row give 17.
    assertEquals(17, Phone.field(city, "dialogIndex"));
    // the text shows once the panel has widened
    Phone.frames(10);
    Phone.press(Phone.FIRE);
    Phone.await(() -> !city.dialogVisible);
    Phone.press(Phone.SOFT_RIGHT);
    Phone.await(() -> city.popupSettled && city.closing);
    Phone.press(Phone.SOFT_RIGHT);
    assertTrue(Phone.screen() instanceof LevelScreen);
  }

  @Test
  public void helpSelectionWrapsBothWays() throws Exception
  {
    CityScreen city = Phone.city();
    Phone.press('3', Phone.UP, Phone.FIRE);
    // UP from the first row wraps to the last, text 20, so the list has six rows, 15 to 20. DOWN
    // from the last row then wraps back to 15.
    assertEquals(20, Phone.field(city, "dialogIndex"));
    Phone.frames(10);
    Phone.press(Phone.FIRE);
    Phone.await(() -> !city.dialogVisible);
    Phone.press(Phone.DOWN, Phone.FIRE);
    assertEquals(15, Phone.field(city, "dialogIndex"));
  }

  @Test
  public void aMessageHidesAfterItsTimer() throws Exception
  {
    CityScreen city = Phone.city();
    city.openDialog(56);
    // 8 frames to widen the panel, then 200 frames of text
    Phone.frames(150);
    // After 150 frames the 208 the message needs are not done; 70 more make 220, which is past its
    // end.
    assertTrue(city.dialogVisible);
    Phone.frames(70);
    assertFalse(city.dialogVisible);
  }
}
