/*
 * Groups seventy-two int values in strictly ascending order, each a mutable public static field of
 * an abstract class that cannot itself be instantiated. Callers read them by name. Nothing here
 * validates or relates them at run time, so the ordering comes only from the literals.
 */
package app.ids;

/**
 * Because the fields are non-final, any class can assign a new value to one of them. There is one
 * copy per loaded class, so that change is seen by all later reads in the same class loader.
 */
public abstract class DimenIds {

  /**
   * dimen1 to dimen5 run without gaps, 2131165281 to 2131165285, then dimen6 skips to 2131165290,
   * so consecutive names do not imply consecutive values.
   */
  public static int dimen1 = 2131165281;

  public static int dimen2 = 2131165282;

  public static int dimen3 = 2131165283;

  public static int dimen4 = 2131165284;

  public static int dimen5 = 2131165285;

  public static int dimen6 = 2131165290;

  public static int dimen7 = 2131165291;

  public static int dimen8 = 2131165293;

  public static int dimen9 = 2131165295;

  public static int dimen10 = 2131165298;

  public static int dimen11 = 2131165308;

  public static int dimen12 = 2131165323;

  public static int dimen13 = 2131165324;

  public static int dimen14 = 2131165330;

  public static int dimen15 = 2131165398;

  public static int dimen16 = 2131165399;

  public static int dimen17 = 2131165402;

  public static int dimen18 = 2131165403;

  public static int dimen19 = 2131165404;

  public static int dimen20 = 2131165407;

  public static int dimen21 = 2131165411;

  public static int dimen22 = 2131165413;

  public static int dimen23 = 2131165464;

  public static int dimen24 = 2131165466;

  public static int dimen25 = 2131165468;

  public static int dimen26 = 2131165469;

  public static int dimen27 = 2131165675;

  public static int dimen28 = 2131165857;

  public static int dimen29 = 2131165864;

  public static int dimen30 = 2131165867;

  public static int dimen31 = 2131166001;

  public static int dimen32 = 2131166002;

  public static int dimen33 = 2131166003;

  public static int dimen34 = 2131166009;

  public static int dimen35 = 2131166012;

  /**
   * The longest unbroken run is dimen36 to dimen45, ten values from 2131166017 to 2131166026.
   */
  public static int dimen36 = 2131166017;

  public static int dimen37 = 2131166018;

  public static int dimen38 = 2131166019;

  public static int dimen39 = 2131166020;

  public static int dimen40 = 2131166021;

  public static int dimen41 = 2131166022;

  public static int dimen42 = 2131166023;

  public static int dimen43 = 2131166024;

  public static int dimen44 = 2131166025;

  public static int dimen45 = 2131166026;

  public static int dimen46 = 2131166031;

  public static int dimen47 = 2131166032;

  public static int dimen48 = 2131166038;

  public static int dimen49 = 2131166039;

  public static int dimen50 = 2131166041;

  public static int dimen51 = 2131166079;

  public static int dimen52 = 2131166080;

  public static int dimen53 = 2131166082;

  public static int dimen54 = 2131166086;

  public static int dimen55 = 2131166087;

  public static int dimen56 = 2131166088;

  public static int dimen57 = 2131166100;

  public static int dimen58 = 2131166101;

  public static int dimen59 = 2131166102;

  public static int dimen60 = 2131166103;

  public static int dimen61 = 2131166104;

  public static int dimen62 = 2131166125;

  public static int dimen63 = 2131166127;

  public static int dimen64 = 2131166156;

  public static int dimen65 = 2131166157;

  public static int dimen66 = 2131166158;

  public static int dimen67 = 2131166190;

  public static int dimen68 = 2131166203;

  public static int dimen69 = 2131166216;

  public static int dimen70 = 2131166217;

  public static int dimen71 = 2131166218;

  /**
   * dimen72, 2131166219, is the largest value here. No DimenIds value falls inside the range of
   * BoolIds or DrawableIds, so a comparison alone tells which of these tables a number comes from.
   */
  public static int dimen72 = 2131166219;
}
