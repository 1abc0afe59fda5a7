/*
 * Extends s0_2 with two getters returning uc.e and two returning int.
 */
package uc;

import xmlvalues.s0_2;

public interface h extends s0_2 {
    e B0();

    e U();

    int Z();

    int q0();
}
