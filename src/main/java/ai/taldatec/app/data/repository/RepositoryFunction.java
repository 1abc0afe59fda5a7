/*
 * Turns a mapper callback into a java.util.function.Function whose apply hands the mapper and the
 * element to one of seven applyConverter helpers, chosen by caseIndex.
 */
package ai.taldatec.app.data.repository;

import java.util.function.Function;

import functions.Callback;

// Adapts a RepositoryMapper to java.util.function.Function; caseIndex selects the target kind.
public final class RepositoryFunction implements Function {
    /**
     * Indexes 0 to 5 each pick a specific helper; any other value, negative ones included, falls
     * through to the recipient-groups helper.
     */
    public final int caseIndex;
    /**
     * Although typed Callback, it is cast to RepositoryMapper in every branch, so any other
     * callback fails with ClassCastException when apply runs.
     */
    public final Callback mapper;

    public RepositoryFunction(Callback callback, int i) {
        this.caseIndex = i;
        this.mapper = callback;
    }

    @Override
    public final Object apply(Object obj) {
        // The branch order matches RepositoryMapper's, so equal indexes pick the same repository
        // method in both classes.
        switch (this.caseIndex) {
            case 0:
                return DataRepositoryImpl$getActionsTypes$2.applyConverter((RepositoryMapper) this.mapper, obj);
            case 1:
                return DataRepositoryImpl$getBucketCategories$2.applyConverter((RepositoryMapper) this.mapper, obj);
            case 2:
                return DataRepositoryImpl$getBucketMessages$2.applyConverter((RepositoryMapper) this.mapper, obj);
            case 3:
                return DataRepositoryImpl$getChannelTypes$2.applyConverter((RepositoryMapper) this.mapper, obj);
            case 4:
                return DataRepositoryImpl$getLabelCategories$2.applyConverter((RepositoryMapper) this.mapper, obj);
            case 5:
                return DataRepositoryImpl$getLabels$2.applyConverter((RepositoryMapper) this.mapper, obj);
            default:
                return DataRepositoryImpl$getRecipientGroups$2.applyConverter((RepositoryMapper) this.mapper, obj);
        }
    }
}
