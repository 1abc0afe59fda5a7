/*
 * Holds bookkeeping for one lane of a StaggeredGridLayoutManager: its child views, cached start
 * and end lines, and a count. Integer.MIN_VALUE in either cache means "not computed yet".
 * getStartLine and getEndLine fill the caches lazily from the first and last view, and clearCache
 * resets them. The view-scanning methods cast list to ArrayList and layout to
 * StaggeredGridLayoutManager, so they need an instance built by the lane constructor. The other
 * two constructors only record positions taken from a Jb.F_2 or Mb.a_2.
 */
package app.database;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import l4.G_2;

/** Per-lane bookkeeping: caches span bounds and exposes position helpers. */
public final class StaggeredSpan {

    /**
     * Typed Object because, depending on the constructor, it holds a layout manager, an Mb.a_2 or
     * null.
     */
    public final Object layout;
    public final Object list;
    public final int span;
    public int cachedStart;
    public int cachedEnd;
    public int count;

    /**
     * Records a single-cell position: the caches take cr.c and cr.d, and both span and count are
     * 1.
     */
    public StaggeredSpan(Jb.F_2 cr) {
        this.list = cr;
        this.layout = null;
        this.cachedStart = cr.c;
        this.cachedEnd   = cr.d;
        this.span        = 1;
        this.count       = 1;
    }

    /**
     * span and count are inclusive extents: g() = 2 and n() = 4 give span 3.
     */
    public StaggeredSpan(Mb.a_2 r) {
        this.list = null;
        this.layout = r;
        this.cachedStart = r.g();
        this.cachedEnd   = r.o();
        this.span        = r.n() - r.g() + 1;
        this.count       = r.i() - r.o() + 1;
    }

    /**
     * Here span stores the lane index, not an extent, and both caches start at the MIN_VALUE
     * sentinel.
     */
    public StaggeredSpan(StaggeredGridLayoutManager layout, int lane) {
        this.layout = layout;
        this.list = new ArrayList<>();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd   = Integer.MIN_VALUE;
        this.count       = 0;
        this.span        = lane;
    }

    /**
     * Precondition: the lane list is non-empty; otherwise get(size - 1) throws.
     */
    public void updateEnd() {
        ArrayList<View> laneList = (ArrayList) list;
        View last  = laneList.get(laneList.size() - 1);
        l4.Y_2 p  = (l4.Y_2) last.getLayoutParams();
        cachedEnd = ((StaggeredGridLayoutManager) layout).r.b(last);
        // throws if the view has no layout params
        p.getClass();
    }

    /**
     * Resets the lane to the state the lane constructor leaves it in.
     */
    public void clearCache() {
        ((ArrayList) list).clear();
        cachedStart = Integer.MIN_VALUE;
        cachedEnd   = Integer.MIN_VALUE;
        count       = 0;
    }

    /**
     * Which end of the list counts as the start depends on la.w, so findStartPosition and
     * findEndPosition scan in opposite directions for the same flag.
     */
    public int findStartPosition() {
        StaggeredGridLayoutManager la = (StaggeredGridLayoutManager) layout;
        return la.w
                ? findFirstVisible(((ArrayList) list).size() - 1, -1)
                : findFirstVisible(0, ((ArrayList) list).size());
    }

    public int findEndPosition() {
        StaggeredGridLayoutManager la = (StaggeredGridLayoutManager) layout;
        return la.w
                ? findFirstVisible(0, ((ArrayList) list).size())
                : findFirstVisible(((ArrayList) list).size() - 1, -1);
    }

    /**
     * Walks from fromIndex toward toIndex (exclusive), stepping +1 or −1 by their order. It
     * returns the G_2.H position of the first child that overlaps [spanStart, spanEnd] but sticks
     * out past either bound. With bounds 0..100, a child at 10..50 is skipped, 120..150 is
     * skipped, and 90..120 is returned. An empty list gives -1 from either call pattern, because
     * fromIndex equals toIndex.
     */
    public int findFirstVisible(int fromIndex, int toIndex) {
        StaggeredGridLayoutManager la = (StaggeredGridLayoutManager) layout;
        int spanStart  = la.r.k();
        int spanEnd    = la.r.g();
        int inc;
        if (toIndex > fromIndex) {
            inc = 1;
        } else {
            inc = -1;
        }
        for (int i = fromIndex; i != toIndex; i += inc) {
            View child = ((ArrayList<View>) list).get(i);
            int childStart = la.r.e(child);
            int childEnd   = la.r.b(child);
            boolean childStartInSpan = childStart <= spanEnd;
            boolean childEndInSpan   = childEnd   >= spanStart;
            if (childStartInSpan && childEndInSpan) {
                if (childStart < spanStart || childEnd > spanEnd) {
                    return G_2.H(child);
                }
            }
        }
        return -1;
    }

    /**
     * An empty lane returns def without caching it, so a later view addition is still measured.
     */
    public int getEndLine(int def) {
        if (cachedEnd != Integer.MIN_VALUE) return cachedEnd;
        if (((ArrayList) list).size() == 0) return def;
        updateEnd();
        return cachedEnd;
    }

    /**
     * Collects the run of focusable children from one end of the lane and returns the last one
     * before a position reaches cachedBound. The scan starts at the head for direction -1 and at
     * the tail otherwise, and la.w flips the comparison. It returns null if the list is empty, the
     * first child checked is not focusable, or the first child already reaches the bound.
     */
    public View findEdgeView(int cachedBound, int direction) {
        StaggeredGridLayoutManager la = (StaggeredGridLayoutManager) layout;
        ArrayList<View> laneList = (ArrayList) list;
        View emptyView = null;
        if (direction == -1) {
            int last = laneList.size();
            for (int i = 0; i < last; i++) {
                View child = laneList.get(i);
                if (la.w && G_2.H(child) <= cachedBound
                        || !la.w && G_2.H(child) >= cachedBound) break;
                if (child.hasFocusable()) emptyView = child;
                else break;
            }
        } else {
            for (int i = laneList.size() - 1; i >= 0; i--) {
                View child = laneList.get(i);
                if (la.w && G_2.H(child) >= cachedBound
                        || !la.w && G_2.H(child) <= cachedBound) break;
                if (child.hasFocusable()) emptyView = child;
                else break;
            }
        }
        return emptyView;
    }

    /**
     * Mirrors getEndLine, but measures the first view with la.r.e instead of the last view with
     * la.r.b.
     */
    public int getStartLine(int def) {
        if (cachedStart != Integer.MIN_VALUE) return cachedStart;
        if (((ArrayList) list).size() == 0) return def;
        View child = ((ArrayList<View>) list).get(0);
        l4.Y_2 p = (l4.Y_2) child.getLayoutParams();
        cachedStart = ((StaggeredGridLayoutManager) layout).r.e(child);
        // throws if the view has no layout params
        p.getClass();
        return cachedStart;
    }
}
