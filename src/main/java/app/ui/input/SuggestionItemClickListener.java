package app.ui.input;

import ai.taldatec.app.libs.design.kotlin.MessageInputEditText;

import app.mention.MentionMatch;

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
        MentionMatch match;

        match = editText.findMentionRange(editText.getText());
        // Text changes only when a mention range exists and onMentionSelected returns true; a null
        // callback leaves the text as it is.
        if (match != null) {
            String mentionName = parent.getAdapter().getItem(position).toString();
            if (editText.onMentionSelected != null && (Boolean) editText.onMentionSelected.invoke(mentionName)) {
                Editable editable = editText.getText();
                if (editable != null) {
                    editable.replace(match.start, match.end, mentionName);
                }
            }
        }
        // Dismissed on every click, even when nothing was inserted.
        if (editText.mentionPopup != null) {
            editText.mentionPopup.dismiss();
        }
    }
}
