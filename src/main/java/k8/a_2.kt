/*
 * Builds, on first use, an insertion-ordered set of b_2 from six x entries, plus one b_2 from x.g.
 */
package k8

import M8.b_2

import x8.x

object a_2 {
    @JvmField
    val a: LinkedHashSet<b_2> =
        listOf(
            x.a,
            x.h,
            x.i,
            x.c,
            x.d,
            x.f_2,
        ).mapTo(LinkedHashSet()) { b_2(it.b(), it.a.f()) }

    @JvmField
    val b: b_2 = x.g.let { b_2(it.b(), it.a.f()) }
}
