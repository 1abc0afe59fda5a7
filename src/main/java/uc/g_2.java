/*
 * Extends s0_2 with a type constant f1 built on Eb.a_2.v and a name.
 */
package uc;

import xmlvalues.s0_2;

public interface g_2 extends s0_2 {
    U6.n_2 f1 = new U6.n_2(Eb.a_2.v, "ctpa1e2type");
}
