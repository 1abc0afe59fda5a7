/*
 * Extends s0_2 with a type constant Z0 built on Eb.a_2.v, plus a1 taken from Z0's q field.
 */
package uc;

import xmlvalues.s0_2;

public interface a_2 extends s0_2 {
    U6.n_2 Z0 = new U6.n_2(Eb.a_2.v, "ctcomments7674type");
    dc.n_2 a1 = (dc.n_2) a_2.Z0.q;
}
