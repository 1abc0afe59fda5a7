/*
 * Declares two operations on a b_2 target: a boolean check and a call returning an O7.f array.
 */
package u9;

public abstract class d {
    public abstract boolean a(b_2 target);

    public abstract O7.f[] b(b_2 target);
}
