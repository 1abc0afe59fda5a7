package app.importsheet

class DownloadTemplateContinuation(
    private val fragment: RecipientSelectionSheet
) : suspend () -> Any? {
    /**
     * Returns the raw repository result for ApiResultHandler to map.
     */
    override suspend fun invoke(): Any? {
        return fragment.remoteRepository.value.downloadRecipientsTemplate(fragment.requireContext())
    }
}
