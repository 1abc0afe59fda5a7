/*
 * Pairs a name, held by the base class, with a Class value.
 */
package u8;

public final class p_2 extends f implements D8.a_2 {
    public final Class b;

    public p_2(M8.f name, Class value) {
        super(name);
        this.b = value;
    }
}
