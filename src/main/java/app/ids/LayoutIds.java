/*
 * Three ascending non-final int fields, from 2131427330 to 2131427385.
 */
package app.ids;

public abstract class LayoutIds {

  public static int layout1 = 2131427330;

  public static int layout2 = 2131427373;

  public static int layout3 = 2131427385;
}
