/*
 * Handles a tap on a mention suggestion. When the field's text contains a mention range, the
 * tapped entry's text is offered to the field's onMentionSelected callback, and only a
 * Boolean.TRUE reply lets that name replace the range. The popup is dismissed after every tap,
 * whether or not anything was replaced.
 */
package app.ui.input;

import ai.taldatec.app.libs.design.kotlin.MessageInputEditText;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

public final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    public final MessageInputEditText editText;

    public SuggestionItemClickListener(MessageInputEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntRange match;

        match = editText.findMentionRange(editText.getText());
        if (match != null) {
            String mentionName = parent.getAdapter().getItem(position).toString();
            Function1<String, Object> onMentionSelected = editText.getOnMentionSelected();
            // A missing callback or any reply other than Boolean.TRUE, including null, leaves the
            // text unchanged.
            if (onMentionSelected != null && Boolean.TRUE.equals(onMentionSelected.invoke(mentionName))) {
                Editable editable = editText.getText();
                if (editable != null) {
                    // Replaces the characters from the range's first index to its last index with
                    // the adapter item's toString text.
                    editable.replace(match.getFirst(), match.getLast(), mentionName);
                }
            }
        }
        if (editText.getMentionPopup() != null) {
            editText.getMentionPopup().dismiss();
        }
    }
}
