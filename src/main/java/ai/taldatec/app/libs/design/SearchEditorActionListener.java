/*
 * Handles editor actions for an IconifiedEditText. Next moves focus to the view below, Search
 * hides the soft keyboard, and all other actions pass through unconsumed.
 */
package ai.taldatec.app.libs.design;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

        public final IconifiedEditText editText;

        public SearchEditorActionListener(IconifiedEditText editText) {
            this.editText = editText;
        }

        @Override
        
        public final boolean onEditorAction(TextView view, int actionId, KeyEvent key) {
            int mask = IconifiedEditText.DEFAULT_FLAGS;
            IconifiedEditText editText = this.editText;
            // Next moves focus downward. The event is consumed only when no view takes focus.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                View v = view.focusSearch(View.FOCUS_DOWN);
                if (v != null) {
                    // requestFocus returns true on success, so a successful move returns false and
                    // leaves the action to default handling.
                    return !v.requestFocus(View.FOCUS_FORWARD);
                }
                return false;
            }
            // Any action other than Next or Search returns false, so default handling applies.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return true;
        }
    }
