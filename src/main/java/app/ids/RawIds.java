/*
 * Holds a single mutable int field, raw1, set to 2131820546.
 */
package app.ids;

public abstract class RawIds {

  public static int raw1 = 2131820546;
}
