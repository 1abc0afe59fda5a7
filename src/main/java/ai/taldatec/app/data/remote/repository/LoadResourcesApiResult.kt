/*
 * Passes the remote data source's coreResource Retrofit response straight through, unwrapped.
 */
package ai.taldatec.app.data.remote.repository

import ai.taldatec.core.seed.resources.Resources

import retrofit2.Response

suspend fun RemoteRepositoryImpl.loadResourcesApiResult(): Response<Resources> =
    remoteDataSource.coreResource()
