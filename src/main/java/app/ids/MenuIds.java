/*
 * Names twenty-two strictly ascending int values as public static, non-final fields of an abstract
 * class, read by name elsewhere.
 */
package app.ids;

public abstract class MenuIds {

  /**
   * menu1 and menu2 differ by one while menu2 to menu3 jumps by 11, so a field's position in the
   * list says nothing reliable about its value.
   */
  public static int menu1 = 2131558435;

  public static int menu2 = 2131558436;

  public static int menu3 = 2131558447;

  public static int menu4 = 2131558448;

  public static int menu5 = 2131558449;

  public static int menu6 = 2131558468;

  public static int menu7 = 2131558469;

  public static int menu8 = 2131558476;

  public static int menu9 = 2131558477;

  public static int menu10 = 2131558478;

  public static int menu11 = 2131558480;

  public static int menu12 = 2131558481;

  public static int menu13 = 2131558482;

  public static int menu14 = 2131558499;

  public static int menu15 = 2131558500;

  public static int menu16 = 2131558501;

  public static int menu17 = 2131558503;

  public static int menu18 = 2131558505;

  public static int menu19 = 2131558508;

  public static int menu20 = 2131558509;

  public static int menu21 = 2131558514;

  public static int menu22 = 2131558515;
}
