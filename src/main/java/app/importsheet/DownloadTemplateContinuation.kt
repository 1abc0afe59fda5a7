/*
 * Suspending supplier that asks the remote repository to download the recipients template with the
 * sheet's context and returns its ApiResult unchanged.
 */
package app.importsheet

import ai.taldatec.app.data.remote.api.utils.ApiDownload
import ai.taldatec.app.data.remote.utils.ApiResult

class DownloadTemplateContinuation(
    private val fragment: RecipientSelectionSheet
) : suspend () -> ApiResult<ApiDownload> {
    override suspend fun invoke(): ApiResult<ApiDownload> {
        return fragment.remoteRepository.value.downloadRecipientsTemplate(fragment.requireContext())
    }
}
