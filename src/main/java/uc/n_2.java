/*
 * Extends s0_2 with a type constant l1 built on Eb.a_2.v and a name.
 */
package uc;

import xmlvalues.s0_2;

public interface n_2 extends s0_2 {
    U6.n_2 l1 = new U6.n_2(Eb.a_2.v, "hdra530doctype");
}
