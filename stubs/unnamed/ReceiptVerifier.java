package unnamed;

/**
 * Stand-in for the SMS billing service's receipt check. No payment can be made here, so every
 * purchase is refused (2), as the service answers an unpaid one.
 */
public final class ReceiptVerifier
{
  // Only tests change this, to run the paid (0) and confirmed (1) answers.
  static byte answer = 2;

  public static byte verify(String number, String text)
  {
    return answer;
  }
}
