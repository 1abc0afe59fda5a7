/*
 * Converts one stored element to a core model by calling the toCoreModel helper that caseIndex
 * selects, first casting the element to that helper's entity or model type.
 */
package ai.taldatec.app.data.repository;

import ai.taldatec.app.data.local.entities.action.ActionTypeEntity;
import ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity;
import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity;
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity;
import ai.taldatec.app.data.local.models.BucketCategoryModel;
import ai.taldatec.app.data.local.models.LabelCategoryModel;
import ai.taldatec.app.data.local.models.LabelModel;

import functions.Callback;

// Maps one stored entity or model to its counterpart; caseIndex selects which kind.
public final class RepositoryMapper implements Callback {
    /**
     * Uses the same numbering as RepositoryFunction: 0 action types, 1 bucket categories, 2 bucket
     * messages, 3 channel types, 4 label categories, 5 labels, and any other value recipient
     * groups.
     */
    public final int caseIndex;

    public RepositoryMapper(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // An element of the wrong type for the chosen case fails the cast with ClassCastException
        // before any conversion happens.
        switch (this.caseIndex) {
            case 0:
                return DataRepositoryImpl$getActionsTypes$2.toCoreModel((ActionTypeEntity) obj);
            case 1:
                return DataRepositoryImpl$getBucketCategories$2.toCoreModel((BucketCategoryModel) obj);
            case 2:
                return DataRepositoryImpl$getBucketMessages$2.toCoreModel((BucketMessageEntity) obj);
            case 3:
                return DataRepositoryImpl$getChannelTypes$2.toCoreModel((ChannelTypeEntity) obj);
            case 4:
                return DataRepositoryImpl$getLabelCategories$2.toCoreModel((LabelCategoryModel) obj);
            case 5:
                return DataRepositoryImpl$getLabels$2.toCoreModel((LabelModel) obj);
            default:
                return DataRepositoryImpl$getRecipientGroups$2.toCoreModel((RecipientGroupEntity) obj);
        }
    }
}
