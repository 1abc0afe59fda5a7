/*
 * Builds the card for one attachment. The root layout is inflated before the holder exists, and
 * each child view is looked up by id. The init block then fills in the name, the size and either a
 * preview or a type icon, and sets the card to half the screen width. The remove button only
 * forwards to removeListener, which the owner assigns after construction. A tap on the item turns
 * the attachment into a URI, picks a MIME type and offers the system chooser. Both init and
 * onItemClicked do nothing when the item or its attachment is null.
 */
package app.data.picker

import ai.taldatec.app.R
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBindings
import app.ui.binding.AttachmentCardBinding
import app.ui.input.EventViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import java.io.File

class AttachmentViewHolder(
    context: Context,
    val item: AttachmentItem?
) : EventViewHolder(context, inflateRoot(context), 0, true) {

    /**
     * These initializers run after the superclass constructor, so itemView is already the inflated
     * root; any id absent from the layout makes construction throw.
     */
    val typeIcon: AppCompatImageView = findRequiredView(itemView, R.id.attachment_type_icon)
    val nameText: MaterialTextView = findRequiredView(itemView, R.id.attachment_name_text)
    val playButton: MaterialButton = findRequiredView(itemView, R.id.attachment_play_button)
    val removeButton: MaterialButton = findRequiredView(itemView, R.id.attachment_remove_button)
    val sizeText: MaterialTextView = findRequiredView(itemView, R.id.attachment_size_text)
    val previewImage: AppCompatImageView = findRequiredView(itemView, R.id.attachment_preview_image)
    val card: MaterialCardView = findRequiredView(itemView, R.id.card)

    val binding = AttachmentCardBinding(
        root = itemView as FrameLayout,
        typeIcon = typeIcon,
        nameText = nameText,
        playButton = playButton,
        removeButton = removeButton,
        sizeText = sizeText,
        previewImage = previewImage,
        card = card
    )

    var removeListener: ActionItemRemover? = null

    init {
        val attachment = item?.attachment

        if (attachment != null) {

            // INITIAL UI STATE
            nameText.text = attachment.getName()
            // Sizes of 1004 or more are divided by 1000 and shown as MB, and smaller ones as KB;
            // for an integer size, 2500 becomes "2 MB" while 1003 stays "1003 KB".
            sizeText.text = if (attachment.getSize() >= 1004) {
                "${attachment.getSize() / 1000} MB"
            } else {
                "${attachment.getSize()} KB"
            }

            if (attachment.isImage() || attachment.isVideo()) {

                // LOAD PREVIEW
                Glide.with(this.context)
                    .load(attachment.uri)
                    .into(previewImage)

                // SHOW IMAGE
                typeIcon.visibility = View.GONE
                previewImage.visibility = View.VISIBLE

                // The play button depends on the MIME type alone, so a video with a null or
                // non-video MIME type shows no play button.
                playButton.visibility =
                    if (attachment.mimeType?.startsWith("video/") == true) View.VISIBLE else View.GONE

            } else {

                typeIcon.visibility = View.VISIBLE
                previewImage.visibility = View.GONE
                playButton.visibility = View.GONE

                // With no else branch, an attachment that matches none of these keeps whatever
                // drawable the layout gives the icon.
                when {
                    attachment.isAudio() ->
                        typeIcon.setImageResource(R.drawable.ic_attachment_audio)

                    attachment.isVideo() ->
                        typeIcon.setImageResource(R.drawable.ic_attachment_video)

                    attachment.isPdf() ->
                        typeIcon.setImageResource(R.drawable.ic_attachment_pdf)

                    attachment.isDocument() ->
                        typeIcon.setImageResource(R.drawable.ic_attachment_document)
                }
            }
        }

        // SCREEN-WIDTH AWARE SIZING
        val width =
            Resources.getSystem().displayMetrics.widthPixels / 2 -
                    Resources.getSystem().displayMetrics.run {
                        // Subtracts 36 dp, converted with the system display metrics; on a
                        // 1080-pixel-wide screen at density 3.0 the card gets 540 - 108 = 432
                        // pixels.
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            18 + 18f,
                            this
                        ).toInt()
                    }

        card.layoutParams.width = width

        // The listener is read at click time, so assigning removeListener later still takes
        // effect; while it is null the click does nothing.
        removeButton.setOnClickListener { v -> removeListener?.invoke(this, v) }
    }

    /**
     * Opens the attachment with an external app.
     */
    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        val holder = item

        if (holder != null) {
            val attachment = holder.attachment

            if (attachment != null) {
                val context = this.context

                // A stored URI string takes precedence over filePath. A path is exposed through
                // the app's FileProvider authority, and a path to a missing file stops here with a
                // toast.
                val fileUri: Uri? = when {
                    !attachment.uri.isNullOrBlank() -> Uri.parse(attachment.uri)
                    !attachment.filePath.isNullOrBlank() -> {
                        val file = File(attachment.filePath)
                        if (file.exists()) {
                            FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.fileprovider",
                                file
                            )
                        } else {
                            Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    else -> null
                }

                if (fileUri == null) {
                    Toast.makeText(context, "No file to open", Toast.LENGTH_SHORT).show()
                    return
                }

                val mimeType =
                    attachment.mimeType?.ifBlank { null }
                        ?: context.contentResolver.getType(fileUri)
                        ?: "*/*"

                // The read grant applies to the data URI and the clip data, so the app picked in
                // the chooser can read a content URI it has no other access to.
                val openIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(fileUri, mimeType)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    clipData = ClipData.newUri(context.contentResolver, "attachment", fileUri)
                }

                // OPEN WITH CHOOSER
                try {
                    context.startActivity(Intent.createChooser(openIntent, "Open with"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {

        /**
         * Inflated with a null parent because the holder does not exist yet; the layout root must
         * be a FrameLayout or the cast throws.
         */
        private fun inflateRoot(context: Context): FrameLayout {
            return LayoutInflater.from(context)
                .inflate(R.layout.item_attachment, null, false) as FrameLayout
        }
    }

    private fun <T : View> findRequiredView(
        view: View,
        resId: Int
    ): T {
        // Searches the descendants of view for resId and, instead of returning null, throws an
        // exception that names the missing resource.
        return ViewBindings.findChildViewById<T>(view, resId)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(resId)}"
            )
    }
}
