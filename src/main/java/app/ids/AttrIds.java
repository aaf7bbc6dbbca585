/*
 * Holds sixty-one int values as public static fields of an abstract class, read by other code
 * through the class name, for example AttrIds.attr5. The class cannot be created with new and
 * keeps no instance state, so each field is one shared static slot. No code here reads, checks or
 * combines the values.
 */
package app.ids;

/**
 * None of the fields is final, so Java does not inline them into callers. Each read fetches the
 * current static value, and a new value assigned here takes effect without recompiling the code
 * that uses it. For the same reason, none of these fields can serve as a switch case label.
 */
public abstract class AttrIds {

  public static int attr1 = 2130968641;

  public static int attr2 = 2130968683;

  /**
   * attr3 through attr6 happen to be consecutive, 2130968722 to 2130968725, yet attr6 to attr7
   * jumps by 87. Code must not derive one field from another by arithmetic; only the named field
   * gives its value.
   */
  public static int attr3 = 2130968722;

  public static int attr4 = 2130968723;

  public static int attr5 = 2130968724;

  public static int attr6 = 2130968725;

  public static int attr7 = 2130968812;

  public static int attr8 = 2130968847;

  public static int attr9 = 2130968848;

  public static int attr10 = 2130968849;

  public static int attr11 = 2130968850;

  public static int attr12 = 2130968868;

  public static int attr13 = 2130968876;

  public static int attr14 = 2130968879;

  public static int attr15 = 2130968881;

  public static int attr16 = 2130968895;

  public static int attr17 = 2130968897;

  public static int attr18 = 2130968898;

  public static int attr19 = 2130968902;

  public static int attr20 = 2130968904;

  public static int attr21 = 2130968971;

  public static int attr22 = 2130969091;

  public static int attr23 = 2130969092;

  public static int attr24 = 2130969093;

  public static int attr25 = 2130969098;

  public static int attr26 = 2130969310;

  public static int attr27 = 2130969311;

  public static int attr28 = 2130969327;

  public static int attr29 = 2130969496;

  public static int attr30 = 2130969497;

  public static int attr31 = 2130969511;

  public static int attr32 = 2130969519;

  public static int attr33 = 2130969522;

  public static int attr34 = 2130969532;

  public static int attr35 = 2130969539;

  public static int attr36 = 2130969562;

  public static int attr37 = 2130969576;

  public static int attr38 = 2130969580;

  public static int attr39 = 2130969582;

  public static int attr40 = 2130969584;

  public static int attr41 = 2130969585;

  public static int attr42 = 2130969586;

  public static int attr43 = 2130969591;

  public static int attr44 = 2130969592;

  public static int attr45 = 2130969594;

  public static int attr46 = 2130969595;

  public static int attr47 = 2130969598;

  public static int attr48 = 2130969614;

  public static int attr49 = 2130969631;

  public static int attr50 = 2130969775;

  public static int attr51 = 2130969786;

  public static int attr52 = 2130969833;

  public static int attr53 = 2130969868;

  public static int attr54 = 2130969869;

  public static int attr55 = 2130969871;

  public static int attr56 = 2130969872;

  public static int attr57 = 2130969873;

  public static int attr58 = 2130969874;

  public static int attr59 = 2130969978;

  public static int attr60 = 2130970012;

  /**
   * attr61, 2130970150, is the largest value in this class, and values rise strictly from attr1 to
   * here with no repeats. Every AttrIds value is smaller than every BoolIds value.
   */
  public static int attr61 = 2130970150;
}
