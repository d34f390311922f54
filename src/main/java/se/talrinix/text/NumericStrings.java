/*
 * Tells whether a string parses as a long. Null, blank or out-of-range text gives false.
 */
package se.talrinix.text;

public final class NumericStrings {

  public static boolean isNumeric(String str)
  {
    try
    {
      Long.parseLong(str);
    }
    catch(NumberFormatException nfe)
    {
      return false;
    }
    return true;
  }
}
