/*
 * Reads labels for an optional categoryId, which is passed unchanged even when null, and converts
 * each to its core model.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.core.model.label.Label
import java.util.stream.Collectors

internal suspend fun DataRepositoryImpl.loadLabels(categoryId: Long?): List<Label> {
    return localDataSource.getLabels(true, categoryId).stream()
        .map { it.getAsCoreModel() }
        .collect(Collectors.toList())
}
