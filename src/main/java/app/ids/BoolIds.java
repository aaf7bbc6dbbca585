/*
 * Keeps six strictly ascending int values under bool names; only bool4 and bool5 differ by one.
 */
package app.ids;

public abstract class BoolIds {

  public static int bool1 = 2131099742;

  public static int bool2 = 2131100543;

  public static int bool3 = 2131100568;

  public static int bool4 = 2131100595;

  public static int bool5 = 2131100596;

  public static int bool6 = 2131100599;
}
