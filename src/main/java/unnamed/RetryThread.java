package unnamed;

// The purchase again, from the result screen's retry key.
final class RetryThread extends PurchaseThread
{
  RetryThread(UnlockScreen screen)
  {
    super(screen);
  }
}
