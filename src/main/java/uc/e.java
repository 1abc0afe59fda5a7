/*
 * Extends s0_2 with no members of its own; uc.h returns it from B0 and U.
 */
package uc;

import xmlvalues.s0_2;

public interface e extends s0_2 {}
