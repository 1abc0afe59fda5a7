package ai.taldatec.app.data.remote.utils

import ai.taldatec.app.data.remote.api.utils.ApiFieldError
import java.io.IOException

/**
 * Representa el resultado de una operación proveniente de la capa de datos
 * remotos, modelando de forma explícita los posibles estados de una solicitud
 * de red.
 *
 * - [Success]: Indica que la operación se completó correctamente y trae consigo
 *   el contenido junto a un mensaje opcional.
 *
 * - [ApiError]: Representa un error entregado por el servicio remoto. Incluye el
 *   código HTTP, un identificador interno si está disponible, un mensaje
 *   y, opcionalmente, detalles de validación por campo.
 *
 * - [NetworkError]: Representa un fallo de entrada/salida ([IOException]).
 *
 * - [UnknownError]: Cubre cualquier otra excepción.
 */
sealed class ApiResult<out T> {

    /**
     * Data is nullable, so callers must handle null even on success.
     */
    data class Success<T>(
        val data: T?,
        val message: String? = null
    ) : ApiResult<T>()

    /**
     * With T declared out, a Nothing-typed error can be assigned to an ApiResult of any type.
     */
    data class ApiError(
        val httpCode: Int,
        val apiCode: String?,
        val message: String?,
        val fieldErrors: List<ApiFieldError>? = null
    ) : ApiResult<Nothing>()

    data class NetworkError(
        val exception: IOException
    ) : ApiResult<Nothing>()

    /**
     * Covers any Throwable that is not an IOException.
     */
    data class UnknownError(
        val exception: Throwable
    ) : ApiResult<Nothing>()
}
