/*
 * Holds twelve view references for a list screen and offers bind, which looks each child up by
 * resource id under an inflated root and passes the results to the first constructor. Both
 * constructors assign every field, root included, from the same-named parameter, so they differ
 * only in argument order. bind neither checks nor reports missing children, so a caller learns of
 * an absent view only through a null field.
 */
package app.ui.binding;

import ai.taldatec.app.libs.design.StatusBar;
import ai.taldatec.app.libs.design.kotlin.ProgressView;
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip;

import ai.taldatec.app.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View references for a screen with a list, chips and toolbars.
 */
public final class ListScreenViews {
    public final CoordinatorLayout root;
    public final FrameLayout container;
    public final FloatingActionButton fab;
    public final AppBarLayout appBar;
    public final ThemedFontChip fontChip;
    public final ChipGroup chips;
    public final RecyclerView recycler;
    public final MaterialCardView card;
    public final ProgressView progress;
    public final MaterialToolbar toolbar;
    public final StatusBar statusBar;
    public final MaterialToolbar secondaryToolbar;

    /**
     * The two constructors take the same views in different orders; the root view is not kept.
     */
    public ListScreenViews(CoordinatorLayout root, FrameLayout container,
            FloatingActionButton fab, AppBarLayout appBar,
            ThemedFontChip fontChip, ChipGroup chips,
            RecyclerView recycler, MaterialCardView card,
            ProgressView progress, MaterialToolbar toolbar,
            StatusBar statusBar,
            MaterialToolbar secondaryToolbar) {
        this.root = root;
        this.container = container;
        this.fab = fab;
        this.appBar = appBar;
        this.fontChip = fontChip;
        this.chips = chips;
        this.recycler = recycler;
        this.card = card;
        this.progress = progress;
        this.toolbar = toolbar;
        this.statusBar = statusBar;
        this.secondaryToolbar = secondaryToolbar;
    }

    /**
     * Unlike the first constructor, card and progress come before fontChip, chips and recycler
     * here.
     */
    public ListScreenViews(CoordinatorLayout root, FrameLayout container,
            FloatingActionButton fab, AppBarLayout appBar,
            MaterialCardView card, ProgressView progress,
            ThemedFontChip fontChip, ChipGroup chips,
            RecyclerView recycler, MaterialToolbar toolbar,
            StatusBar statusBar,
            MaterialToolbar secondaryToolbar) {
        this.root = root;
        this.container = container;
        this.fab = fab;
        this.appBar = appBar;
        this.card = card;
        this.progress = progress;
        this.fontChip = fontChip;
        this.chips = chips;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.statusBar = statusBar;
        this.secondaryToolbar = secondaryToolbar;
    }

    /**
     * The views of an inflated list screen (layout list_screen), whose root is the coordinator.
     */
    public static ListScreenViews bind(View view) {
        // The root itself is cast, so a view that is not a CoordinatorLayout throws
        // ClassCastException; each child is looked up by id and cast likewise, and
        // ViewBindings.findChildViewById returns null when no child has that id, leaving the field
        // null. Note the id toolbar feeds secondaryToolbar while list_toolbar feeds toolbar, and
        // banner_container feeds container.
        return new ListScreenViews((CoordinatorLayout) view,
                (FrameLayout) ViewBindings.findChildViewById(view, R.id.banner_container),
                (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.list_fab),
                (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar),
                (ThemedFontChip) ViewBindings.findChildViewById(view, R.id.list_font_chip),
                (ChipGroup) ViewBindings.findChildViewById(view, R.id.list_chips),
                (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_recycler),
                (MaterialCardView) ViewBindings.findChildViewById(view, R.id.list_card),
                (ProgressView) ViewBindings.findChildViewById(view, R.id.progress_view),
                (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.list_toolbar),
                (StatusBar) ViewBindings.findChildViewById(view, R.id.status_bar),
                (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar));
    }
}
