package ai.taldatec.app.data.remote.utils

import ai.taldatec.app.data.remote.api.utils.ApiCode
import ai.taldatec.app.data.remote.api.utils.ApiDownload
import ai.taldatec.app.data.remote.api.utils.ApiResponse
import ai.taldatec.app.data.utils.intent.Broadcast
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.GsonBuilder
import java.io.File
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Runs a call to the server and turns its outcome into an ApiResult: a 2xx reply into Success, any
 * other reply into ApiError (with the code, message and field errors of the error body), an
 * IOException into NetworkError and anything else into UnknownError.
 */
object ApiCall {

    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    /**
     * For bare bodies (core data, resources): every 2xx reply is a success.
     */
    suspend fun <T> apiCall(call: suspend () -> Response<T>): ApiResult<T> = guarded {
        val response = call()
        if (response.isSuccessful) ApiResult.Success(response.body()) else errorOf(response)
    }

    /**
     * For replies wrapped in ApiResponse: a 2xx reply whose success flag is false is an ApiError.
     */
    suspend fun <T> safeApiCall(call: suspend () -> Response<ApiResponse<T>>): ApiResult<T> = guarded {
        val response = call()
        val body = response.body()
        when {
            !response.isSuccessful || body == null -> errorOf(response)
            body.success -> ApiResult.Success(body.data, body.message)
            else -> ApiResult.ApiError(response.code(), body.code, body.message, body.errors)
        }
    }

    /**
     * As safeApiCall, for calls made with the user's token: when the server refuses the token
     * (one of ApiCode.authErrorCodes), the app is told through Broadcast.AUTHENTICATION_ERROR.
     */
    suspend fun <T> safeApiCall(
        context: Context,
        call: suspend () -> Response<ApiResponse<T>>
    ): ApiResult<T> {
        val result = safeApiCall(call)
        if (result is ApiResult.ApiError && result.apiCode in ApiCode.authErrorCodes) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(Broadcast.AUTHENTICATION_ERROR))
        }
        return result
    }

    /**
     * Saves a downloaded file under fileName: in the public Downloads (Android 10 and later), else
     * in the app's own download folder, shared through the app's FileProvider.
     */
    suspend fun safeDownloadCall(
        context: Context,
        fileName: String,
        mimeType: String,
        call: suspend () -> Response<ResponseBody>
    ): ApiResult<ApiDownload> = guarded {
        val response = call()
        val body = response.body()
        if (!response.isSuccessful || body == null) errorOf(response)
        else ApiResult.Success(withContext(Dispatchers.IO) { save(context, body, fileName, mimeType) })
    }

    private fun save(context: Context, body: ResponseBody, fileName: String, mimeType: String): ApiDownload =
        body.use {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                    put(MediaStore.Downloads.MIME_TYPE, mimeType)
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                    ?: throw IOException("Cannot create $fileName in Downloads")
                (resolver.openOutputStream(uri) ?: throw IOException("Cannot write $uri"))
                    .use { out -> body.byteStream().copyTo(out) }
                ApiDownload(uri, mimeType, fileName, true)
            } else {
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
                val file = File(dir, fileName)
                file.outputStream().use { out -> body.byteStream().copyTo(out) }
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                ApiDownload(uri, mimeType, fileName, false)
            }
        }

    private fun errorOf(response: Response<*>): ApiResult.ApiError {
        val body = try {
            response.errorBody()?.string()?.let { gson.fromJson(it, ApiResponse::class.java) }
        } catch (e: Exception) {
            null
        }
        return ApiResult.ApiError(response.code(), body?.code, body?.message ?: response.message(), body?.errors)
    }

    private inline fun <T> guarded(block: () -> ApiResult<T>): ApiResult<T> = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        ApiResult.NetworkError(e)
    } catch (e: Exception) {
        ApiResult.UnknownError(e)
    }
}
