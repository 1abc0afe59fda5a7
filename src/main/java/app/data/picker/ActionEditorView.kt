/*
 * Builds one editor card for a single action and keeps its inputs in step with an
 * ActionDataHolder. The secondary constructor inflates the layout into a BucketBindings. The first
 * init block wires the listeners, and the second fills the fields from the holder and shows or
 * hides groups of views by the action type id. After that, user edits flow back into the holder
 * through the count, rating, switch and menu listeners. Attachment, variant and poll option chips
 * are added through tasks posted to their containers. applyTheme recolours the card from its
 * position, and validateInputs reports whether the card has any content.
 */
package app.data.picker

import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.FlowModel
import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import ai.taldatec.app.ui.schedule.fragments.ScheduleCallback
import android.content.Context
import android.content.res.ColorStateList
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.picker.MenuPickerListener
import app.dispatch.MenuPicker
import app.ui.binding.BucketBindings
import app.ui.input.EventViewHolder
import androidx.viewbinding.ViewBindings
import androidx.core.widget.doAfterTextChanged
import androidx.core.content.ContextCompat
import app.ui.ComponentCache
import holders.PollOptionItem
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/**
 * The primary constructor takes an already inflated binding because the superclass needs
 * binding.root during the delegation call, before any init block can run. The public constructor
 * supplies it by inflating inside its argument list.
 */
class ActionEditorView private constructor(
    context: Context,
    action: ActionDataHolder?,
    val binding: BucketBindings,
) : EventViewHolder(context, binding.root, 0, false),
    MenuPickerListener {
    /**
     * Public entry point: inflates the view_bucket layout and passes it to the private
     * constructor.
     */
    constructor(
        context: Context,
        action: ActionDataHolder?,
    ) : this(context, action, inflateBinding(context))

    /**
     * Mirrors the last value passed to showSubject.
     */
    var subjectVisible = false
    /** True in edit mode: the fragment then leaves the inputs editable and the edit controls shown. */
    var viewReady = false
    /**
     * Stores the quantity given to applyTheme; nothing in this class reads it back.
     */
    var total = 0
    /**
     * Position used to pick the theme colour; it wraps around colors, so with two colours index 3
     * gives colors[1].
     */
    var colorIndex = 0
    /**
     * Called with this editor when the add button is clicked; while it is null, the click does
     * nothing.
     */
    var dateFragment: ScheduleCallback? = null
    var timeFragment: ScheduleCallback? = null
    var repeatFragment: ScheduleCallback? = null
    /**
     * Lower bound for the count field, and the value quantity gives for an empty field.
     */
    val defaultValue = 1
    /**
     * One below Int.MAX_VALUE, so that the Int.MAX_VALUE quantity returns for unparseable text
     * always counts as too large and shows the error.
     */
    val maxValue = Int.MAX_VALUE - 1
    val minItems = 2
    val maxItems = 2
    val defaultCount = 1
    val itemLimit = 3
    /**
     * Created on first use, which happens in the first init block, so the picker is bound to
     * titleInput and reports to this editor from construction on.
     */
    val menuPickerLazy = lazy { MenuPicker(context, 1, binding.titleInput, this@ActionEditorView) }
    /**
     * Palette that the color getter cycles through by colorIndex.
     */
    val colors: ArrayList<Int> =
        arrayListOf(
            R.color.random_color_1,
            R.color.random_color_2,
        )
    var initialLoad = true

    init {
        // Clicks share ScheduleClickHandler and are told apart by an integer code: 5 for the fab,
        // 7 for the menu chip, 0 to 4 for the schedule button by action type and 6 for adding a
        // poll option.
        binding.fab.setOnClickListener(ScheduleClickHandler(this, 5))
        binding.addButton.setOnClickListener { dateFragment?.invoke(this) }
        binding.addButton.setOnLongClickListener(ActionLongClickListener(this))
        menuPickerLazy.value.inflateMenu(R.menu.menu_switch_account)
        menuPickerLazy.value.selectAt(0, true)
        // The text is set before the watcher below is attached, so this initial "1" is not written
        // into the holder.
        binding.countInput.setText(1.toString())
        binding.countInput.doAfterTextChanged {
            val min: Int = defaultValue
            // iterationCount never drops below defaultValue: with min 2, quantity 1 stores 2.
            action?.iterationCount = if (min >= quantity) min else quantity
            // An empty field shows no error.
            if ((binding.countInput.text ?: "").toString().isNotEmpty()) {
                // Example: "0" gives quantity 0, which is below min, so the error appears while 1
                // is stored; "abc" gives Int.MAX_VALUE, which is above maxValue, so the error also
                // appears.
                binding.countInput.error =
                    if (quantity < min || quantity > maxValue) context.getString(R.string.hint_default_quantity, min) else null
            }
        }
        // The variants row is visible only while the message field is empty, and is re-evaluated
        // on every change.
        binding.messageInput.onTextChanged = {
            binding.variantsLayout.visibility =
                if (binding.messageInput.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        binding.menuChip.setOnClickListener(ScheduleClickHandler(this, 7))
        // These listeners read the action property when they fire, which is after construction has
        // finished assigning it.
        binding.rating.setOnRatingBarChangeListener { _, rating, _ -> this.action?.reviewRating = rating }
        binding.storeSwitch.setOnCheckedChangeListener { _, checked -> this.action?.multipleOptions = checked }
    }

    /**
     * Declared after the first init block, so direct uses of action in that block refer to the
     * constructor parameter; this property is still null while that block runs.
     */
    val action: ActionDataHolder? = action

    init {
        binding.title.text = action?.action?.nameLocalized
        binding.actionSubjectInput.setText(action?.title)
        binding.actionSubjectInput.formatText(binding.actionSubjectInput.text)
        binding.messageInput.setText(action?.message)
        binding.messageInput.formatText(binding.messageInput.text)
        // Underlines the schedule button's whole label by spanning from 0 to its length.
        val underlined = SpannableString(binding.button.text)
        underlined.setSpan(UnderlineSpan(), 0, underlined.length, 0)
        binding.button.text = underlined
        updateDescription()
        // Hidden by default; only type 7 shows it. For a null action or an id with no branch
        // below, the inflated layout stays as it is apart from this.
        binding.actionCard.visibility = View.GONE
        // Show the fields that belong to the action type.
        when (action?.action?.id) {
            // Types 0 and 6 are the only ones that show the fab and the cancel row; the subject
            // field appears only when the holder already has a title.
            0, 6 -> {
                binding.subjectLayout.hint = context.getString(R.string.action_editor_message_hint)
                binding.subjectLayout.visibility = View.VISIBLE
                binding.fab.visibility = View.VISIBLE
                binding.cancelLayout.visibility = View.VISIBLE
                binding.attachmentsLayout.visibility = View.GONE
                binding.attachmentsLayout.removeAllViews()
                binding.itemsContainer.removeAllViews()
                binding.detailsLayout.visibility = View.GONE
                val messageText: CharSequence? = binding.messageInput.text
                binding.variantsLayout.visibility = if (messageText.isNullOrEmpty()) View.VISIBLE else View.GONE
                showSubject(!action?.title.isNullOrEmpty())
                binding.rating.visibility = View.GONE
                binding.optionsLayout.visibility = View.GONE
                binding.button.setOnClickListener(ScheduleClickHandler(this, 0))
            }
            // Same as 0 and 6 except that the action card is shown and the fab and cancel row stay
            // hidden.
            7 -> {
                binding.actionCard.visibility = View.VISIBLE
                binding.subjectLayout.hint = context.getString(R.string.action_editor_message_hint)
                binding.subjectLayout.visibility = View.VISIBLE
                binding.fab.visibility = View.GONE
                binding.cancelLayout.visibility = View.GONE
                binding.attachmentsLayout.visibility = View.GONE
                binding.attachmentsLayout.removeAllViews()
                binding.itemsContainer.removeAllViews()
                binding.detailsLayout.visibility = View.GONE
                val messageText: CharSequence? = binding.messageInput.text
                binding.variantsLayout.visibility = if (messageText.isNullOrEmpty()) View.VISIBLE else View.GONE
                showSubject(!action?.title.isNullOrEmpty())
                binding.rating.visibility = View.GONE
                binding.optionsLayout.visibility = View.GONE
                binding.button.setOnClickListener(ScheduleClickHandler(this, 1))
            }
            // Comment type: the details layout is shown and the subject input is always hidden.
            2 -> {
                binding.subjectLayout.hint = context.getString(R.string.action_editor_comment_hint)
                binding.subjectLayout.visibility = View.VISIBLE
                binding.fab.visibility = View.GONE
                binding.cancelLayout.visibility = View.GONE
                binding.attachmentsLayout.visibility = View.GONE
                binding.attachmentsLayout.removeAllViews()
                binding.itemsContainer.removeAllViews()
                binding.detailsLayout.visibility = View.VISIBLE
                val messageText: CharSequence? = binding.messageInput.text
                binding.variantsLayout.visibility = if (messageText.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.actionSubjectInputLayout.visibility = View.GONE
                binding.rating.visibility = View.GONE
                binding.optionsLayout.visibility = View.GONE
                binding.button.setOnClickListener(ScheduleClickHandler(this, 2))
            }
            // Poll type: the options section is shown, and the list is padded so that at least two
            // poll options exist.
            4 -> {
                binding.subjectLayout.hint = context.getString(R.string.action_editor_poll_hint)
                binding.subjectLayout.visibility = View.VISIBLE
                binding.fab.visibility = View.GONE
                binding.cancelLayout.visibility = View.GONE
                binding.attachmentsLayout.visibility = View.GONE
                binding.attachmentsLayout.removeAllViews()
                binding.itemsContainer.removeAllViews()
                binding.detailsLayout.visibility = View.GONE
                val messageText: CharSequence? = binding.messageInput.text
                binding.variantsLayout.visibility = if (messageText.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.actionSubjectInputLayout.visibility = View.GONE
                binding.rating.visibility = View.GONE
                binding.optionsLayout.visibility = View.VISIBLE
                binding.button.setOnClickListener(ScheduleClickHandler(this, 3))
                binding.addOptionButton.setOnClickListener(ScheduleClickHandler(this, 6))
                // Example: with 0 options, ids 1 and 2 are added; with 1 option, its chip is
                // posted again and id 2 is added; with 3 options, the existing chips are posted
                // and nothing is added.
                val size = action?.pollOptionDataHolders?.size ?: 0
                if (size == 0) {
                    binding.itemsContainer.removeAllViews()
                    action?.pollOptionDataHolders?.clear()
                    var index = 0
                    while (index < 2) {
                        index++
                        addItem(index)
                    }
                } else {
                    action?.pollOptionDataHolders?.forEach { item ->
                        binding.itemsContainer.post(ChipUpdateTask(this, item as PollOptionItem, 0))
                    }
                    var index = size
                    if (index < 2) {
                        while (index < 2) {
                            index++
                            addItem(index)
                        }
                    }
                }
            }
            // Review type: mentions are turned off in the message, the helper text is cleared and
            // the rating bar is the only extra control shown.
            5 -> {
                binding.subjectLayout.hint = context.getString(R.string.action_editor_review_hint)
                binding.messageInput.mentionsEnabled = false
                binding.subjectLayout.helperText = null
                binding.subjectLayout.visibility = View.VISIBLE
                binding.fab.visibility = View.GONE
                binding.cancelLayout.visibility = View.GONE
                binding.attachmentsLayout.visibility = View.GONE
                binding.attachmentsLayout.removeAllViews()
                binding.itemsContainer.removeAllViews()
                binding.detailsLayout.visibility = View.GONE
                val messageText: CharSequence? = binding.messageInput.text
                binding.variantsLayout.visibility = if (messageText.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.actionSubjectInputLayout.visibility = View.GONE
                binding.rating.visibility = View.VISIBLE
                binding.optionsLayout.visibility = View.GONE
                binding.button.setOnClickListener(ScheduleClickHandler(this, 4))
            }
            // Types 1 and 3 hide the subject and variants and show only the details layout; no
            // schedule button listener is set for them.
            1, 3 -> {
                binding.subjectLayout.visibility = View.GONE
                binding.fab.visibility = View.GONE
                binding.cancelLayout.visibility = View.GONE
                binding.attachmentsLayout.visibility = View.GONE
                binding.attachmentsLayout.removeAllViews()
                binding.itemsContainer.removeAllViews()
                binding.detailsLayout.visibility = View.VISIBLE
                binding.variantsLayout.visibility = View.GONE
                binding.actionSubjectInputLayout.visibility = View.GONE
                binding.rating.visibility = View.GONE
                binding.optionsLayout.visibility = View.GONE
            }
        }
        // Chips are posted, so they are added after the current layout pass rather than during
        // construction.
        action?.attachmentDataHolders?.forEach { item: AttachmentItem ->
            binding.attachmentsLayout.post { addAttachmentChip(item) }
        }
        action?.bucketDataHolders?.forEach { item: BucketItem ->
            binding.variantsLayout.post(ChipAddRemoveTask(this, item, 0))
        }
        // setText fires the count watcher attached above, which writes the value back as the
        // larger of defaultValue and the parsed quantity.
        action?.iterationCount?.let { binding.countInput.setText(it.toString()) }
        action?.switchAccount?.let {
            // true selects the switchAccount menu item and false selects switch_account_off; null
            // leaves the picker at index 0.
            menuPickerLazy.value.selectItem(menuPickerLazy.value.findItemById(if (it) R.id.switchAccount else R.id.switch_account_off))
        }
        action?.multipleOptions?.let { binding.storeSwitch.isChecked = it }
        action?.reviewRating?.let { binding.rating.rating = it }
        // Both text inputs forward mention selection and text updates to ActionFieldHandler, told
        // apart by codes 1 to 4.
        binding.messageInput.onMentionSelected = ActionFieldHandler(this, 1)
        binding.messageInput.onTextUpdated = ActionFieldHandler(this, 2)
        binding.actionSubjectInput.onMentionSelected = ActionFieldHandler(this, 3)
        binding.actionSubjectInput.onTextUpdated = ActionFieldHandler(this, 4)
    }

    /** Adds the attachment's chip to the attachments row, showing the row with its first chip. */
    fun addAttachmentChip(item: AttachmentItem) {
        val holder = ComponentCache.ensureBinding(item, context) as AttachmentViewHolder?
        var view: View? = null
        if (holder != null) {
            holder.removeListener = ActionItemRemover(this, 0)
            // The remove button is shown only when viewReady is true; INVISIBLE keeps its space so
            // chip sizes do not change.
            holder.removeButton.visibility = if (viewReady) View.VISIBLE else View.INVISIBLE
            view = holder.itemView
        }
        binding.attachmentsLayout.addView(view)
        // The first chip added also makes the row visible.
        if (binding.attachmentsLayout.visibility != View.VISIBLE) {
            binding.attachmentsLayout.visibility = View.VISIBLE
        }
    }

    /** Removes the attachment's chip; the row is hidden once the action has no attachments left. */
    fun removeAttachmentChip(item: AttachmentItem?) {
        // Looks up the chip view through ComponentCache for this item and removes it from the row.
        val view = item?.let { (ComponentCache.getOrCreateBinding(it) as AttachmentViewHolder?)?.itemView }
        binding.attachmentsLayout.removeView(view)
        // Checks the holder's list rather than the row, so the row is hidden only if the item has
        // already been taken out of attachmentDataHolders.
        if (binding.attachmentsLayout.visibility == View.VISIBLE && action?.attachmentDataHolders?.isEmpty() == true) {
            binding.attachmentsLayout.visibility = View.GONE
        }
    }

    fun refreshAttachments() {
        action?.attachmentDataHolders?.size
        action?.attachmentDataHolders?.forEach { att: AttachmentItem -> att.attachment?.getSize() }
        // Leaves the attachment count label empty.
        binding.attachmentCount.setText(null)
    }

    fun updateDescription() {
        var description = action?.action?.descriptionLocalized
        // Adds a trailing space so the bold target list does not run into the description.
        description = if (!TextUtils.isEmpty(description)) "$description " else description
        val holder = action
        if (holder != null) {
            // Elvis binds looser than the call chain, so map, toSet and toList apply only to
            // flows; toSet drops flows that share a channel type. checkNotNull throws
            // IllegalStateException if any flow has no channelType.
            val targets =
                holder.extraList ?: holder.flows
                    .map { model: FlowModel ->
                        checkNotNull(model.channelType).asCoreModel
                    }.toSet()
                    .toList()
            val join = TextUtils.join(", ", targets.map { it.nameLocalized })
            // Example: description "Send to" with targets A and B renders "Send to <b>A, B</b>".
            // Flag 0 is the legacy HTML mode; with a null holder the text is left unchanged.
            binding.description.text = Html.fromHtml("$description<b>$join</b>", 0)
        }
    }

    /**
     * Fails only when the message, the attachments and the variants are all empty; for example, an
     * empty message with one attachment passes. update selects which error text is shown on
     * subjectLayout.
     */
    fun validateInputs(update: Boolean): Boolean {
        val message = binding.messageInput.text?.toString()
        val withEmptyMessage = message.isNullOrEmpty()
        val emptyRepertoire = action?.attachmentDataHolders.isNullOrEmpty()
        val emptyVariants = action?.bucketDataHolders.isNullOrEmpty()
        val layout = binding.subjectLayout
        if (withEmptyMessage && emptyRepertoire && emptyVariants) {
            layout.error = if (update) context.getString(R.string.title_cannot_be_blank) else context.getString(R.string.any_field_be_blank)
            layout.isErrorEnabled = true
            return false
        } else {
            layout.error = null
            layout.isErrorEnabled = false
            return true
        }
    }

    /**
     * Returns false for every request.
     */
    override fun onShowRequested(menuPicker: MenuPicker): Boolean = false

    override fun onItemSelected(
        menuPicker: MenuPicker,
        v: View,
        item: MenuItem,
    ) {
        // Ignores pickers other than this editor's own. A null item title becomes empty text, and
        // switchAccount is true only for the switchAccount item, so any other item stores false.
        if (menuPicker == menuPickerLazy.value) {
            binding.titleInput.setText((item.title ?: "").toString())
            action?.switchAccount = item.itemId == R.id.switchAccount
        }
    }

    fun addItem(id: Int) {
        // New options start with null as the first argument and the given id. With a null holder,
        // the item is not stored, but its chip task is still posted.
        val item = PollOptionItem(null, id)
        action?.pollOptionDataHolders?.add(item)
        binding.itemsContainer
            .post(
                ChipUpdateTask(
                    this,
                    item,
                    0,
                ),
            )
    }

    /**
     * count is the zero-based position, and the counter shows it plus one: count 0 shows "1".
     * colorIndex must be set before color is read below, because color derives from it.
     */
    fun applyTheme(
        count: Int,
        quantity: Int,
    ) {
        total = quantity
        colorIndex = count
        // Example: count 2 shows 3, with colorIndex 2 and two colours picking colors[0].
        binding.counter.text = context.getString(R.string.counter, count + 1)
        // Resolves the colour resource to a colour int once, then applies it to every outlined
        // field, label, tint and button below.
        val themeColor = ContextCompat.getColor(context, color)
        binding.subjectLayout.boxStrokeColor = themeColor
        binding.actionSubjectInputLayout.boxStrokeColor = themeColor
        binding.recipientLayout.boxStrokeColor = themeColor
        binding.extraLayout.boxStrokeColor = themeColor
        binding.title.setTextColor(themeColor)
        val colorStateList = ColorStateList.valueOf(themeColor)
        binding.subjectLayout.setHintTextColor(colorStateList)
        binding.actionSubjectInputLayout.setHintTextColor(colorStateList)
        binding.recipientLayout.setHintTextColor(colorStateList)
        binding.extraLayout.setHintTextColor(colorStateList)
        binding.counter.backgroundTintList = colorStateList
        binding.fab.backgroundTintList = colorStateList
        binding.subjectLayout.setHelperTextColor(colorStateList)
        binding.attachmentCount.setTextColor(colorStateList)
        binding.button.setTextColor(colorStateList)
        binding.rating.progressTintList = colorStateList
        // Poll option chips receive the colour resource from color through their cached holders;
        // options without a holder are skipped.
        action?.pollOptionDataHolders?.forEach { item ->
            val holder =
                ComponentCache.getOrCreateBinding(item as PollOptionItem) as RecipientInputHolder?
            holder?.setStrokeColor(color)
        }
    }

    /**
     * An empty field gives defaultValue, which is 1. Non-numeric text or values outside the Int
     * range give Int.MAX_VALUE, which is above maxValue.
     */
    val quantity: Int
        get() {
            val count = (binding.countInput.text ?: "").toString()
            return if (count.isEmpty()) defaultValue else count.toIntOrNull() ?: Int.MAX_VALUE
        }
    val color: Int
        get() = colors[colorIndex % colors.size]

    fun showSubject(visible: Boolean) {
        subjectVisible = visible
        binding.actionSubjectInputLayout.visibility = if (subjectVisible) View.VISIBLE else View.GONE
        // Hiding also clears the subject text, so the field comes back empty when shown again.
        if (!subjectVisible) {
            binding.actionSubjectInput.setText(null)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        // Finds a required child view, failing with the resource name when it is missing.
        private inline fun <reified T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        private fun inflateBinding(context: Context): BucketBindings {
            // Inflated with no parent and attachToRoot false, so the root's layout parameters from
            // the XML are not applied.
            val view = LayoutInflater.from(context).inflate(R.layout.view_bucket, null, false)
            val fab = view.requireChild<FloatingActionButton>(R.id.addAttachment)
            val cancelLayout = view.requireChild<LinearLayout>(R.id.cancelLayout)
            val attachmentsLayout = view.requireChild<FlowLayout>(R.id.atts)
            val attachmentCount = view.requireChild<MaterialTextView>(R.id.attachmentCount)
            // Some lookups are not stored; they only make inflation fail if those views are
            // absent.
            view.requireChild<ChipGroup>(R.id.variants_chip_group)
            val description = view.requireChild<MaterialTextView>(R.id.counter)
            val addButton = view.requireChild<FloatingActionButton>(R.id.add)
            val menuChip = view.requireChild<ThemedFontChip>(R.id.menuItem)
            val variantsLayout = view.requireChild<FlowLayout>(R.id.attachments)
            val button = view.requireChild<MaterialButton>(R.id.schedule)
            val channelsLabel = view.requireChild<MaterialTextView>(R.id.channels)
            val messageInput = view.requireChild<MessageInputEditText>(R.id.message_input)
            val subjectLayout = view.requireChild<TextInputLayout>(R.id.subjectLayout)
            val detailsLayout = view.requireChild<LinearLayout>(R.id.itemsContainer)
            val countInput = view.requireChild<TextInputEditText>(R.id.countInput)
            val recipientLayout = view.requireChild<TextInputLayout>(R.id.countLayout)
            val titleInput = view.requireChild<TextInputEditText>(R.id.extraInput)
            val extraLayout = view.requireChild<TextInputLayout>(R.id.extraLayout)
            val addOptionButton = view.requireChild<MaterialButton>(R.id.button)
            val optionsLayout = view.requireChild<LinearLayout>(R.id.bodyLayout)
            val itemsContainer = view.requireChild<LinearLayout>(R.id.answersContainer)
            val storeSwitch = view.requireChild<SwitchCompat>(R.id.storeSwitch)
            view.requireChild<AppCompatTextView>(R.id.rating_label)
            val counter = view.requireChild<MaterialTextView>(R.id.askRepeatTimes)
            val rating = view.requireChild<AppCompatRatingBar>(R.id.rating)
            val actionSubjectInput = view.requireChild<MessageInputEditText>(R.id.body)
            val actionSubjectInputLayout = view.requireChild<TextInputLayout>(R.id.action_subject_input_layout)
            val title = view.requireChild<MaterialTextView>(R.id.bannerRatingView)
            view.requireChild<MaterialTextView>(R.id.rating_title)
            val actionCard = view.requireChild<ExpandableActionCard>(R.id.flowVariantsCard)
            // The root must be a FrameLayout or the cast throws ClassCastException. The argument
            // order must match the BucketBindings constructor, because these are positional.
            return BucketBindings(
                view as FrameLayout,
                fab,
                cancelLayout,
                attachmentsLayout,
                attachmentCount,
                description,
                addButton,
                menuChip,
                variantsLayout,
                button,
                channelsLabel,
                messageInput,
                subjectLayout,
                detailsLayout,
                countInput,
                recipientLayout,
                titleInput,
                extraLayout,
                addOptionButton,
                optionsLayout,
                itemsContainer,
                storeSwitch,
                counter,
                rating,
                actionSubjectInput,
                actionSubjectInputLayout,
                title,
                actionCard,
            )
        }
    }
}
