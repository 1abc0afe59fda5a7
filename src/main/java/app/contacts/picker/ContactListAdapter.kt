/*
 * Binds contact rows, giving each row the contact name, its number, an avatar and a selection
 * tick. The avatar style and which tick view to toggle come from KontactPickerConfig.item and are
 * captured once when the adapter is built, so later config changes need a new adapter. Rows are
 * read through the holder's adapter and its current adapter position rather than through the
 * position argument.
 */
package app.contacts.picker

import ai.taldatec.app.R
import Q.LetterDrawable
import Q.LetterDrawableBuilder
import app.contacts.util.hideView
import app.contacts.util.showView
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.ImageMode
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.MyContacts
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.SelectionTickView
import android.content.ContentUris
import android.graphics.Color
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Locale
import kontactpicker.KontactPickerConfig
import kotlin.random.Random

internal class ContactListAdapter(
    var items: ArrayList<MyContacts>?,
    val listener: ContactSelectionHandler
) :
    RecyclerView.Adapter<ContactViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_item, parent, false)
        return ContactViewHolder(this, itemView)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are shown.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val adapter = holder.adapter
        // The index comes from adapterPosition, which must be a valid index into items at bind
        // time.
        val item = adapter.items?.get(holder.adapterPosition)
        holder.nameView.text = item?.contactName

        // Item and number must be non-null here, or the !! throws; detail text is cleared
        // when the number is empty.
        if (item!!.contactNumber?.isNotEmpty()!!)
            holder.detailView.text = item.contactNumber
        else
            holder.detailView.text = ""

        when (adapter.imageMode) {
            ImageMode.None -> {
                Glide.with(holder.itemView.context)
                    .load(R.drawable.ic_contact_placeholder)
                    .into(holder.avatarView)
            }

            ImageMode.TextMode -> {
                val contactName = item.contactName ?: ""
                // Without a configured colour, a random one from the palette is used
                val textBgColor = KontactPickerConfig.item.textBgColor ?: run {
                    val colors = arrayOf(
                        "039BE5", "0F9D58", "4285F4", "FF5722", "DB4437", "689F38", "009688", "DB4437", "3F51B5",
                        "9C27B0", "4E342E", "F50057", "42A5F5", "009688", "9E9D24", "00C853", "BF360C", "37474F"
                    )
                    Color.parseColor("#" + colors[Random.nextInt(18)])
                }
                val letter = contactName.take(1).uppercase(Locale.ENGLISH)
                val builder = LetterDrawableBuilder()
                builder.width = 1024
                builder.height = 1024
                builder.bold = true
                builder.shape = OvalShape()
                builder.color = textBgColor
                builder.text = letter
                holder.avatarView.setImageDrawable(LetterDrawable(builder))
            }

            ImageMode.UserImageMode -> {
                val contactUri = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI,
                    item.contactId?.toLong() ?: 0L
                )
                val photoUri = Uri.withAppendedPath(contactUri, "photo")
                Glide.with(holder.itemView.context)
                    .load(photoUri)
                    .circleCrop()
                    .into(holder.avatarView)
            }

            else -> throw NoWhenBranchMatchedException()
        }

        // Only the view matching the configured tick style is shown or hidden; the other one is
        // left untouched.
        when (item.isSelected) {
            true -> when (adapter.selectionTickView) {
                SelectionTickView.SmallView -> holder.actionView.showView()
                SelectionTickView.LargeView -> holder.tickView.showView()
                else -> throw NoWhenBranchMatchedException()
            }

            false -> when (adapter.selectionTickView) {
                SelectionTickView.SmallView -> holder.actionView.hideView()
                SelectionTickView.LargeView -> holder.tickView.hideView()
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Read from the picker config at construction, so it stays fixed for the life of this adapter.
     */
    val imageMode = KontactPickerConfig.item.imageMode

    val selectionTickView = KontactPickerConfig.item.selectionTickView

}
