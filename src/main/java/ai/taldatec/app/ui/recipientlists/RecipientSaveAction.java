/*
 * Two-argument Kotlin callback that turns a name and a channel type into a Recipient and saves it
 * through the activity's RecipientListsViewModel. The mode and the existing recipient are fixed at
 * construction, and the callback returns Unit in every case. A null or empty name saves nothing.
 * Mode 0 updates by the given recipient's id. Any other mode inserts a new recipient when none was
 * given and updates by id otherwise.
 */
package ai.taldatec.app.ui.recipientlists;

import ai.taldatec.core.model.channel.ChannelType;
import ai.taldatec.core.model.recipient.Recipient;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecipientSaveAction implements Function2 {
    public final int mode;
    public final Recipient recipient;
    public final RecipientListsActivity activity;

    public RecipientSaveAction(Recipient recipient, RecipientListsActivity activity, int mode) {
        this.mode = mode;
        this.recipient = recipient;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object name, Object channelType) {
        Unit unit = Unit.INSTANCE;
        RecipientListsActivity activity = this.activity;
        Recipient existing = this.recipient;
        // Mode 0 always updates; other modes insert when there is no existing recipient
        switch (mode) {
            // Mode 0 reads the id of the given recipient, so it expects a recipient to be set.
            case 0: {
                String text = (String) name;
                ChannelType type = (ChannelType) channelType;
                int index = RecipientListsActivity.DEFAULT_INDEX;
                if (text != null && text.length() != 0) {
                    // Only the id, the new name and the channel type id carry over. Every other
                    // field is null, the fixed value 1 or a fresh empty list, so nothing else from
                    // the existing recipient is kept.
                    Recipient recipient = new Recipient(existing.getId(), text, null, null, null, type != null ? Integer.valueOf(type.getId()) : null, 1, null, null, new ArrayList<>());
                    RecipientListsViewModel viewModel = activity.getViewModel();
                    viewModel.updateRecipientList(recipient);
                }
                return unit;
            }
            default: {
                String text = (String) name;
                ChannelType type = (ChannelType) channelType;
                int index = RecipientListsActivity.DEFAULT_INDEX;
                if (text != null && text.length() != 0) {
                    if (existing == null) {
                        // The new recipient gets a null id. For example, the name "Team" with no
                        // channel type gives a recipient whose id and channel type id are both
                        // null.
                        Recipient recipient = new Recipient(null, text, null, null, null, type != null ? Integer.valueOf(type.getId()) : null, 1, null, null, new ArrayList<>());
                        RecipientListsViewModel viewModel = activity.getViewModel();
                        viewModel.insertRecipientList(recipient);
                    } else {
                        Recipient recipient = new Recipient(existing.getId(), text, null, null, null, type != null ? Integer.valueOf(type.getId()) : null, 1, null, null, new ArrayList<>());
                        RecipientListsViewModel viewModel = activity.getViewModel();
                        viewModel.updateRecipientList(recipient);
                    }
                }
                return unit;
            }
        }
    }

}
