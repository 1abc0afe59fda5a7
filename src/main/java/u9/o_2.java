/*
 * A t9.h that can derive a new t9.h for a given context, capacity and overflow setting.
 */
package u9;

public interface o_2 extends t9.h {
    t9.h a(O7.k_2 context, int capacity, s9.a_2 overflow);
}
