/*
 * Reads an imported file off the main thread, then stores its spec and result and refreshes the
 * preview list, buttons and summary. On failure it empties the list, shows the empty state and
 * displays an error message dialog.
 */
package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.app.ui.components.recipientpicker.importsheet.data.ImportTransformer
import android.net.Uri
import androidx.core.view.isVisible
import app.dialog.DialogHelper
import app.errors.ImportException
import app.views.CheckedViews
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecipientSelectionSheet.loadImport(uri: Uri) {
    runCatching {
        val spec = buildImportSpec()
        // The spec is stored only once the read below succeeds.
        // The file is read off the main thread; the rest of the block resumes on the caller's
        // context to touch views.
        val result = withContext(Dispatchers.IO) { readImportResult(uri, spec) }
        importSpec = spec
        importResult = result
        // Recipients are built from the result's ok entries and the channel id.
        visibleGroups = ImportTransformer.toRecipients(channel.id, spec, result.ok)
        binding!!.progressButton.setViewsEnabledAndVisibleVarargs(false)
        val rows = buildPreviewRows(result, spec)
        binding!!.bucketBinding.progressView.hide()
        previewRows = rows
        val adapter = rowAdapter
        adapter.items.clear()
        adapter.items.addAll(rows)
        adapter.notifyDataSetChanged()
        // Exactly one of the action button and the empty view is shown, depending on whether any
        // preview rows exist.
        binding!!.bucketBinding.actionButton.isVisible = rows.isNotEmpty()
        binding!!.bucketBinding.emptyView.isVisible = rows.isEmpty()
        bindButtonTexts()
        updateSummary()
        CheckedViews.setChecked(binding!!.summaryCard, true)
        updateNeedAttentionLabel()
    }.onFailure {
        // Cancellation is rethrown so the coroutine stops instead of clearing the list and showing
        // an error dialog.
        if (it is CancellationException) throw it
        rowAdapter.items.clear()
        rowAdapter.notifyDataSetChanged()
        binding!!.bucketBinding.actionButton.isVisible = false
        binding!!.progressButton.setViewsEnabledAndVisibleVarargs(false)
        binding!!.bucketBinding.progressView.hide()
        binding!!.bucketBinding.emptyView.isVisible = true
        // An ImportException supplies a string resource and format args; other errors use their
        // own message, or a generic corrupted-file string if it is null.
        val message = when (it) {
            is ImportException -> requireContext().getString(it.resId, *it.args)
            else -> it.message ?: requireContext().getString(R.string.ctt_error_parse_corrupted_file)
        }
        DialogHelper.showMessage(requireContext(), message, 0, binding!!.flipper)
    }
}
