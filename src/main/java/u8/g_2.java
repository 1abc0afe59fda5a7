/*
 * Pairs a name, held by the base class, with an annotation value.
 */
package u8;

import java.lang.annotation.Annotation;

public final class g_2 extends f implements D8.a_2 {
    public final Annotation b;

    public g_2(M8.f name, Annotation value) {
        super(name);
        this.b = value;
    }
}
