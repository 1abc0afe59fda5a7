/*
 * Pairs a name, held by the base class, with an enum constant.
 */
package u8;

public final class t_2 extends f implements D8.a_2 {
    public final Enum b;

    public t_2(M8.f name, Enum value) {
        super(name);
        this.b = value;
    }
}
