/*
 * Extends s0_2 with a type constant k1 built on Eb.a_2.v and a name.
 */
package uc;

import xmlvalues.s0_2;

public interface m_2 extends s0_2 {
    U6.n_2 k1 = new U6.n_2(Eb.a_2.v, "ftre182doctype");
}
