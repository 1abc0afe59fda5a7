/*
 * Extends s0_2 with a type constant m1 built on Eb.a_2.v and a name.
 */
package uc;

import xmlvalues.s0_2;

public interface o_2 extends s0_2 {
    U6.n_2 m1 = new U6.n_2(Eb.a_2.v, "numbering1c4ddoctype");
}
