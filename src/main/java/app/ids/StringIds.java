/*
 * Maps thirty-two names to strictly ascending int values through public static fields of an
 * abstract class. Since none is final, every read goes to the live static field.
 */
package app.ids;

public abstract class StringIds {

  public static int string1 = 2131951648;

  public static int string2 = 2131951649;

  public static int string3 = 2131951650;

  public static int string4 = 2131951696;

  public static int string5 = 2131951697;

  public static int string6 = 2131951698;

  public static int string7 = 2131951699;

  public static int string8 = 2131951727;

  public static int string9 = 2131951800;

  public static int string10 = 2131951825;

  public static int string11 = 2131951831;

  public static int string12 = 2131951879;

  /**
   * string13 to string18 form an unbroken run of six values, 2131951890 to 2131951895.
   */
  public static int string13 = 2131951890;

  public static int string14 = 2131951891;

  public static int string15 = 2131951892;

  public static int string16 = 2131951893;

  public static int string17 = 2131951894;

  public static int string18 = 2131951895;

  public static int string19 = 2131951906;

  public static int string20 = 2131951907;

  public static int string21 = 2131951912;

  public static int string22 = 2131951913;

  public static int string23 = 2131951921;

  /**
   * string24 to string30 form the longest run, seven values from 2131951928 to 2131951934, and
   * string31 then jumps by 19.
   */
  public static int string24 = 2131951928;

  public static int string25 = 2131951929;

  public static int string26 = 2131951930;

  public static int string27 = 2131951931;

  public static int string28 = 2131951932;

  public static int string29 = 2131951933;

  public static int string30 = 2131951934;

  public static int string31 = 2131951953;

  public static int string32 = 2131951978;
}
