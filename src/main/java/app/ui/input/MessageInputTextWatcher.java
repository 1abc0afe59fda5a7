/*
 * Watches a MessageInputEditText, with behaviour chosen by mode. A mode 0 watcher acts once: after
 * the first edit it registers a mode 2 and a mode 1 watcher on the same field and removes itself.
 * Mode 2 reacts in onTextChanged, clearing the layout prefix and firing the field's change
 * callback. Mode 1 hands the finished Editable to the field in afterTextChanged. All other
 * callbacks and the private helpers do nothing.
 */
package app.ui.input;

import ai.taldatec.app.libs.design.kotlin.MessageInputEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class MessageInputTextWatcher implements TextWatcher {
    // 0 installs the other two watchers after the first edit, 1 forwards edits to the field, 2 reacts to text changes
    public final int mode;
    public final MessageInputEditText editText;

    public MessageInputTextWatcher(MessageInputEditText editText, int mode) {
        this.mode = mode;
        this.editText = editText;
    }

    private void onInputCheck(int start, int before, int target, CharSequence charSequence) {
    }

    private void onSelectCheck(int start, int before, int target, CharSequence charSequence) {
    }

    private void onEditCheck(int start, int before, int target, CharSequence charSequence) {
    }

    private void onTextCheck(int start, int before, int target, CharSequence charSequence) {
    }

    private void onBeforeCheck(int start, int before, int target, CharSequence charSequence) {
    }

    private void onAfterChangedInternal(Editable text) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int desc) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int target) {
        switch (mode) {
            case 0:
            case 1:
                break;
            default:
                // Only a non-empty field clears the prefix of its TextInputLayout, so an empty
                // field keeps its prefix; the change callback runs in both cases if one is set.
                MessageInputEditText currentInputEditText = editText;
                CharSequence elapsedTime = currentInputEditText.getText();
                if (elapsedTime != null && elapsedTime.length() != 0) {
                    TextInputLayout textInputLayout = MessageInputEditText.getInputLayoutOf(currentInputEditText);
                    if (textInputLayout != null) {
                        textInputLayout.setPrefixText(null);
                    }
                }
                Function0<Unit> onTextChangedListener = currentInputEditText.getOnTextChanged();
                if (onTextChangedListener != null) {
                    onTextChangedListener.invoke();
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
        switch (mode) {
            // Because the watcher removes itself inside its own callback, this setup happens only
            // on the first edit, and later edits reach only the two watchers it added.
            case 0: {
                MessageInputEditText editText = this.editText;
                editText.addTextChangedListener(new MessageInputTextWatcher(editText, 2));
                editText.addTextChangedListener(new MessageInputTextWatcher(editText, 1));
                editText.removeTextChangedListener(this);
                break;
            }
            case 1:
                // Runs after each change, so the field always gets the settled content of the
                // edit.
                this.editText.handleTextChanged(text);
                break;
            default:
                break;
        }
    }
}
