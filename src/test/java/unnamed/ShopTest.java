/*
 * Buys unlocks from a new city through the shop and the price screen, setting the receipt answer
 * per test. It checks the result screen's mode, the progress array, the city's rewards and what a
 * later city keeps.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ShopTest
{
  /**
   * Values of UnlockScreen's private mode byte: the price screen, then the refused, confirmed and
   * info result screens.
   */
  private static final int QUERY = 0x01, REJECTED = 0x1B, CONFIRMED = 0x1D, INFO = 0x1E;

  @After
  public void unpaid()
  {
    // Static state outlives a test in the class's shared JVM, so each test ends by restoring the
    // refused answer and the per-SMS mode.
    ReceiptVerifier.answer = 2;
    System.clearProperty("sms.mode");
  }

  // From the city: the shop, down to the row (3 is where a new city leaves it), OK, then OK on the price screen.
  private static UnlockScreen buy(int row) throws Exception
  {
    Phone.press(Phone.SOFT_LEFT);
    assertTrue(Phone.screen() instanceof ShopScreen);
    // The shop keeps its row between visits, so DOWN is pressed only until GameApp.selected equals
    // row, at most three times.
    for(int i = 0; i < 3 && GameApp.instance.selected != row; i++) {
      Phone.press(Phone.DOWN);
    }
    Phone.press(Phone.FIRE);
    UnlockScreen screen = (UnlockScreen) Phone.screen();
    Phone.press(Phone.SOFT_LEFT);
    // The left soft key starts the purchase on its own thread, so the test waits until the result
    // moves the mode past the price screen.
    Phone.await(() -> mode(screen) > QUERY);
    return screen;
  }

  private static int mode(UnlockScreen screen)
  {
    return ((Byte) Phone.field(screen, "mode")).intValue();
  }

  @Test
  public void refusedPurchaseShowsTheErrorAndChangesNoProgress() throws Exception
  {
    CityScreen city = Phone.city();
    UnlockScreen screen = buy(0);
    assertEquals(REJECTED, mode(screen));
    // When refused, progress keeps a new city's values and the money stays 10. The right soft key
    // goes from the error back to the price screen, then to the city.
    assertArrayEquals(new int[] {0, 0, 0, 0, 2, 2, 2, 4}, GameApp.instance.progress);
    assertEquals(10, city.money);
    Phone.press(Phone.SOFT_RIGHT);
    assertEquals(QUERY, mode(screen));
    Phone.press(Phone.SOFT_RIGHT);
    assertSame(city, Phone.screen());
  }

  @Test
  public void paidUnlocksGiveTheirRewards() throws Exception
  {
    ReceiptVerifier.answer = 0;
    CityScreen city = Phone.city();
    assertEquals(INFO, mode(buy(0)));
    Phone.press(Phone.SOFT_RIGHT);
    // Row 0 adds 10000 coins to the starting 10.
    assertEquals(10010, city.money);

    buy(1);
    Phone.press(Phone.SOFT_RIGHT);
    // Row 1 sets multiplier 3 and raises the stock steps and level counts; row 2 clears research
    // and sets every ad count to 2.
    assertEquals(3, city.multiplier);
    assertArrayEquals(new int[] {5, 5, 5, 5, 5}, city.stockStep);
    assertArrayEquals(new int[] {2, 2, 2, 2, 2}, city.levelCounts[0]);
    assertEquals(2, city.levelCounts[2][4]);
    assertEquals(2, city.levelCounts[2][5]);

    buy(2);
    Phone.press(Phone.SOFT_RIGHT);
    assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, city.researchDone);
    assertArrayEquals(new int[] {2, 2, 2, 2, 2, 2, 2, 2, 2}, city.adCounts);
    assertSame(city, Phone.screen());
  }

  @Test
  public void boughtUnlocksAreSavedAndAppliedToTheNextCityWithoutTheCoins() throws Exception
  {
    ReceiptVerifier.answer = 0;
    Phone.city();
    buy(0);
    Phone.press(Phone.SOFT_RIGHT);
    buy(1);
    Phone.press(Phone.SOFT_RIGHT);
    assertArrayEquals(new int[] {2, 2, 0, 0, 2, 2, 2, 4}, GameApp.instance.progress);

    GameApp next = Phone.menu(true);
    // The next game reads back the saved progress. After Play its slot 0 returns to 0, so the
    // bought coins are not given again, while slot 1 still gives multiplier 3.
    assertArrayEquals(new int[] {2, 2, 0, 0, 2, 2, 2, 4}, next.progress);
    Phone.press(Phone.FIRE);
    CityScreen city = (CityScreen) Phone.screen();
    assertArrayEquals(new int[] {0, 2, 0, 0, 2, 2, 2, 4}, next.progress);
    assertEquals(10, city.money);
    assertEquals(3, city.multiplier);
  }

  @Test
  public void anUnlockAlreadyHadShowsEnabledOnTheCity() throws Exception
  {
    ReceiptVerifier.answer = 0;
    CityScreen city = Phone.city();
    buy(1);
    // the shop keeps the row just bought
    Phone.press(Phone.SOFT_RIGHT, Phone.SOFT_LEFT, Phone.FIRE);
    assertSame(city, Phone.screen());
    assertTrue(city.dialogVisible);
    // Row 1 is already had, so OK returns to the city, which shows message 56 instead of the price
    // screen.
    assertEquals(56, Phone.field(city, "dialogIndex"));
  }

  @Test
  public void confirmedAnswerShowsTheConfirmedScreenAndAddsNothing() throws Exception
  {
    ReceiptVerifier.answer = 1;
    Phone.city();
    UnlockScreen screen = buy(0);
    assertEquals(CONFIRMED, mode(screen));
    assertEquals(0, GameApp.instance.progress[0]);
    Phone.press(Phone.SOFT_RIGHT);
    assertEquals(QUERY, mode(screen));
  }

  @Test
  public void slotThreeTakesTwoPurchasesTheSecondByRetry() throws Exception
  {
    ReceiptVerifier.answer = 0;
    CityScreen city = Phone.city();
    // a new city leaves the fourth slot chosen, so OK in the shop opens it
    UnlockScreen screen = buy(3);
    assertEquals(INFO, mode(screen));
    // Per-SMS mode fills slot 3 in two steps of 2: the first purchase gives 2 and the retry on the
    // left soft key gives 4, after which canAfford is false.
    assertEquals(2, GameApp.instance.progress[3]);
    Phone.press(Phone.SOFT_LEFT);
    Phone.await(() -> GameApp.instance.progress[3] == 4);
    Phone.await(() -> mode(screen) == INFO);
    assertFalse(GameApp.instance.canAfford());
    Phone.press(Phone.SOFT_RIGHT);
    assertSame(city, Phone.screen());
  }

  @Test
  public void backFromSlotThreeGoesToTheMainMenu() throws Exception
  {
    Phone.city();
    // The left soft key opens the shop, OK opens the preselected slot 3, and the right soft key
    // backs out of its price screen.
    Phone.press(Phone.SOFT_LEFT, Phone.FIRE, Phone.SOFT_RIGHT);
    assertTrue(Phone.screen() instanceof LevelScreen);
  }

  @Test
  public void wholePriceModeFillsASlotWithOnePurchase() throws Exception
  {
    System.setProperty("sms.mode", "1");
    ReceiptVerifier.answer = 0;
    Phone.city();
    buy(3);
    // Whole-price mode (sms.mode 1) takes slot 3 from 0 to 4 in one purchase.
    assertEquals(4, GameApp.instance.progress[3]);
  }
}
