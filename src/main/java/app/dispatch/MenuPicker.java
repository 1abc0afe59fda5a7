/*
 * Turns an anchor view into a tap-to-open chooser of menu items, shown in one of four forms picked
 * by the constructor mode: a dialog, a bottom sheet, a popup menu or a dropdown popup window. The
 * anchor's click and focus handlers call show, which builds the form and wires the shared adapter,
 * progress view, search view and toolbar into it. If the popup menu or window throws, show falls
 * back to the dialog. Items arrive through setItems, inflateMenu or setMenu, and selectItem
 * reports a choice to the listener and the anchor text. The loading flag and the item count decide
 * what updateProgress shows.
 */
package app.dispatch;

import ai.taldatec.app.R;
import app.delegate.JobFormatter;
import app.dropdown.DropdownException;
import app.picker.MenuPickerListener;

import ai.taldatec.app.libs.design.ProgressView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public final class MenuPicker implements View.OnClickListener, View.OnFocusChangeListener, SearchView.OnQueryTextListener {
    /**
     * isAnyShowing counts the popup menu as open whenever this field is non-null, without asking
     * the popup itself.
     */
    public PopupMenu menuPopup;
    public final MenuPickerListener listener;
    /**
     * Starts false; when true, updateTitle writes the selected item's title into a TextView
     * anchor.
     */
    public boolean showTitle;
    /**
     * When non-null, this replaces the anchor's hint as the dialog or sheet title.
     */
    public String title;
    public RecyclerView recyclerView;
    /**
     * Starts true; when false, clicks and focus on the anchor open nothing.
     */
    public boolean enabled;
    public SearchView searchView;
    public final View anchor;
    public MenuItem selectedItem;
    public PopupWindow popupWindow;
    public ProgressView progressView;
    /**
     * Set by collapseSearch and cleared by setItems; while it is true, updateProgress shows the
     * spinner instead of the list.
     */
    public boolean loading;
    public final Handler handler;
    public AlertDialog dialog;
    public BottomSheetDialog bottomDialog;
    /**
     * setItems replaces this reference, while the adapter gets a copy; the dismiss handlers refill
     * the adapter from this list.
     */
    public ArrayList items;
    public Toolbar toolbar;
    public final int mode;
    public final Context context;
    public final ItemAdapter adapter;

    public MenuPicker(Context context, int mode, View anchor, MenuPickerListener listener) {
        this.enabled = true;
        this.context = context;
        // new Handler() binds to the constructing thread's looper, so the picker must be built on
        // a thread that has one, normally the main thread.
        this.handler = new Handler();
        this.mode = mode;
        this.anchor = anchor;
        anchor.setOnClickListener(this);
        anchor.setLongClickable(false);
        // With focus turned off, a tap on the anchor goes straight to onClick instead of first
        // moving focus.
        anchor.setFocusable(false);
        anchor.setFocusableInTouchMode(false);
        anchor.setOnFocusChangeListener(this);
        if (anchor instanceof TextView) {
            ((TextView) anchor).setCursorVisible(false);
            // The touch is handled with input type 0 (TYPE_NULL), so the field does not act as
            // editable text; the original type is restored before returning the view's own result.
            anchor.setOnTouchListener((v, event) -> {
                TextView view = (TextView) this.anchor;
                int inputType = view.getInputType();
                view.setInputType(InputType.TYPE_NULL);
                boolean superResult = this.anchor.onTouchEvent(event);
                view.setInputType(inputType);
                return superResult;
            });
        }
        this.listener = listener;
        ArrayList list = new ArrayList<>();
        this.items = list;
        // The adapter is built once around the initial empty list; later setItems calls swap its
        // contents, not the adapter.
        adapter = new ItemAdapter(this, context, list, 1);
    }

    /**
     * Closes only the first open form it finds, checking the dialog, sheet, window and then popup
     * menu, and clears that field. The popup menu is dismissed whenever its field is set, because
     * it has no showing check here.
     */
    public final void dismissAll() {
        AlertDialog alert = this.dialog;
        if (alert != null && alert.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
            return;
        }
        BottomSheetDialog bottom = this.bottomDialog;
        if (bottom != null && bottom.isShowing()) {
            this.bottomDialog.dismiss();
            this.bottomDialog = null;
            return;
        }
        PopupWindow window = this.popupWindow;
        if (window != null && window.isShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
            return;
        }
        PopupMenu popup = this.menuPopup;
        if (popup != null) {
            popup.dismiss();
            this.menuPopup = null;
        }
    }

    /**
     * Hides the soft keyboard for the anchor, then calls JobFormatter.focusView on the anchor 200
     * ms later through the handler, after the current event has finished.
     */
    public final void hideKeyboard() {
        JobFormatter.hideKeyboard(this.anchor);
        this.handler.postDelayed(() -> JobFormatter.focusView(this.anchor), 200L);
    }

    /**
     * A dialog, sheet or window whose field was never cleared but is closed counts as not showing;
     * the popup menu counts as showing by presence alone.
     */
    public final boolean isAnyShowing() {
        AlertDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        BottomSheetDialog bottom = this.bottomDialog;
        if (bottom != null && bottom.isShowing()) {
            return true;
        }
        PopupWindow window = this.popupWindow;
        if (window != null && window.isShowing()) {
            return true;
        }
        return this.menuPopup != null;
    }

    /**
     * Enters the loading state once; repeat calls while loading do nothing. When show calls it, no
     * form exists yet, so only the flag is set, and the new form's updateProgress call then shows
     * the spinner.
     */
    public final void collapseSearch() {
        if (!this.loading) {
            this.loading = true;
            if (isAnyShowing()) {
                updateProgress();
                SearchView search = this.searchView;
                if (search != null) {
                    search.setIconified(true);
                    this.searchView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The choice is stored before the listener runs, so the listener can read selectedItem; the
     * anchor text is updated afterwards.
     */
    public final void selectItem(MenuItem item) {
        this.selectedItem = item;
        MenuPickerListener listener = this.listener;
        if (listener != null) {
            listener.onItemSelected(this, this.anchor, item);
        }
        updateTitle();
    }

    /**
     * The cast means callers must pass an ArrayList or get a ClassCastException. Loading is
     * cleared, the list is kept by reference and the adapter gets a copy; with a form open,
     * updateProgress then shows the list or the no-items message.
     */
    public final void setItems(List items) {
        this.loading = false;
        ArrayList arrayList = (ArrayList) items;
        this.items = arrayList;
        this.adapter.clearItems();
        this.adapter.addItems(new ArrayList<>(items));
        if (isAnyShowing()) {
            updateProgress();
            // With an empty list the search view keeps whatever visibility it has.
            if (this.searchView != null && !this.items.isEmpty()) {
                this.searchView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Besides the anchor's clickability, the flag also gates onClick and onFocusChange.
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
        this.anchor.setClickable(value);
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        return false;
    }

    /**
     * Inflates the resource into a detached MenuBuilder and keeps only the visible items, in menu
     * order.
     */
    public final void inflateMenu(int menuRes) {
        Context ctx = this.context;
        MenuBuilder menu = new MenuBuilder(ctx);
        new MenuInflater(ctx).inflate(menuRes, menu);
        ArrayList list = new ArrayList<>();
        for (int i2 = 0; i2 < menu.size(); i2++) {
            if (menu.getItem(i2).isVisible()) {
                list.add(menu.getItem(i2));
            }
        }
        setItems(list);
    }

    /**
     * Unlike inflateMenu, this copies every item, hidden ones included.
     */
    public final void setMenu(android.view.Menu menu) {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            list.add(menu.getItem(i));
        }
        setItems(list);
    }

    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    public final void selectAt(int index, boolean select) {
        setSelectedItem((MenuItem) this.items.get(index), select);
    }

    /**
     * With select false, the item is stored and shown on the anchor without notifying the
     * listener.
     */
    public final void setSelectedItem(MenuItem item, boolean select) {
        if (select) {
            selectItem(item);
            return;
        }
        this.selectedItem = item;
        updateTitle();
    }

    /**
     * Returns the first item with the id and selects it, so the listener is notified; duplicate
     * ids resolve to the earliest. With no match it returns null and leaves the selection
     * unchanged.
     */
    public final MenuItem findItemById(int id) {
        MenuItem item = (MenuItem) this.items.stream().filter(o -> ((MenuItem) o).getItemId() == id).findFirst().orElse(null);
        if (item != null) {
            selectItem(item);
        }
        return item;
    }

    /**
     * Has three states: while loading it shows the spinner and hides the content; with no items it
     * shows the no-items message without an action button; otherwise it hides the whole progress
     * view so the list shows. It does nothing until a form has set progressView.
     */
    public final void updateProgress() {
        ProgressView view = this.progressView;
        if (view != null) {
            if (this.loading) {
                view.setVisibility(View.VISIBLE);
                view.startLoading();
                view.contentLayout.setVisibility(View.GONE);
                return;
            }
            if (this.items.isEmpty()) {
                this.progressView.showMessage(this.context.getString(R.string.no_items));
                this.progressView.hideLoading();
                this.progressView.actionButton.setVisibility(View.GONE);
                return;
            }
            ProgressView view1 = this.progressView;
            view1.setVisibility(View.GONE);
            view1.hideLoading();
            view1.contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        // A tap while a form is open closes it, so the anchor works as a toggle.
        if (isAnyShowing()) {
            dismissAll();
            return;
        }
        if (this.enabled) {
            if (view instanceof EditText) {
                if (view.hasFocus()) {
                    show();
                    return;
                }
                // A focusable EditText without focus only takes focus here, and onFocusChange then
                // opens the picker.
                if (view.isFocusable()) {
                    this.anchor.requestFocus();
                    return;
                }
                show();
                return;
            }
            show();
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && this.enabled) {
            show();
        }
    }

    public final void show() {
        hideKeyboard();
        MenuPickerListener listener = this.listener;
        // If the listener's onShowRequested returns true, it has taken over and nothing else is
        // shown.
        if (listener == null || !listener.onShowRequested(this)) {
            // An empty list starts the loading state, so the form opens with the spinner.
            if (this.items.isEmpty()) {
                collapseSearch();
            }
            // A second show while a form is open closes it instead of stacking another one.
            if (isAnyShowing()) {
                dismissAll();
                return;
            }
            // 0: dialog, 1: bottom sheet, 4: popup menu, 2 and 3: dropdown window
            int currentMode = this.mode;
            if (currentMode == 0) {
                showDialog();
                return;
            }
            if (currentMode == 1) {
                Context ctx = this.context;
                BottomSheetDialog bottomSheet = new BottomSheetDialog(ctx);
                bottomSheet.setContentView(R.layout.sheet_menu_picker);
                bottomSheet.setOnDismissListener(new DismissRefreshListener(this, 1));
                // Each view in the sheet is looked up and null-checked, so a layout lacking one of
                // them still opens.
                RecyclerView view = (RecyclerView) bottomSheet.findViewById(R.id.recycler_view);
                this.recyclerView = view;
                if (view != null) {
                    view.setLayoutManager(new LinearLayoutManager(this.context));
                    this.recyclerView.setAdapter(this.adapter);
                }
                this.progressView = (ProgressView) bottomSheet.findViewById(R.id.progress_view);
                if (this.progressView != null) {
                    updateProgress();
                }
                SearchView view1 = (SearchView) bottomSheet.findViewById(R.id.search_view);
                this.searchView = view1;
                if (view1 != null) {
                    view1.setOnQueryTextListener(this);
                    this.searchView.setQueryHint(this.context.getString(R.string.search_hint));
                    if (!TextUtils.isEmpty(null)) {
                        this.searchView.setQueryHint(null);
                    }
                    this.searchView.setVisibility(View.GONE);
                }
                Toolbar bar = (Toolbar) bottomSheet.findViewById(R.id.toolbar);
                this.toolbar = bar;
                View anchorView = this.anchor;
                if (bar != null) {
                    bar.setNavigationOnClickListener(new ClickDismissListener(this, 1));
                    String text = this.title;
                    if (text != null) {
                        bar.setTitle(text);
                    } else if (anchorView instanceof TextView) {
                        bar.setTitle(((TextView) anchorView).getHint());
                    }
                    // The toolbar gets a title but stays hidden; the sheet header below shows the
                    // same title with its own close button.
                    bar.setVisibility(View.GONE);
                }
                View view3 = bottomSheet.findViewById(R.id.sheet_header);
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                    TextView view4 = (AppCompatTextView) bottomSheet.findViewById(R.id.sheet_title);
                    if (view4 != null) {
                        String text = this.title;
                        if (text != null) {
                            view4.setText(text);
                        } else if (anchorView instanceof TextView) {
                            view4.setText(((TextView) anchorView).getHint());
                        }
                    }
                    View view5 = bottomSheet.findViewById(R.id.sheet_close);
                    if (view5 != null) {
                        view5.setOnClickListener(new DialogDismissListener(bottomSheet, 0));
                    }
                }
                bottomSheet.show();
                // Stored after show so that isAnyShowing and dismissAll can find it.
                this.bottomDialog = bottomSheet;
                return;
            }
            // Any failure while building the popup menu falls back to the dialog.
            if (currentMode == 4) {
                try {
                    showMenuPopup();
                    return;
                } catch (DropdownException e) {
                    showDialog();
                    return;
                }
            }
            // Modes other than 0 to 4 reach no branch, so show opens nothing for them.
            if (currentMode == 2 || currentMode == 3) {
                try {
                    showPopupWindow();
                } catch (DropdownException e) {
                    showDialog();
                }
            }
        }
    }

    /**
     * Unlike the sheet, this looks up views without null checks, so the layout must contain
     * recycler_view, progress_view, search_view and toolbar.
     */
    public final void showDialog() {
        Context ctx = this.context;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.sheet_menu_picker, null);
        builder.setView(view);
        builder.setOnDismissListener(new DismissRefreshListener(this, 0));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.adapter);
        this.progressView = (ProgressView) view.findViewById(R.id.progress_view);
        updateProgress();
        // builder.show creates and shows the dialog in one step; the search view and toolbar are
        // wired after it is already visible.
        this.dialog = builder.show();
        this.searchView = (SearchView) view.findViewById(R.id.search_view);
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setQueryHint(this.context.getString(R.string.search_hint));
        if (!TextUtils.isEmpty(null)) {
            this.searchView.setQueryHint(null);
        }
        this.searchView.setVisibility(View.GONE);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.toolbar.setNavigationOnClickListener(new ClickDismissListener(this, 0));
        String text = this.title;
        // The explicit title wins; otherwise the anchor's hint is used when the anchor is a
        // TextView.
        if (text != null) {
            this.toolbar.setTitle(text);
            return;
        }
        View anchorView = this.anchor;
        if (anchorView instanceof TextView) {
            this.toolbar.setTitle(((TextView) anchorView).getHint());
        }
    }

    /**
     * Does nothing outside mode 4. It builds a PopupMenu from the resource and appends each item
     * with its group, id, order and title. Any exception clears menuPopup and is rethrown as
     * DropdownException, which show turns into the dialog.
     */
    public final void showMenuPopup() throws DropdownException {
        try {
            if (this.mode == 4) {
                this.menuPopup = new PopupMenu(this.context, this.anchor);
                this.menuPopup.inflate(R.menu.menu_picker_popup);
                for (int i = 0; i < this.items.size(); i++) {
                    MenuItem item = (MenuItem) this.items.get(i);
                    this.menuPopup.getMenu().add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
                }
                PopupMenu popup = this.menuPopup;
                popup.setOnMenuItemClickListener(new MenuClickListener(this));
                popup.setOnDismissListener(new MenuClickListener(this));
                // A missing anchor throws, and the catch turns that into DropdownException.
                popup.show();
                return;
            }
            return;
        } catch (Exception e1) {
            this.menuPopup = null;
            throw new DropdownException(e1);
        }
    }

    /**
     * The labelled block sends a failure in either inflation or window setup to one exit, which
     * clears popupWindow and throws DropdownException for show to turn into the dialog.
     */
    public final void showPopupWindow() throws DropdownException {
        Context ctx = this.context;
        Exception cause;
        attempt: {
            View view;
            int currentMode;
            try {
                view = LayoutInflater.from(ctx).inflate(R.layout.popup_menu_picker, null);
                currentMode = this.mode;
            } catch (Exception error) {
                cause = error;
                break attempt;
            }
            View anchorView = this.anchor;
            try {
                // Mode 3 sizes the window to the anchor's current width with wrap_content height
                // (-2); before layout, getWidth returns 0. Mode 2 keeps the PopupWindow default
                // size.
                if (currentMode == 3) {
                    int width = anchorView.getWidth();
                    this.popupWindow = new PopupWindow(view, width, -2, true);
                } else {
                    this.popupWindow = new PopupWindow(ctx);
                    this.popupWindow.setContentView(view);
                }
                this.popupWindow.setOutsideTouchable(true);
                this.popupWindow.setFocusable(true);
                // Closing the window by any path refills the list from items, as the dialog and sheet do.
                this.popupWindow.setOnDismissListener(() -> {
                    this.adapter.clearItems();
                    this.adapter.addItems(new ArrayList<>(this.items));
                    this.hideKeyboard();
                });
                this.popupWindow.setBackgroundDrawable(new ColorDrawable(ctx.getColor(R.color.popup_background)));
                // The elevation is 2 dp converted to pixels for the display density; for example,
                // density 3.0 gives 6 px.
                this.popupWindow.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, ctx.getResources().getDisplayMetrics()));
                RecyclerView view2 = (RecyclerView) view.findViewById(R.id.recycler_view);
                this.recyclerView = view2;
                if (view2 != null) {
                    view2.setMinimumHeight(0);
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                    this.recyclerView.setAdapter(this.adapter);
                }
                this.progressView = (ProgressView) view.findViewById(R.id.progress_view);
                if (this.progressView != null) {
                    updateProgress();
                }
                // The window opens below the anchor, and it is stored before this call so
                // dismissAll can close it.
                this.popupWindow.showAsDropDown(anchorView);
                return;
            } catch (Exception error) {
                cause = error;
            }
        }
        this.popupWindow = null;
        throw new DropdownException(cause);
    }

    /**
     * Acts only with showTitle set and a TextView anchor; a null selection clears the text.
     */
    public final void updateTitle() {
        if (this.showTitle) {
            View view = this.anchor;
            if (view instanceof TextView) {
                MenuItem item = this.selectedItem;
                if (item != null) {
                    ((TextView) view).setText(item.getTitle());
                    return;
                }
                ((TextView) view).setText(null);
            }
        }
    }
}
