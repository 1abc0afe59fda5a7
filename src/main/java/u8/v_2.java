/*
 * Pairs a name, held by the base class, with a value of any type.
 */
package u8;

public final class v_2 extends f implements D8.a_2 {
    public final Object b;

    public v_2(M8.f name, Object value) {
        super(name);
        this.b = value;
    }
}
