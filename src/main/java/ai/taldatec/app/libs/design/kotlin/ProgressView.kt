/*
 * Builds an overlay with two blocks: a loading block (a spinner above a message) and a content
 * block (image, title, subtitle and an optional action button). The constructor first reads XML
 * attributes into fields, then builds both blocks from those fields. onFinishInflate then binds
 * XML children by id as the custom view or the action button. It also applies the loading type and
 * the initial state. After that, callers use reset, hide, setContent, updateLoadingViews and
 * setLoadingType, which only toggle the visibility and text of these views.
 */
package ai.taldatec.app.libs.design.kotlin

import ai.taldatec.app.R
import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class ProgressView : FrameLayout {

    // Configuration read from XML attributes
    private var progressStyle = 9472
    /**
     * Selects which loading views are shown. It is read by updateLoadingViews, setLoadingType and
     * onFinishInflate, and a value outside the four LOAD_STAGE constants makes them change
     * nothing.
     */
    private var loadingType = LOAD_STAGE_DEFAULT
    /**
     * Ids of direct XML children to bind in onFinishInflate, with null meaning none was given. A
     * non-null errorButtonId also stops the constructor from building its own button.
     */
    private var customViewId: Int? = null
    private var errorButtonId: Int? = null
    
    /**
     * Each nullable field below stays null when its attribute is absent, and the view builders
     * then skip the matching setter.
     */
    private var progressSize: Int? = null
    private var mainGravity: Int = Gravity.NO_GRAVITY
    private var contentGravity: Int = Gravity.NO_GRAVITY
    private var progressTint: Int? = null
    private var imageResId: Int? = null
    private var titleColor: Int? = null
    private var subtitleColor: Int? = null
    private var buttonTextColor: Int? = null
    private var buttonBackgroundTint: Int? = null
    private var buttonBackgroundResId: Int? = null
    private var buttonOnTop: Boolean = false
    private var messageColor: Int? = null
    private var messageMargin: Int? = null
    private var messageSize: Int? = null
    private var messageAppearance: Int? = null
    private var titleSize: Int? = null
    private var subtitleSize: Int? = null
    private var messageText: String? = null
    private var imageHeight: Int? = null
    private var imageTint: Int? = null
    private var titleMargin: Int? = null
    private var subtitleMargin: Int? = null
    private var titleAppearance: Int? = null
    private var subtitleAppearance: Int? = null
    private var titleText: String? = null
    private var subtitleText: String? = null
    private var buttonMargin: Int? = null
    private var buttonText: String? = null

    // Internal views
    private val progressBar: ProgressBar
    private val messageView: MaterialTextView
    private val imageView: AppCompatImageView
    private val titleView: MaterialTextView
    private val subtitleView: MaterialTextView

    /**
     * Called with the built button when it is clicked; the return value is ignored.
     */
    private var onButtonClickListener: ((View) -> Any?)? = null
    /**
     * Either a child found by customViewId or a view passed to setCustomView.
     */
    private var customView: View? = null
    
    private val contentLayout: LinearLayout
    private var errorButton: Button? = null
    private val messageLayout: LinearLayout

    companion object {
        /**
         * Used for the content block when no content gravity attribute is given.
         */
        private const val DEFAULT_GRAVITY = Gravity.CENTER
        
        // Initial states
        const val LOADING = 9472
        /**
         * Compared with progressStyle in onFinishInflate: LOADING starts in the loading block and
         * EMPTY starts in the content block. The default progressStyle equals LOADING.
         */
        const val EMPTY = 2951

        // Loading types
        const val LOAD_STAGE_DEFAULT = 0
        const val LOAD_STAGE_EMPTY = 1
        const val LOAD_STAGE_PROGRESS = 2
        const val LOAD_STAGE_CUSTOM = 3

        /**
         * Returns the view to its loading state. The whole view becomes visible,
         * updateLoadingViews(null) reapplies loadingType while keeping the current message text,
         * and the content block is hidden.
         */
        @JvmStatic
        fun reset(view: ProgressView) {
            view.visibility = View.VISIBLE
            view.updateLoadingViews(null)
            view.contentLayout?.visibility = View.GONE
        }
    }

    fun getErrorButton(): Button? = errorButton
    fun getOnButtonClickListener(): ((View) -> Any?)? = onButtonClickListener

    /**
     * Hides the outer view and both blocks. setContent alone does not make the outer view visible
     * again, but reset does.
     */
    fun hide() {
        visibility = GONE
        hideLoadingViews()
        contentLayout?.visibility = GONE
    }

    /**
     * Leaves loadingType unchanged, so a later updateLoadingViews or reset call restores these
     * views.
     */
    fun hideLoadingViews() {
        progressBar?.visibility = GONE
        messageLayout?.visibility = GONE
        customView?.visibility = GONE
    }



    /**
     * Attributes are read before any child view is built, because every builder below uses those
     * fields.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let { attributes ->
            val typedArray = getContext().obtainStyledAttributes(attributes, R.styleable.ProgressView, 0, 0)

            // Each attribute is read only when present, so absent ones keep the field defaults.
            // The numbers are positions in R.styleable.ProgressView.
            if (typedArray.hasValue(28)) {
                progressStyle = typedArray.getInt(28, -1)
            }
            // Read but not used
            if (typedArray.hasValue(24)) {
                typedArray.getDimensionPixelSize(24, -1)
            }
            if (typedArray.hasValue(23)) {
                typedArray.getDimensionPixelSize(23, -1)
            }
            if (typedArray.hasValue(25)) {
                loadingType = typedArray.getInt(25, LOAD_STAGE_DEFAULT)
            }
            if (typedArray.hasValue(1)) {
                customViewId = typedArray.getResourceId(1, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(0)) {
                errorButtonId = typedArray.getResourceId(0, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(27)) {
                progressSize = typedArray.getDimensionPixelSize(27, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(26)) {
                mainGravity = typedArray.getInt(26, Gravity.NO_GRAVITY)
            }
            if (typedArray.hasValue(9)) {
                contentGravity = typedArray.getInt(9, Gravity.NO_GRAVITY)
            }
            if (typedArray.hasValue(34)) {
                progressTint = typedArray.getColor(34, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(11)) {
                imageResId = typedArray.getResourceId(11, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(20)) {
                titleColor = typedArray.getColor(20, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(16)) {
                subtitleColor = typedArray.getColor(16, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(7)) {
                buttonTextColor = typedArray.getColor(7, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(8)) {
                buttonBackgroundTint = typedArray.getColor(8, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(2)) {
                buttonBackgroundResId = typedArray.getResourceId(2, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(4)) {
                buttonOnTop = typedArray.getBoolean(4, false)
            }
            if (typedArray.hasValue(31)) {
                messageColor = typedArray.getColor(31, 0)
            }
            if (typedArray.hasValue(32)) {
                messageMargin = typedArray.getDimensionPixelOffset(32, 0)
            }
            if (typedArray.hasValue(33)) {
                messageSize = typedArray.getDimensionPixelOffset(33, 0)
            }
            if (typedArray.hasValue(30)) {
                messageAppearance = typedArray.getResourceId(30, 0)
            }
            if (typedArray.hasValue(22)) {
                titleSize = typedArray.getDimensionPixelSize(22, 0)
            }
            if (typedArray.hasValue(18)) {
                subtitleSize = typedArray.getDimensionPixelSize(18, 0)
            }
            if (typedArray.hasValue(29)) {
                messageText = typedArray.getString(29)
            }
            if (typedArray.hasValue(10)) {
                imageHeight = typedArray.getDimensionPixelOffset(10, 0)
            }
            if (typedArray.hasValue(12)) {
                imageTint = typedArray.getColor(12, Int.MAX_VALUE)
            }
            if (typedArray.hasValue(21)) {
                titleMargin = typedArray.getDimensionPixelOffset(21, 0)
            }
            if (typedArray.hasValue(17)) {
                subtitleMargin = typedArray.getDimensionPixelOffset(17, 0)
            }
            if (typedArray.hasValue(19)) {
                titleAppearance = typedArray.getResourceId(19, 0)
            }
            if (typedArray.hasValue(15)) {
                subtitleAppearance = typedArray.getResourceId(15, 0)
            }
            if (typedArray.hasValue(13)) {
                titleText = typedArray.getString(13)
            }
            if (typedArray.hasValue(14)) {
                subtitleText = typedArray.getString(14)
            }
            if (typedArray.hasValue(3)) {
                buttonMargin = typedArray.getDimensionPixelOffset(3, 0)
            }
            if (typedArray.hasValue(6)) {
                buttonText = typedArray.getString(6)
            }
            // Returns the TypedArray to the shared pool; it must not be read after this call.
            typedArray.recycle()
        }

        // View setup
        progressBar = ProgressBar(context)
        // Int.MAX_VALUE is the fallback used when reading the tint, and it means no tint is
        // applied.
        progressTint?.let { if (it != Int.MAX_VALUE) progressBar.indeterminateDrawable.setTint(it) }

        // Text appearance is applied before the explicit color and size, so those explicit
        // attributes override the appearance's values.
        messageView = MaterialTextView(getContext(), null).apply {
            gravity = Gravity.CENTER
            messageText?.let { text = it }
            messageAppearance?.let { setTextAppearance(it) }
            messageColor?.let { setTextColor(it) }
            // Sizes were read as pixel dimensions, so COMPLEX_UNIT_PX sets them without scaling
            // for density a second time.
            messageSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
        }

        imageView = AppCompatImageView(getContext(), null).apply {
            adjustViewBounds = true
            imageResId?.let { setImageResource(it) }
            imageTint?.let { setImageTintList(ColorStateList.valueOf(it)) }
        }

        titleView = MaterialTextView(getContext(), null).apply {
            gravity = Gravity.CENTER
            titleText?.let { text = it }
            titleAppearance?.let { setTextAppearance(it) }
            titleColor?.let { setTextColor(it) }
            titleSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
        }

        subtitleView = MaterialTextView(getContext(), null).apply {
            gravity = Gravity.CENTER
            subtitleText?.let { text = it }
            subtitleAppearance?.let { setTextAppearance(it) }
            subtitleColor?.let { setTextColor(it) }
            subtitleSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
            // An absent or empty subtitle removes the row from the layout instead of leaving an
            // empty gap.
            visibility = if (!subtitleText.isNullOrEmpty()) VISIBLE else GONE
        }

        // The content block stacks image, title and subtitle from top to bottom, and
        // attachErrorButton adds the button later. It stays GONE until setContent or the EMPTY
        // initial state shows it.
        contentLayout = LinearLayout(getContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // imageHeight fixes the image height in pixels while adjustViewBounds lets the width
            // follow the aspect ratio. Without imageHeight the image wraps its content.
            addView(imageView, LinearLayout.LayoutParams(WRAP_CONTENT, imageHeight ?: WRAP_CONTENT))
            addView(titleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // One margin value sets both the top and bottom margins.
                titleMargin?.let { topMargin = it; bottomMargin = it }
            })
            addView(subtitleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                subtitleMargin?.let { topMargin = it; bottomMargin = it }
            })
            visibility = GONE
        }

        // A button is built only when no errorButtonId was given; otherwise onFinishInflate binds
        // an XML child instead.
        if (errorButtonId == null) {
            val btn = MaterialButton(getContext(), null).apply {
                buttonText?.let { text = it }
                buttonTextColor?.let { setTextColor(it) }
                buttonBackgroundTint?.let { backgroundTintList = ColorStateList.valueOf(it) }
                buttonBackgroundResId?.let { setBackgroundResource(it) }
                // The button stays GONE until it has non-empty text, given here or through
                // setButtonText.
                visibility = if (!buttonText.isNullOrEmpty()) VISIBLE else GONE
                // The listener is looked up at click time, so setOnButtonClickListener works after
                // construction, and with no listener a click does nothing. A button bound from XML
                // does not get this handler.
                setOnClickListener { onButtonClickListener?.invoke(this) }
            }
            errorButton = btn
            // contentLayout is already built at this point, which attachErrorButton needs in order
            // to insert the button.
            attachErrorButton()
        }

        // progressSize makes the spinner square: for example, 48 px gives a 48 by 48 spinner.
        // Without it the spinner wraps its content.
        messageLayout = LinearLayout(getContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(progressBar, LinearLayout.LayoutParams(
                progressSize ?: WRAP_CONTENT,
                progressSize ?: WRAP_CONTENT
            ))
            addView(messageView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                messageMargin?.let { topMargin = it; bottomMargin = it }
            })
            visibility = GONE
        }

        // The loading block sits at the top, centered horizontally, unless a main gravity
        // attribute is given.
        addView(messageLayout, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
            if (mainGravity == Gravity.NO_GRAVITY) Gravity.TOP or Gravity.CENTER_HORIZONTAL else mainGravity))
        addView(contentLayout, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
            if (contentGravity != Gravity.NO_GRAVITY) contentGravity else DEFAULT_GRAVITY))
        
        // A clickable overlay consumes taps, so they do not reach views behind it.
        isClickable = true
    }

    /**
     * Shows the content block and always replaces the title, so a null title clears it. Image and
     * subtitle change only when non-null, and an empty subtitle hides its row. The loading block
     * and the outer visibility are left as they are.
     */
    fun setContent(titleText: String?, subtitleText: String? = null, imgResId: Int? = null) {
        contentLayout?.visibility = VISIBLE
        this.titleText = titleText
        titleView?.text = titleText
        if (imgResId != null) {
            imageResId = imgResId
            imageView?.setImageResource(imgResId)
        }
        if (subtitleText != null) {
            this.subtitleText = subtitleText
            subtitleView?.text = subtitleText
            subtitleView?.visibility = if (subtitleText.isNotEmpty()) VISIBLE else GONE
        }
    }

    /**
     * Applies loadingType to the loading views. msg replaces the message only in the default and
     * progress types, and null keeps the previous text. For example, with LOAD_STAGE_EMPTY the
     * spinner, message block and custom view all become GONE whatever msg is.
     */
    fun updateLoadingViews(msg: String?) {
        when (loadingType) {
            LOAD_STAGE_DEFAULT -> {
                progressBar?.visibility = VISIBLE
                messageLayout?.visibility = VISIBLE
                if (customView != null) customView?.visibility = VISIBLE
                msg?.let { messageView?.text = it }
            }
            LOAD_STAGE_PROGRESS -> {
                progressBar?.visibility = VISIBLE
                messageLayout?.visibility = VISIBLE
                if (customView != null) customView?.visibility = GONE
                msg?.let { messageView?.text = it }
            }
            LOAD_STAGE_EMPTY -> {
                progressBar?.visibility = GONE
                messageLayout?.visibility = GONE
                if (customView != null) customView?.visibility = GONE
            }
            LOAD_STAGE_CUSTOM -> {
                progressBar?.visibility = GONE
                messageLayout?.visibility = GONE
                if (customView != null) customView?.visibility = VISIBLE
            }
        }
    }

    /**
     * Runs after the XML children are added, so children with the configured ids can be found. The
     * custom view is bound before the loading type is applied, so its visibility is set here too.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Only direct children are searched. The first match wins, and no match leaves customView
        // null.
        customViewId?.let { id ->
            for (i in 0 until childCount) {
                if (id == getChildAt(i).id) {
                    customView = getChildAt(i)
                    break
                }
            }
        }

        // Ensure loading state is applied post-inflation
        when (loadingType) {
            LOAD_STAGE_DEFAULT -> {
                progressBar?.visibility = VISIBLE
                messageLayout?.visibility = VISIBLE
                customView?.visibility = VISIBLE
            }
            LOAD_STAGE_PROGRESS -> {
                progressBar?.visibility = VISIBLE
                messageLayout?.visibility = VISIBLE
                customView?.visibility = GONE
            }
            LOAD_STAGE_EMPTY -> {
                progressBar?.visibility = GONE
                messageLayout?.visibility = GONE
                customView?.visibility = GONE
            }
            LOAD_STAGE_CUSTOM -> {
                progressBar?.visibility = GONE
                messageLayout?.visibility = GONE
                customView?.visibility = VISIBLE
            }
        }

        // A matching child that is not a Button is ignored.
        errorButtonId?.let { id ->
            for (i in 0 until childCount) {
                if (id == getChildAt(i).id) {
                    val child = getChildAt(i)
                    (child as? Button)?.let { this.errorButton = it }
                    break
                }
            }
            // The button is removed from its current parent before attachErrorButton adds it to
            // contentLayout, because a view can have only one parent.
            errorButton?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                attachErrorButton()
            }
        }

        // The initial state is applied last, so it overrides the loading-type visibility set
        // above. EMPTY hides every loading view and shows the content block with the title from
        // XML.
        when (progressStyle) {
            LOADING -> {
                contentLayout?.visibility = GONE
                updateLoadingViews(null)
            }
            EMPTY -> {
                hideLoadingViews()
                setContent(titleText)
            }
        }
    }

    /**
     * Stores the text, and shows the button only when the text is non-empty.
     */
    fun setButtonText(text: String?) {
        buttonText = text
        errorButton?.visibility = if (!text.isNullOrEmpty()) VISIBLE else GONE
        errorButton?.let { it.text = text }
    }

    fun setButtonText(resId: Int) {
        setButtonText(context.getString(resId))
    }

    fun setButtonIcon(iconResId: Int) {
        val drawable = ContextCompat.getDrawable(context, iconResId)
        errorButton!!.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    /**
     * Removes the button and inserts it again. attachErrorButton reads buttonOnTop, so the field
     * must be set first.
     */
    fun setButtonOnTop(onTop: Boolean) {
        buttonOnTop = onTop
        contentLayout?.removeView(errorButton)
        attachErrorButton()
    }

    /**
     * Only stores the reference; the view's visibility changes on the next loading-type update.
     */
    fun setCustomView(view: View?) {
        customView = view
    }

    /**
     * Stores the type and applies it to the loading views at once. Unlike updateLoadingViews, it
     * never changes the message text.
     */
    fun setLoadingType(type: Int) {
        loadingType = type
        when (type) {
            LOAD_STAGE_DEFAULT -> {
                progressBar?.visibility = VISIBLE
                messageLayout?.visibility = VISIBLE
                customView?.visibility = VISIBLE
            }
            LOAD_STAGE_PROGRESS -> {
                progressBar?.visibility = VISIBLE
                messageLayout?.visibility = VISIBLE
            }
            LOAD_STAGE_EMPTY -> {
                progressBar?.visibility = GONE
                messageLayout?.visibility = GONE
                customView?.visibility = GONE
            }
            LOAD_STAGE_CUSTOM -> {
                progressBar?.visibility = GONE
                messageLayout?.visibility = GONE
                customView?.visibility = VISIBLE
            }
        }
    }

    fun setOnButtonClickListener(listener: ((View) -> Any?)?) {
        onButtonClickListener = listener
    }

    /**
     * Inserts the button at index 0 when buttonOnTop is set, otherwise at the end. For example,
     * with image, title and subtitle present, index 3 places it below the subtitle. Callers must
     * detach the button first.
     */
    private fun attachErrorButton() {
        errorButton?.let { btn ->
            contentLayout?.let { layout ->
                val index = if (buttonOnTop) 0 else layout.childCount
                val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    buttonMargin?.let { topMargin = it; bottomMargin = it }
                }
                layout.addView(btn, index, params)
            }
        }
    }

}
