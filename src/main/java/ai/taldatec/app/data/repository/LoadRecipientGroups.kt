/*
 * Reads recipient groups from the local source, passing the isPrimaryDataSource() result, and
 * converts each entry into its core model.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.core.model.recipient.RecipientGroup
import java.util.stream.Collectors

internal suspend fun DataRepositoryImpl.loadRecipientGroups(): List<RecipientGroup> {
    return localDataSource.getRecipientGroups(isPrimaryDataSource()).stream()
        .map { it.getAsCoreModel() }
        .collect(Collectors.toList())
}
