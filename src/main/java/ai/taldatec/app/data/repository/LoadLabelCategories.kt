/*
 * Reads label categories from the local source with the flag fixed to true and converts each entry
 * to its core model.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.core.model.label.LabelCategory
import java.util.stream.Collectors

internal suspend fun DataRepositoryImpl.loadLabelCategories(): List<LabelCategory> {
    return localDataSource.getLabelCategories(true).stream()
        .map { it.getAsCoreModel() }
        .collect(Collectors.toList())
}
