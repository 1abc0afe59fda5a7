/*
 * Runs the recipients template download through ApiResultHandler and hands the mapped outcome to
 * the sheet's action flow through emit.
 */
package app.importsheet

import app.ui.errors.ApiResultHandler
import kotlinx.coroutines.CoroutineScope

class CollectFlowContinuation(
        private val fragment: RecipientSelectionSheet
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ApiResultHandler.callAndMapResult(fragment.actionFlow::emit, DownloadTemplateContinuation(fragment))
    }
}
