/*
 * Reads action types from the local source, passing the isPrimaryDataSource() result, and converts
 * each entry to its core model.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.core.model.action.ActionType
import java.util.stream.Collectors

internal suspend fun DataRepositoryImpl.loadActionTypes(): List<ActionType> {
    return localDataSource.getActionTypes(isPrimaryDataSource()).stream()
        .map { it.getAsCoreModel() }
        .collect(Collectors.toList())
}
