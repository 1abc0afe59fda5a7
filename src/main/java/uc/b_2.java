/*
 * Extends s0_2 with constant b1, looked up by name from Eb.a_2.v through i.
 */
package uc;

import xmlvalues.s0_2;

public interface b_2 extends s0_2 {
    dc.n_2 b1 = (dc.n_2) Eb.a_2.v.i("ctendnotescee2type");
}
