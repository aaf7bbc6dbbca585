/*
 * Lists ten ascending int values as mutable static fields. drawable4 to drawable6 are consecutive,
 * 2131231160 to 2131231162, and the rest are spaced irregularly.
 */
package app.ids;

public abstract class DrawableIds {

  public static int drawable1 = 2131230942;

  public static int drawable2 = 2131231074;

  public static int drawable3 = 2131231076;

  public static int drawable4 = 2131231160;

  public static int drawable5 = 2131231161;

  public static int drawable6 = 2131231162;

  public static int drawable7 = 2131231171;

  public static int drawable8 = 2131231174;

  public static int drawable9 = 2131231180;

  public static int drawable10 = 2131231196;
}
