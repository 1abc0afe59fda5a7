/*
 * Extends s0_2 with constant e1, looked up by name from Eb.a_2.v through i.
 */
package uc;

import xmlvalues.s0_2;

public interface f extends s0_2 {
    dc.n_2 e1 = (dc.n_2) Eb.a_2.v.i("ctnumberingfdf9type");
}
