/*
 * Bundles twelve view references of a coordinator-based screen into final fields so callers reach
 * each widget directly after construction. Both constructors assign every field from the parameter
 * of the same name, so the resulting object is the same whichever one is used; only the argument
 * order a caller must follow differs. No argument is checked, so a null view is stored as null and
 * surfaces only when a caller dereferences that field.
 */
package app.ui.binding;

import ai.taldatec.app.libs.design.StatusBar;
import ai.taldatec.app.libs.design.kotlin.ProgressView;
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View references for a screen with a list, chips and toolbars, including its root view.
 */
public final class DetailScreenViews {
    public final CoordinatorLayout root;
    public final FrameLayout container;
    public final FloatingActionButton fab;
    public final AppBarLayout appBar;
    public final MaterialCardView card;
    public final ProgressView progress;
    public final MaterialToolbar toolbar;
    public final StatusBar statusBar;
    public final MaterialToolbar secondaryToolbar;
    public final ThemedFontChip fontChip;
    public final ChipGroup chips;
    public final RecyclerView recycler;

    /**
     * The two constructors take the same views in different orders.
     */
    public DetailScreenViews(CoordinatorLayout root, FrameLayout container,
            FloatingActionButton fab, AppBarLayout appBar,
            MaterialCardView card, ProgressView progress,
            MaterialToolbar toolbar, StatusBar statusBar,
            MaterialToolbar secondaryToolbar, ThemedFontChip fontChip,
            ChipGroup chips, RecyclerView recycler) {
        this.root = root;
        this.container = container;
        this.fab = fab;
        this.appBar = appBar;
        this.card = card;
        this.progress = progress;
        this.toolbar = toolbar;
        this.statusBar = statusBar;
        this.secondaryToolbar = secondaryToolbar;
        this.fontChip = fontChip;
        this.chips = chips;
        this.recycler = recycler;
    }

    /**
     * Here fontChip, chips and recycler follow card directly, and progress, toolbar, statusBar and
     * secondaryToolbar come after recycler, so positional callers must follow this order rather
     * than the other constructor's.
     */
    public DetailScreenViews(CoordinatorLayout root, FrameLayout container,
            FloatingActionButton fab, AppBarLayout appBar,
            MaterialCardView card, ThemedFontChip fontChip,
            ChipGroup chips, RecyclerView recycler,
            ProgressView progress, MaterialToolbar toolbar,
            StatusBar statusBar,
            MaterialToolbar secondaryToolbar) {
        this.root = root;
        this.container = container;
        this.fab = fab;
        this.appBar = appBar;
        this.card = card;
        this.fontChip = fontChip;
        this.chips = chips;
        this.recycler = recycler;
        this.progress = progress;
        this.toolbar = toolbar;
        this.statusBar = statusBar;
        this.secondaryToolbar = secondaryToolbar;
    }
}
