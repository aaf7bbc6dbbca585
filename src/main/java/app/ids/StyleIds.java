/*
 * Gives thirty names strictly ascending int values through mutable public static fields; the
 * abstract class serves only as their namespace.
 */
package app.ids;

public abstract class StyleIds {

  /**
   * The line break inside this declaration has no effect; style1 is 2132017515, the smallest value
   * in this class.
   */
  public static int style1 =
      2132017515;

  public static int style2 = 2132017596;

  public static int style3 = 2132017702;

  public static int style4 = 2132017773;

  public static int style5 = 2132017779;

  public static int style6 = 2132017830;

  public static int style7 = 2132017842;

  public static int style8 = 2132017850;

  public static int style9 = 2132017864;

  /**
   * style10 to style13 are consecutive, 2132018121 to 2132018124, after a jump of 257 from style9.
   */
  public static int style10 = 2132018121;

  public static int style11 = 2132018122;

  public static int style12 = 2132018123;

  public static int style13 = 2132018124;

  public static int style14 = 2132018130;

  public static int style15 = 2132018131;

  public static int style16 = 2132018148;

  public static int style17 = 2132018245;

  public static int style18 = 2132018298;

  public static int style19 = 2132018344;

  public static int style20 = 2132018345;

  public static int style21 = 2132018353;

  public static int style22 = 2132018367;

  public static int style23 = 2132018377;

  public static int style24 = 2132018378;

  public static int style25 = 2132018381;

  public static int style26 = 2132018385;

  public static int style27 = 2132018386;

  public static int style28 = 2132018410;

  public static int style29 = 2132018445;

  /**
   * style30, 2132018453, is the largest value in all these tables and lies 15465194 below
   * Integer.MAX_VALUE. Adding a larger int to it therefore wraps to a negative number, so
   * arithmetic on these fields needs long.
   */
  public static int style30 = 2132018453;
}
