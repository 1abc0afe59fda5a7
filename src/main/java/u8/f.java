/*
 * Base for named values: keeps the M8.f name that each subclass pairs with its own value.
 */
package u8;

public abstract class f implements D8.a_2 {
    public final M8.f a;

    public f(M8.f name) {
        this.a = name;
    }
}
