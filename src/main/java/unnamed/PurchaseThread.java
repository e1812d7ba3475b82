package unnamed;

// Runs one purchase off the event thread.
class PurchaseThread extends Thread
{
  private UnlockScreen screen;

  PurchaseThread(UnlockScreen screen)
  {
    this.screen = screen;
  }

  public final void run()
  {
    UnlockScreen.startPurchase(screen);
  }
}
