/*
 * Declares two shared S.a_2 constants, built from the pairs (9, 512) and (12, 4096).
 */
package ub;

public interface a_2 {
    S.a_2 a = new S.a_2((short) 9, 512);
    S.a_2 b = new S.a_2((short) 12, 4096);
}
