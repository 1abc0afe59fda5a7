/*
 * Extends s0_2 with a type constant g1 built on Eb.a_2.v and a name.
 */
package uc;

import xmlvalues.s0_2;

public interface i extends s0_2 {
    U6.n_2 g1 = new U6.n_2(Eb.a_2.v, "ctsettingsd6a5type");
}
