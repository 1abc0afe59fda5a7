/*
 * Extends s0_2 with a type constant h1 built on Eb.a_2.v and a name.
 */
package uc;

import xmlvalues.s0_2;

public interface j extends s0_2 {
    U6.n_2 h1 = new U6.n_2(Eb.a_2.v, "comments3da0doctype");
}
