/*
 * Applies operations cell by cell across range-shaped values: combine pairs up two operands and
 * mapRange transforms one. Each first works out a width, height and origin offset per operand. An
 * Mb.a_2 supplies all four, a Jb.F_2 only an origin, and anything else counts as one cell at
 * offset zero. The grid is then walked row by row, with each cell fetched through Mb.q_2.e.
 * Lookups that throw Jb.t_2, Mb.g_2 or a name-evaluation RuntimeException become cell values
 * instead of aborting the range. A one-cell result is returned bare; larger results are wrapped in
 * a Jb.b_2 anchored at rowPos, colPos.
 */
package app.database;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface CellRangeOps {
    Mb.C_2 applyRange(Mb.C_2[] args, int rowPos, int colPos);

    /**
     * Broadcasts both operands onto a grid as wide as the wider and as tall as the taller. A 3×1
     * left and a 1×2 right give a grid 3 wide and 2 high, whose 6 cells are filled row-major.
     * Cells past a smaller operand's own extent are still looked up at its origin plus the offset,
     * so they hold whatever Mb.q_2.e yields or throws there.
     */
    static Mb.C_2 combine(Mb.C_2 left, Mb.C_2 right, int rowPos, int colPos,
                                 BiFunction<Mb.C_2, Mb.C_2, Mb.C_2> op) {
        int lw = 1, lh = 1, lc0 = 0, lr0 = 0;
        int rw = 1, rh = 1, rc0 = 0, rr0 = 0;
        if (left instanceof Mb.a_2 ) {
            Mb.a_2  r = (Mb.a_2 ) left;
            lw = r.getWidth(); lh = r.getHeight();
            lc0 = r.o(); lr0 = r.g();
        } else if (left instanceof Jb.F_2) {
            Jb.F_2 cr = (Jb.F_2) left;
            lc0 = cr.d; lr0 = cr.c;
        }
        if (right instanceof Mb.a_2 ) {
            Mb.a_2  r = (Mb.a_2 ) right;
            rw = r.getWidth(); rh = r.getHeight();
            rc0 = r.o(); rr0 = r.g();
        } else if (right instanceof Jb.F_2) {
            Jb.F_2 cr = (Jb.F_2) right;
            rc0 = cr.d; rr0 = cr.c;
        }
        int w = Math.max(lw, rw), h = Math.max(lh, rh);
        Mb.C_2[] cells = new Mb.C_2[w * h];
        int idx = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                Mb.C_2 lv;
                try {
                    lv = Mb.q_2.e(lr0 + y, lc0 + x, left);
                } catch (Jb.t_2 e) {
                    lv = Mb.f.g;
                } catch (Mb.g_2 e) {
                    lv = e.b;
                } catch (RuntimeException e) {
                    // Only a RuntimeException whose message starts with this text is absorbed as
                    // Mb.f.g; any other is rethrown so unrelated failures still surface.
                    if (e.getMessage().startsWith("Don't know how to evaluate name")) {
                        lv = Mb.f.g;
                    } else {
                        throw e;
                    }
                }
                Mb.C_2 rv;
                try {
                    rv = Mb.q_2.e(rr0 + y, rc0 + x, right);
                } catch (Jb.t_2 e) {
                    rv = Mb.f.g;
                } catch (Mb.g_2 e) {
                    rv = e.b;
                } catch (RuntimeException e) {
                    if (e.getMessage().startsWith("Don't know how to evaluate name")) {
                        rv = Mb.f.g;
                    } else {
                        throw e;
                    }
                }
                // An Mb.f value on either side is stored unchanged instead of being passed to op;
                // when both sides hold one, the left one wins.
                if (lv instanceof Mb.f) {
                    cells[idx++] = lv;
                } else if (rv instanceof Mb.f) {
                    cells[idx++] = rv;
                } else {
                    cells[idx++] = op.apply(lv, rv);
                }
            }
        }
        // Example: h = 2, w = 3, rowPos = 5, colPos = 1 gives a Jb.b_2 spanning (5, 1) to (6, 3)
        // that carries the 6 cells in row-major order.
        return (w * h == 1) ? cells[0] : new Jb.b_2(rowPos, colPos, rowPos + h - 1, colPos + w - 1, cells);
    }

    /**
     * Same grid walk as combine, but for a single operand, with fn applied to every fetched value
     * including the Mb.f values that failed lookups produce.
     */
    static Mb.C_2 mapRange(Mb.C_2 source, int rowPos, int colPos, Function<Mb.C_2, Mb.C_2> fn) {
        int w = 1, h = 1, c0 = 0, r0 = 0;
        if (source instanceof Mb.a_2 ) {
            Mb.a_2  r = (Mb.a_2 ) source;
            w = r.getWidth(); h = r.getHeight();
            c0 = r.o(); r0 = r.g();
        } else if (source instanceof Jb.F_2) {
            Jb.F_2 cr = (Jb.F_2) source;
            c0 = cr.d; r0 = cr.c;
        }
        // Clamping keeps the array non-empty even if the Mb.a_2 reports a zero or negative size,
        // so out[0] exists for the single-cell return.
        w = Math.max(w, 1); h = Math.max(h, 1);
        Mb.C_2[] out = new Mb.C_2[w * h];
        int idx = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                Mb.C_2 v;
                try {
                    v = Mb.q_2.e(r0 + y, c0 + x, source);
                } catch (Jb.t_2 e) {
                    v = Mb.f.g;
                } catch (Mb.g_2 e) {
                    v = e.b;
                } catch (RuntimeException e) {
                    if (e.getMessage().startsWith("Don't know how to evaluate name")) {
                        v = Mb.f.g;
                    } else {
                        throw e;
                    }
                }
                out[idx++] = fn.apply(v);
            }
        }
        return (w * h == 1) ? out[0] : new Jb.b_2(rowPos, colPos, rowPos + h - 1, colPos + w - 1, out);
    }
}
