/*
 * Follows a first start from the splash through the sound question to the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest
{
  @Test
  public void startShowsSplashThenSoundQuestionThenMainMenu() throws Exception
  {
    GameApp game = Phone.boot();
    // boot returns as soon as the game exists, so the splash is still showing. It leaves by itself
    // after 40 frames, within the five seconds that await allows.
    assertTrue(Phone.screen() instanceof SplashScreen);
    Phone.await(() -> Phone.screen() instanceof MenuScreen);
    Phone.press(Phone.SOFT_LEFT);
    assertTrue(Phone.screen() instanceof LevelScreen);
    // "Да" keeps the volume and loops music 0
    assertEquals(60, game.audio.volume);
    assertEquals(Player.STARTED, ((Player) Phone.field(game.audio, "player")).getState());
  }
}
