/*
 * Wraps a Class as a D8.d type. It returns the class from b and reports the fixed collection
 * L7.x.b as its annotations, whatever the class is.
 */
package u8;

import java.lang.reflect.Type;
import java.util.Collection;

public final class z_2 extends B_2 implements D8.d {
    public final Class a;

    public z_2(Class type) {
        this.a = type;
    }

    @Override
    public final Type b() {
        return a;
    }

    @Override
    public final Collection getAnnotations() {
        return L7.x.b;
    }
}
