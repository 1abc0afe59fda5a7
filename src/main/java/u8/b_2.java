/*
 * Holds one shared instance in a and a mutable static slot b, unset here.
 */
package u8;

public final class b_2 {
    public static a_2 b;
    public static final b_2 a = new b_2();
}
