package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the SMS billing service, which cannot be had here. It hands out plain codes and
 * device values so that UnlockScreen can build its message; nothing is sent.
 */
public final class SmsGateway
{
  public SmsGateway(MIDlet midlet)
  {
  }

  // 0 is per-SMS pricing, 1 whole-price; -Dsms.mode=1 picks the second.
  public static int getMode()
  {
    return "1".equals(System.getProperty("sms.mode")) ? 1 : 0;
  }

  // {message text, short number} for a purchase of count units.
  public static String[] getServiceCodes_viaVSEGDA(int count)
  {
    return new String[] { "PAY" + count, "0000" };
  }

  // {whole message text, short number} for a level and a price.
  public String[] fetchCodes(int level, int price)
  {
    return new String[] { "PAY " + level + " " + price, "0000" };
  }

  public static String getImei()
  {
    return "000000000000000";
  }

  public static String getImsi()
  {
    return "000000000000000";
  }

  public static String getOperator()
  {
    return "none";
  }

  public static String getModel()
  {
    return System.getProperty("microedition.platform");
  }

  public static String getVersion()
  {
    return "1.0";
  }
}
