package app.dispatch;

import ai.taldatec.app.R;

import app.delegate.JobFormatter;
import app.items.ContactItem;
import app.selection.SelectionListener;

import ai.taldatec.app.libs.design.ProgressView;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A picker opened from an anchor view. selected is the current choice. pendingSelection is the
 * last committed copy, which a cancel restores. The adapter always holds its own copy of the shown
 * options.
 */
public final class SearchableDropdown implements View.OnClickListener,
        View.OnFocusChangeListener, SearchView.OnQueryTextListener {

    public ArrayList pendingSelection;
    public List options;
    public boolean useAlternateLabel;
    public final View anchor;
    public final Context context;
    /**
     * True from a show call with no options until setOptions delivers them.
     */
    public boolean loading;
    public final Handler handler = new Handler();
    public boolean searchEnabled;
    public String title;
    public RecyclerView resultList;
    public final ItemAdapter adapter;
    public ArrayList selected;
    public final SelectionListener listener;
    public ProgressView progress;
    public SearchView searchView;
    public Toolbar toolbar;
    public BottomSheetDialog secondaryDialog;
    public PopupWindow popup;
    public AlertDialog dialog;

    /**
     * Makes the anchor view open the dropdown on click or focus instead of accepting typed input.
     */

    public SearchableDropdown(Context context, View anchor, SelectionListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.anchor.setOnClickListener(this);
        this.anchor.setLongClickable(false);
        this.anchor.setOnFocusChangeListener(this);
        this.anchor.setFocusable(false);
        this.anchor.setFocusableInTouchMode(false);
        if (this.anchor instanceof TextView) {
            ((TextView) anchor).setCursorVisible(false);
            // The touch is handled with input type 0 (TYPE_NULL), so the field does not act as
            // editable text; the original type is restored before returning the view's own result.
            this.anchor.setOnTouchListener((v, event) -> {
                TextView view = (TextView) this.anchor;
                int inputType = view.getInputType();
                view.setInputType(InputType.TYPE_NULL);
                boolean superResult = this.anchor.onTouchEvent(event);
                view.setInputType(inputType);
                return superResult;
            });
        }
        this.listener = listener;
        options = new ArrayList();
        // The adapter copies options, so each later options change must refill the adapter.
        adapter = new ItemAdapter(this, context, options, 0);
    }

    /**
     * Closes only the first showing window, checked in the order dialog, secondaryDialog, popup. A
     * reference is cleared only when that window was dismissed.
     */
    public final void dismissAny() {
        Dialog shownDialog = dialog;
        if(shownDialog != null && shownDialog.isShowing()) {
            shownDialog.dismiss();
            dialog = null;
        } else {
            shownDialog = secondaryDialog;
            if(shownDialog != null && shownDialog.isShowing()) {
                shownDialog.dismiss();
                secondaryDialog = null;
            } else {
                PopupWindow window = popup;
                if(window != null && window.isShowing()) {
                    window.dismiss();
                    popup = null;
                }
            }
        }
    }

    /**
     * Filters the options based on a search string.
     * The filtered options are displayed in the dropdown.
     *
     * @param filterText The text to filter the options by.
     * @param containsMatch If true, includes options that contain the search string (case-insensitive).
     *                      If false, includes options that start with the search string (case-insensitive).
     */

    public final void filter(String filterText, boolean containsMatch) {
        // Null is treated as an empty filter, which shows every option.
        if (filterText == null) {
            filterText = "";
        }

        if (TextUtils.isEmpty(filterText)) {
            updateResults(options);
        } else {
            ArrayList list = new ArrayList();
            Iterator it = options.iterator();

            while(it.hasNext()) {
                ContactItem item = (ContactItem)it.next();
                // An item with no label never matches a non-empty filter.
                String label = "";
                if(item.getLabel() != null) {
                    label = item.getLabel();
                }

                if (containsMatch) {
                    if (label.toLowerCase().contains(filterText.toLowerCase())) {
                        list.add(item);
                    }
                } else if(label.toLowerCase().startsWith(filterText.toLowerCase())) {
                    list.add(item);
                }
            }

            updateResults(list);
        }
    }

    public final void hideKeyboard() {
        JobFormatter.hideKeyboard(anchor);
        // The keyboard is hidden at once, and a second step runs 200 ms later.
        handler.postDelayed(() -> JobFormatter.focusView(anchor), 200L);
    }


    public final boolean isPopupShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        if (this.secondaryDialog != null && this.secondaryDialog.isShowing()) {
            return true;
        }
        return this.popup != null && popup.isShowing();
    }

    public final void select(ContactItem item) {
        if (this.selected == null) {
            this.selected = new ArrayList<>();
        }
        this.selected.clear();
        this.selected.add(item);
        // Committing a copy means a later cancel brings back this item.
        this.pendingSelection = new ArrayList<>(selected);
        SelectionListener selectionListener = listener;
        if(selectionListener != null) {
            // The listener is told before the anchor text changes.
            selectionListener.onSelection(this, anchor, item);
        }

        updateText();
    }

    /**
     * Sets the options for the dropdown and updates the UI accordingly.
     * The provided options will be displayed in the dropdown.
     *
     * @param options The list of options to be displayed in the dropdown.
     */

    public final void setOptions(List options) {
        // Loading is cleared first, so updateProgress shows the list or the empty message instead
        // of the spinner.
        this.loading = false;
        this.options = options;
        this.adapter.clearItems();
        // The copy must be an ArrayList, because addItems casts its argument to one.
        this.adapter.addItems(new ArrayList(options));
        if (this.isPopupShowing()) {
            this.updateProgress();
            // The search view is refreshed only when there are options. Loading is false here, so
            // only searchEnabled decides.
            if (this.searchView != null && !this.options.isEmpty()) {
                SearchView search = this.searchView;
                int visibility = !this.searchEnabled || this.loading ? View.GONE : View.VISIBLE;
                search.setVisibility(visibility);
            }
        }
    }

    /**
     * Updates the results displayed in the dropdown.
     *
     * @param filteredItems The filtered list of options to display.
     *
     * @see #filter(String, boolean)
     */

    public final void updateResults(List filteredItems) {
        // Does nothing while no window is showing. progress is taken from the dialog layout that
        // show creates.
        if (this.isPopupShowing() && this.adapter != null) {
            this.adapter.clearItems();
            this.adapter.addItems(new ArrayList(filteredItems));
            if (filteredItems.isEmpty()) {
                progress.setVisibility(View.VISIBLE);
                progress.startLoading();
                progress.messageView.setVisibility(View.GONE);
                progress.hideLoading();
                progress.actionButton.setVisibility(View.GONE);
                progress.showMessage(context.getString(R.string.no_items));
            } else {
                progress.setVisibility(View.GONE);
                progress.hideLoading();
                progress.messageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Ensure the listener is not null and the search state is valid.
        if (this.listener != null && this.searchEnabled) {
            // Queries reach the listener only while search is enabled. Returning false lets the
            // SearchView carry on with its own submit handling.
            this.listener.onQuery(this, query);
        }
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Typing does not filter here. Only a submitted query is reported.
        return false;
    }

    /**
     * Replaces the current selection with the given item, or clears it when the item is null,
     * and refreshes the anchor text and the list.
     *
     * @param selection The item to select, or {@code null}.
     */


    public final void setSelection(ContactItem selection) {
        // New lists are made instead of clearing the old ones, so list objects handed out earlier
        // stay as they were.
        this.pendingSelection = new ArrayList();
        this.selected = new ArrayList();
        if (selection != null) {
            this.pendingSelection.add(selection);
            this.selected.add(selection);
        }

        this.updateText();
        RecyclerView.Adapter<?> listAdapter = this.adapter;
        if(listAdapter != null) {
            // Rebinding updates which row is bold.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the Progress View based on the current loading state of data.
     *
     * <p>While loading, the progress indicator is shown. If no options are available, an
     * empty message is shown and the action button is hidden. Otherwise the progress view
     * is hidden.</p>
     */

    public final void updateProgress() {

        if (progress != null) {
            if (loading) {
                progress.setVisibility(View.VISIBLE);
                progress.startLoading();
                progress.messageView.setVisibility(View.GONE);
            } else if (options.isEmpty()) {
                progress.showMessage(context.getString(R.string.no_items));
                progress.hideLoading();
                progress.actionButton.setVisibility(View.GONE);
            } else {
                progress.setVisibility(View.GONE);
                progress.hideLoading();
                progress.messageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the search view only if search is enabled and nothing is loading.
     */

    public final void updateSearchVisibility() {
        if(!TextUtils.isEmpty(null)) {
            this.searchView.setQueryHint(null);
        }
        searchView.setVisibility(searchEnabled && !loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the selection dialog, or dismisses it if it is already showing.
     *
     * <p>If there are no options yet, the dropdown enters the loading state first.
     * The dialog holds a {@link RecyclerView} with the options, a search view and a
     * {@link Toolbar} for navigation and the title.</p>
     */

    public final void show() {
        // Hide the keyboard if it's open
        hideKeyboard();

        // Check if loading is required
        if(options.isEmpty() && !loading) {
            // Loading starts only when there are no options and it is not already under way.
            loading = true;

            // Update UI if popup is already showing
            if(isPopupShowing()) {
                updateProgress();
                if(searchView != null) {
                    searchView.setIconified(true);
                    searchView.setVisibility(searchEnabled && !loading ? View.VISIBLE : View.GONE);
                }
            }
        }

        // Display the popup dialog if it's not already showing
        if(!isPopupShowing()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.dropdown_list, null);
            builder.setView(contentView);
            // On dismiss, the full option list is restored. On cancel, the committed selection
            // comes back. Cancelling a dialog also dismisses it, so both run.
            builder.setOnDismissListener(d -> {
                adapter.clearItems();
                adapter.addItems(new ArrayList<>(options));
                hideKeyboard();
            });

            resultList = (RecyclerView)contentView.findViewById(R.id.result);
            resultList.setLayoutManager(new LinearLayoutManager(context));
            resultList.setAdapter(adapter);
            progress = (ProgressView)contentView.findViewById(R.id.loadingMessage);
            // The progress state is set before showing, so the first frame already shows the
            // spinner, the message or the list.
            updateProgress();
            builder.setOnCancelListener(d -> {
                // None committed empties the selection.
                if (pendingSelection == null) {
                    pendingSelection = new ArrayList<>();
                }
                selected = new ArrayList<>(pendingSelection);
            });

            // dialog is assigned before show, so isPopupShowing sees it from now on.
            dialog = builder.create();
            dialog.show();

            // Initialize and configure the search view
            searchView = (SearchView)contentView.findViewById(R.id.itemSearch);
            searchView.setOnQueryTextListener(this);
            searchView.setQueryHint(context.getString(R.string.dialog_search));
            updateSearchVisibility();

            // Configure the toolbar
            toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
            toolbar.setNavigationOnClickListener(v -> dismissAny());

            // An explicit title wins over the anchor's hint.
            if (title != null) {
                toolbar.setTitle(title);
            } else if (anchor instanceof TextView) {
                toolbar.setTitle(((TextView) anchor).getHint());
            }
        } else {
            dismissAny();
        }
    }

    public final void updateText() {
        // Anchors that are not a TextView show no text, and selecting leaves them unchanged.
        boolean hint = this.anchor instanceof TextView;
        if (hint) {
            if (this.selected != null && !this.selected.isEmpty()) {
                ((TextView)this.anchor).setText(TextUtils.join(", ", (Iterable)this.selected.stream().map(item -> useAlternateLabel ? ((ContactItem) item).getDisplayName() : ((ContactItem) item).getLabel()).collect(Collectors.toList())));
            } else {
                ((TextView)this.anchor).setText((CharSequence)null);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // If the popup is already showing, dismiss it and return.
        if (this.isPopupShowing()) {
            this.dismissAny();
            return;
        }

        // Handle the case when the view is an EditText.
        if (view instanceof EditText) {
            if (view.hasFocus()) {
                // If the EditText has focus, show the options.
                this.show();
            } else if (view.isFocusable()) {
                // If the EditText is focusable but doesn't have focus, request focus.
                this.anchor.requestFocus();
            } else {
                // If the EditText is neither focused nor focusable, show the options.
                this.show();
            }
        } else {
            // If the view is not an EditText, simply show the options.
            this.show();
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus opens the picker, and losing focus does nothing.
        if (hasFocus) {
            this.show();
        }

    }
}
