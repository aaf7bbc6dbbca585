/*
 * Stores fifty-six strictly ascending int values as public static, non-final fields of an abstract
 * class, with no code that reads, checks or changes them. Other code uses each field by name.
 * Reordering the declarations changes no value, but renaming one breaks compilation of any code
 * that names it.
 */
package app.ids;

public abstract class ViewIds {

  public static int view1 = 2131361934;

  public static int view2 = 2131361945;

  public static int view3 = 2131361947;

  public static int view4 = 2131361957;

  public static int view5 = 2131361959;

  public static int view6 = 2131361964;

  public static int view7 = 2131361982;

  public static int view8 = 2131361984;

  public static int view9 = 2131361985;

  public static int view10 = 2131362102;

  public static int view11 = 2131362137;

  public static int view12 = 2131362172;

  public static int view13 = 2131362173;

  public static int view14 = 2131362174;

  public static int view15 = 2131362177;

  public static int view16 = 2131362179;

  public static int view17 = 2131362180;

  public static int view18 = 2131362182;

  public static int view19 = 2131362189;

  public static int view20 = 2131362197;

  public static int view21 = 2131362199;

  public static int view22 = 2131362200;

  /**
   * view21 to view29 cover 2131362199 to 2131362208, with a single gap at 2131362203 between
   * view24 and view25.
   */
  public static int view23 = 2131362201;

  public static int view24 = 2131362202;

  public static int view25 = 2131362204;

  public static int view26 = 2131362205;

  public static int view27 = 2131362206;

  public static int view28 = 2131362207;

  public static int view29 = 2131362208;

  public static int view30 = 2131362211;

  public static int view31 = 2131362218;

  public static int view32 = 2131362220;

  public static int view33 = 2131362224;

  public static int view34 = 2131362227;

  public static int view35 = 2131362228;

  /**
   * view34 to view41 run without a gap, eight values from 2131362227 to 2131362234.
   */
  public static int view36 = 2131362229;

  public static int view37 = 2131362230;

  public static int view38 = 2131362231;

  public static int view39 = 2131362232;

  public static int view40 = 2131362233;

  public static int view41 = 2131362234;

  public static int view42 = 2131362236;

  public static int view43 = 2131362349;

  public static int view44 = 2131362372;

  public static int view45 = 2131362373;

  public static int view46 = 2131362430;

  public static int view47 = 2131362431;

  public static int view48 = 2131362433;

  public static int view49 = 2131362434;

  public static int view50 = 2131362435;

  public static int view51 = 2131362436;

  public static int view52 = 2131362437;

  public static int view53 = 2131362438;

  public static int view54 = 2131362449;

  public static int view55 = 2131362463;

  /**
   * view56, 2131362472, is the largest value here. Every ViewIds value lies above the DrawableIds
   * range and below the LayoutIds range, so no value is shared with either table.
   */
  public static int view56 = 2131362472;
}
