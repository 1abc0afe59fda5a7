/*
 * Extends s0_2 with constant c1, looked up by name from Eb.a_2.v through i.
 */
package uc;

import xmlvalues.s0_2;

public interface c extends s0_2 {
    dc.n_2 c1 = (dc.n_2) Eb.a_2.v.i("ctfootnotes691ftype");
}
