/*
 * Reads channel types from the local source, passing the isPrimaryDataSource() result, and
 * converts each entry to its core model.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.core.model.channel.ChannelType
import java.util.stream.Collectors

internal suspend fun DataRepositoryImpl.loadChannelTypes(): List<ChannelType> {
    return localDataSource.getChannelTypes(isPrimaryDataSource()).stream()
        .map { it.getAsCoreModel() }
        .collect(Collectors.toList())
}
