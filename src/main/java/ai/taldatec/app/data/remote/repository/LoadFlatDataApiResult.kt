/*
 * Passes the remote data source's coreData Retrofit response straight through.
 */
package ai.taldatec.app.data.remote.repository

import ai.taldatec.core.seed.data.Data

import retrofit2.Response

suspend fun RemoteRepositoryImpl.loadFlatDataApiResult(): Response<Data> = remoteDataSource.coreData()
