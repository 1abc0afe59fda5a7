/*
 * Implements a Material card with a header row and an expandable content area. The card keeps
 * paired collapsed and expanded values for its own style, the header texts and the badge. Init
 * inflates the template, binds it, and reads the attributes into those pairs; any pair left unset
 * is then filled from the views' current values. onFinishInflate then moves the XML children into
 * the content area. After that, header and icon taps go through bindClickListeners to expand or an
 * inline collapse. Both of those flip `expanded`, call updateExpandedState and then notify the
 * listener. updateExpandedState either snaps everything to a state or animates content height,
 * icon, card shape, header texts and badge colors together.
 */
package ai.taldatec.app.ui.components.expandableactioncard

import ai.taldatec.app.R
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import animation.CardAnimationListener
import animation.HideAfterAnimationListener
import animation.TextAnimationListener
import ai.taldatec.app.databinding.LayoutActioncardBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import extensions.getColorOrNull
import extensions.getColorStateListOrNull
import extensions.getDimensionOrNull
import extensions.getDimensionPixelSizeOrNull

/**
 * A Material card with a header (icon, two texts, image, badge and action button) and an
 * expandable content area. Children declared in XML are moved into the content area.
 *
 * Card, header text and badge styles can differ between the collapsed and the expanded state;
 * they are animated when the card expands.
 *
 * @param context The associated Android [Context].
 * @param attrs   Base AttributeSet for the associated styleable.
 */
class ExpandableActionCard(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs, 0) {

    // ===== Child Views =====
    lateinit var views: LayoutActioncardBinding
    /**
     * Child count right after the template is inflated in init. onFinishInflate treats every child
     * at or beyond this index as one declared in XML and moves it into the content area.
     */
    private var inflatedChildCount: Int = 0

    // ===== Animation =====
    private var animDuration: Long = 220L
    /**
     * When true, content alpha goes 0→1 on expand and 1→0 on collapse, alongside the height
     * animation. The value is read only when an animation starts, so a change affects the next
     * animation, not a running one.
     */
    private var useAlphaOnContent: Boolean = true
    /**
     * Selects INVISIBLE over GONE for collapsed content in the instant path, and is handed to the
     * collapse listener in the animated path. INVISIBLE keeps the content's space in the layout.
     */
    private var collapseToInvisible: Boolean = false

    // ===== State =====
    private var expanded: Boolean = false
    /**
     * Both flags take effect only through bindClickListeners, which their setters call after
     * storing them.
     */
    private var toggleOnHeaderClick: Boolean = true
    private var toggleOnIconClick: Boolean = true
    /**
     * In both setIconInstant and animateIcon, the collapsed state is always rotation 0 and scale
     * 1; only the expanded rotation (in degrees) and scale are configurable.
     */
    private var iconMode: IconMode = IconMode.PLUS_X
    private var iconExpandedRotation: Float = 45f
    private var iconExpandedScale: Float = 1.08f
    private var actionOnly: Boolean = false
    /**
     * When true and the card is rendered in the layout editor, content and expanded styling show
     * even though `expanded` is false.
     */
    private var showInEditMode: Boolean = false

    // ===== Icon mode =====
    /** Controls the icon animation behavior. */
    enum class IconMode { PLUS_X, ARROW, NONE }

    // ===== Callbacks =====
    private var expandedListener: ((Boolean) -> Unit)? = null
    /**
     * Both are invoked on each button tap, action first; header and icon taps never call them.
     */
    private var actionListener: (() -> Unit)? = null
    private var buttonListener: (() -> Unit)? = null

    // ===== Stored styling properties =====
    private var cardBackgroundColor: Int? = null
    /**
     * Each card style field has an Expanded partner. setupViews fills an unset collapsed value
     * from the card's current value, and an unset expanded value from the collapsed one. So after
     * init all ten card fields are non-null.
     */
    private var cardExpandedBackgroundColor: Int? = null
    private var strokeColor: Int? = null
    private var strokeExpandedColor: Int? = null
    private var strokeWidth: Int? = null
    private var strokeExpandedWidth: Int? = null
    private var cornerRadius: Float? = null
    private var cornerExpandedRadius: Float? = null
    private var cardElevation: Float? = null
    private var cardExpandedElevation: Float? = null

    /**
     * Typeface style constants passed straight to setTypeface. Null means no style was configured,
     * and the view's typeface style is then left as it is.
     */
    private var text1Style: Int? = null
    private var text2Style: Int? = null
    /**
     * ARGB ints. After setupViews all four are non-null, because unset ones fall back to the
     * TextView's current text color.
     */
    private var text1Color: Int? = null
    private var text1ExpandedColor: Int? = null
    private var text2Color: Int? = null
    private var text2ExpandedColor: Int? = null
    /**
     * Raw pixels, as TextView.getTextSize returns them and as COMPLEX_UNIT_PX expects. The sp
     * setters store the converted pixel value by reading textSize back.
     */
    private var text1Size: Float? = null
    private var text1ExpandedSize: Float? = null
    private var text2Size: Float? = null
    private var text2ExpandedSize: Float? = null

    /**
     * The badge background colors may stay null after init when neither an attribute nor a tint on
     * the badge view supplies one. Every use checks for null before applying.
     */
    private var badgeTextStyle: Int? = null
    private var badgeBackgroundColor: Int? = null
    private var badgeExpandedBackgroundColor: Int? = null
    private var badgeTextColor: Int? = null
    private var badgeExpandedTextColor: Int? = null

    /**
     * The template must be inflated into this card before setupViews, because the binding and
     * inflatedChildCount both depend on the template children being present.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_actioncard, this)
        setupViews(attrs)
    }

    /**
     * Reads attributes in a fixed order: header image, texts, button, badge, icon, divider,
     * content padding, card style. It then fills all unset style values, wires clicks, and snaps
     * the UI to the initial state without animation.
     */
    private fun setupViews(@Nullable attrs: AttributeSet?) {
        // View bindings: a missing view fails here with its resource name
        views = LayoutActioncardBinding.bind(this)

        // Captured right after inflation, before the framework attaches XML children, so it counts
        // only template views.
        inflatedChildCount = childCount
        // These repeat the field initializers, so a card starts from the same defaults whether or
        // not attrs is null.
        animDuration = 220L
        useAlphaOnContent = true
        toggleOnHeaderClick = true
        toggleOnIconClick = true
        iconMode = IconMode.PLUS_X
        iconExpandedRotation = 45f
        iconExpandedScale = 1.08f
        // The divider starts hidden and becomes visible only if the attribute read further down
        // enables it.
        views.eacDivider.visibility = View.GONE

        attrs?.let { safeAttrs ->
            // Attributes are read by their index in R.styleable.ExpandableActionCard
            val a = context.obtainStyledAttributes(safeAttrs, R.styleable.ExpandableActionCard, 0, 0)
            // Only stored here. The state is applied without animation at the end of setupViews
            // and again in onFinishInflate.
            expanded = a.getBoolean(46, false)
            // Routed through setAnimDuration so a negative attribute value is clamped to 0.
            setAnimDuration(a.getInt(1, 220).toLong())
            useAlphaOnContent = a.getBoolean(91, true)
            collapseToInvisible = a.getBoolean(36, false)
            // These setters rebind click listeners at once; bindClickListeners runs again after
            // the attributes are read, with the final flags.
            setToggleOnHeaderClick(a.getBoolean(89, true))
            setToggleOnIconClick(a.getBoolean(90, true))
            showInEditMode = a.getBoolean(63, false)

            actionOnly = a.getBoolean(0, false)

            // header image
            views.eacImage.visibility = if (a.getBoolean(68, true)) View.VISIBLE else View.GONE
            // A resource id of 0 means no resource, so only a real id replaces the drawable from
            // the template.
            a.getResourceId(60, 0)
                .takeIf { it != 0 }?.also { views.eacImage.setImageResource(it) }
            a.getColorStateListOrNull(61)
                ?.let { views.eacImage.imageTintList = it }
            // One dimension is used as padding on all four sides.
            a.getDimensionPixelSizeOrNull(59)
                ?.also {
                    views.eacImage.setPadding(it, it, it, it)
                }
            val imageWidth = a.getDimensionPixelSizeOrNull(62)
            val imageHeight = a.getDimensionPixelSizeOrNull(58)
            // Elvis binds tighter than !=, so this is true when either dimension is set. The unset
            // one keeps the template value; for example, a width of 48px with no height sets
            // params.width = 48 and leaves height unchanged.
            if (imageWidth
                    ?: imageHeight != null) views.eacImage.layoutParams.also { params ->
                params.width = imageWidth ?: params.width
                params.height = imageHeight ?: params.height
                // Reassigning layoutParams requests a new layout, which mutating the object in
                // place does not.
                views.eacImage.layoutParams = params
            }

            val textTitle = a.getString(69)
            views.eacText1.text = textTitle
            // A missing string hides its TextView, so an absent title or subtitle takes no space
            // in the header.
            views.eacText1.visibility = textTitle?.let { View.VISIBLE } ?: View.GONE

            val textSubtitle = a.getString(79)
            views.eacText2.text = textSubtitle
            views.eacText2.visibility = textSubtitle?.let { View.VISIBLE } ?: View.GONE

            // Appearances are applied before the explicit colors and sizes below, so those
            // explicit values override what the appearance sets.
            val titleAppearance = a.getResourceId(78, 0)
            if (titleAppearance != 0)
                views.eacText1.setTextAppearance(titleAppearance)

            val subtitleAppearance = a.getResourceId(88, 0)
            if (subtitleAppearance != 0)
                views.eacText2.setTextAppearance(subtitleAppearance)

            val headerText1Color = a.getColorOrNull(72)
            val headerText2Color = a.getColorOrNull(82)
            val headerText1Size = a.getDimensionOrNull(76)
            val headerText2Size = a.getDimensionOrNull(86)

            // hasValue separates an absent style from style 0, so only a configured style is
            // stored and later reapplied.
            if (a.hasValue(77)) {
                text1Style = a.getInt(77, 0)
                views.eacText1.setTypeface(views.eacText1.typeface, text1Style!!)
            }
            if (a.hasValue(87)) {
                text2Style = a.getInt(87, 0)
                views.eacText2.setTypeface(views.eacText2.typeface, text2Style!!)
            }
            headerText1Color?.let { views.eacText1.setTextColor(it) }
            headerText2Color?.let { views.eacText2.setTextColor(it) }
            headerText1Size?.let { views.eacText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            headerText2Size?.let { views.eacText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

            // -1 marks an absent value. Only positive counts set maxLines; zero or a negative
            // value keeps the layout's own setting.
            val maxTitleLines = a.getInt(75, -1)
            if (maxTitleLines > 0) views.eacText1.maxLines = maxTitleLines

            val maxSubtitleLines = a.getInt(85, -1)
            if (maxSubtitleLines > 0) views.eacText2.maxLines = maxSubtitleLines

            // The state-specific collapsed color wins, and the header color read above is the
            // fallback. A null result is filled later from the TextView's current color.
            text1Color = a.getColorOrNull(70) ?: headerText1Color
            text1ExpandedColor = a.getColorOrNull(73)
            text2Color = a.getColorOrNull(80) ?: headerText2Color
            text2ExpandedColor = a.getColorOrNull(83)

            // Sizes follow the same fallback order and arrive in pixels from getDimensionOrNull.
            text1Size = a.getDimensionOrNull(71) ?: headerText1Size
            text1ExpandedSize = a.getDimensionOrNull(74)
            text2Size = a.getDimensionOrNull(81) ?: headerText2Size
            text2ExpandedSize = a.getDimensionOrNull(84)

            // The button is hidden unless the attribute enables it.
            views.eacButton.visibility =
                if (a.getBoolean(65, false)) View.VISIBLE else View.GONE
            val btnWidth = a.getDimensionPixelSizeOrNull(35)
            val btnHeight = a.getDimensionPixelSizeOrNull(19)
            val btnMarginH = a.getDimensionPixelSizeOrNull(26)
            val btnMarginV = a.getDimensionPixelSizeOrNull(27)
            // Same either-or check as the header image: each unset dimension keeps its current
            // layout value.
            if (btnWidth ?: btnHeight != null)
                views.eacButton.layoutParams.also { params ->
                    params.width = btnWidth ?: params.width
                    params.height = btnHeight ?: params.height
                    views.eacButton.layoutParams = params
                }
            if (btnMarginH
                    ?: btnMarginV != null) {
                // The cast requires the button's layout params to be LinearLayout.LayoutParams,
                // meaning a LinearLayout parent in the template; otherwise it throws
                // ClassCastException.
                val lp = views.eacButton.layoutParams as LinearLayout.LayoutParams
                // The horizontal margin goes to start and end, the vertical one to top and bottom.
                // An unset axis reuses the current start or top margin; for example, horizontal
                // 8px alone gives start = end = 8, with top and bottom both copied from the
                // current top margin.
                val m = btnMarginH ?: lp.marginStart
                val v = btnMarginV ?: lp.topMargin
                lp.marginStart = m
                lp.marginEnd = m
                lp.topMargin = v
                lp.bottomMargin = v
                views.eacButton.layoutParams = lp
            }

            // The button appearance is applied before the explicit text color, size and style
            // below, so those override it.
            a.getResourceId(31, 0)
                .takeIf { it != 0 }
                ?.let { views.eacButton.setTextAppearance(it) }

            a.getResourceId(17, 0)
                .takeIf { it != 0 }?.also { views.eacButton.setBackgroundResource(it) }
            a.getColorStateListOrNull(18)
                ?.let { views.eacButton.backgroundTintList = it }
            a.getColorStateListOrNull(28)
                ?.let { views.eacButton.setStrokeColor(it) }
            a.getDimensionPixelSizeOrNull(29)
                ?.let { views.eacButton.setStrokeWidth(it) }
            a.getString(30)
                ?.let { views.eacButton.text = it }
            val buttonTextColors = a.getColorStateListOrNull(32)
            buttonTextColors?.let { views.eacButton.setTextColor(it) }
            a.getDimensionOrNull(33)
                ?.let { views.eacButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            // Attribute values 1, 2 and 3 map to bold, italic and bold-italic; any other value
            // gives normal.
            if (a.hasValue(34)) {
                val buttonTextStyle = a.getInt(34, 0)
                val typeFace = when (buttonTextStyle) {
                    1 -> Typeface.BOLD
                    2 -> Typeface.ITALIC
                    3 -> Typeface.BOLD_ITALIC
                    else -> Typeface.NORMAL
                }
                views.eacButton.setTypeface(
                    views.eacButton.typeface, typeFace
                )
            }
            if (a.hasValue(21))
                // Value 1 gives text-start gravity and 2 gives text-top; any other value gives
                // start.
                views.eacButton.iconGravity = when (a.getInt(21, 0)) {
                    1 -> MaterialButton.ICON_GRAVITY_TEXT_START
                    2 -> MaterialButton.ICON_GRAVITY_TEXT_TOP
                    else -> MaterialButton.ICON_GRAVITY_START
                }
            // The inset first goes to top and bottom through the button's properties, then to all
            // four sides through the reflective setters below.
            a.getDimensionPixelSizeOrNull(25)
                ?.let { inset ->
                    views.eacButton.apply {
                        insetTop = inset
                        insetBottom = inset
                        // Inset setters are looked up reflectively; a failure skips the rest
                        runCatching {
                            val buttonClass = javaClass
                            buttonClass.getMethod(
                                "setInsetLeft",
                                Int::class.javaPrimitiveType
                            ).invoke(this, inset)
                            buttonClass.getMethod(
                                "setInsetTop",
                                Int::class.javaPrimitiveType
                            ).invoke(this, inset)
                            buttonClass.getMethod(
                                "setInsetRight",
                                Int::class.javaPrimitiveType
                            ).invoke(this, inset)
                            buttonClass.getMethod(
                                "setInsetBottom",
                                Int::class.javaPrimitiveType
                            ).invoke(this, inset)
                        }
                    }
                }

            a.getResourceId(20, 0).takeIf { it != 0 }
                ?.let { views.eacButton.icon = AppCompatResources.getDrawable(context, it) }
            a.getColorStateListOrNull(24)
                ?.let { views.eacButton.iconTint = it }
            a.getDimensionPixelSizeOrNull(22)
                ?.let {
                    views.eacButton.iconPadding = it
                }
            a.getDimensionPixelSizeOrNull(23)
                ?.let {
                    views.eacButton.iconSize = it
                }


            // The badge is hidden unless the attribute enables it.
            views.eacBadge.visibility =
                if (a.getBoolean(64, false)) View.VISIBLE else View.GONE
            a.getResourceId(2, 0)
                .takeIf { it != 0 }
                ?.also { views.eacBadge.setBackgroundResource(it) }
            // The same attribute is read twice. As a single color it becomes the fallback for the
            // stored collapsed badge background; as a state list it is applied as the badge tint
            // now.
            val badgeBackground = a.getColorOrNull(3)

            a.getColorStateListOrNull(3)
                ?.let { ViewCompat.setBackgroundTintList(views.eacBadge, it) }
            // Minimum sizes let a short badge text still give a badge of at least this width and
            // height.
            a.getDimensionPixelSizeOrNull(9)
                ?.let { views.eacBadge.minimumWidth = it }
            a.getDimensionPixelSizeOrNull(8)
                ?.let { views.eacBadge.minimumHeight = it }
            val badgePadH = a.getDimensionPixelSizeOrNull(10)
            val badgePadV = a.getDimensionPixelSizeOrNull(11)
            // Horizontal padding goes to left and right, vertical to top and bottom; an unset axis
            // keeps its current padding.
            if (badgePadH ?: badgePadV != null) {
                views.eacBadge.setPadding(
                    badgePadH ?: views.eacBadge.paddingLeft,
                    badgePadV ?: views.eacBadge.paddingTop,
                    badgePadH ?: views.eacBadge.paddingRight,
                    badgePadV ?: views.eacBadge.paddingBottom
                )
            }

            a.getString(12)
                ?.also { views.eacBadgeText.text = it }
            a.getResourceId(13, 0)
                .takeIf { it != 0 }
                ?.also { views.eacBadgeText.setTextAppearance(it) }
            // Same hasValue rule as the header styles, so a style of 0 is still stored when it is
            // set explicitly.
            if (a.hasValue(16)) {
                badgeTextStyle = a.getInt(16, 0)
                views.eacBadgeText.setTypeface(
                    views.eacBadgeText.typeface, badgeTextStyle!!
                )
            }
            val badgeTextBaseColor = a.getColorOrNull(14)
            badgeTextBaseColor?.let { views.eacBadgeText.setTextColor(it) }
            a.getDimensionOrNull(15)
                ?.also { views.eacBadgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

            // Collapsed badge colors prefer the state-specific attribute and fall back to the base
            // colors read above. Expanded colors have no fallback here; they are filled after the
            // attributes are read.
            badgeBackgroundColor = a.getColorOrNull(4) ?: badgeBackground
            badgeExpandedBackgroundColor = a.getColorOrNull(6)
            badgeTextColor = a.getColorOrNull(5) ?: badgeTextBaseColor
            badgeExpandedTextColor = a.getColorOrNull(7)

            // The icon stays visible when the attribute is absent.
            views.eacIcon.visibility =
                if (a.getBoolean(67, true)) View.VISIBLE else View.GONE
            a.getResourceId(56, 0).takeIf { it != 0 }
                ?.also { views.eacIcon.setImageResource(it) }
            a.getColorStateListOrNull(57)
                ?.also { views.eacIcon.imageTintList = it }
            a.getDimensionPixelSizeOrNull(55)
                ?.also {
                    views.eacIcon.setPadding(it, it, it, it)
                }
            // 0 gives PLUS_X, 1 gives ARROW and any other value gives NONE. An absent attribute
            // reads as 0, so the default is PLUS_X.
            val iconModeValue = a.getInt(54, 0)
            // setIconMode also snaps the icon to the `expanded` flag read above, before rotation
            // and scale are customised below. The final state is applied again at the end of
            // setupViews.
            setIconMode(
                when (iconModeValue) {
                    0 -> IconMode.PLUS_X
                    1 -> IconMode.ARROW
                    else -> IconMode.NONE
                }
            )
            // Without these attributes the icon keeps rotation 45 and scale 1.08.
            if (a.hasValue(52)) {
                this.iconExpandedRotation = a.getFloat(52, this.iconExpandedRotation)
            }
            if (a.hasValue(53)) {
                this.iconExpandedScale = a.getFloat(53, this.iconExpandedScale)
            } else {
                if (this.iconMode == IconMode.ARROW) this.iconExpandedScale = 1f
                if (this.iconMode == IconMode.ARROW) this.iconExpandedRotation = 180F
            }

            views.eacDivider.visibility =
                if (a.getBoolean(66, false)) View.VISIBLE else View.GONE
            a.getColorStateListOrNull(44)
                ?.also { views.eacDivider.backgroundTintList = it }
            // The thickness is applied as the divider's layout height.
            a.getDimensionPixelSizeOrNull(45)
                ?.also { thickness ->
                    views.eacDivider.layoutParams =
                        views.eacDivider.layoutParams.apply { height = thickness }
                }

            val contentPadH = a.getDimensionPixelSizeOrNull(43)
            val contentPadBottom = a.getDimensionPixelSizeOrNull(42)
            // Horizontal padding goes to left and right and the bottom value to bottom only; top
            // padding is never changed here.
            if (contentPadH
                    ?: contentPadBottom != null) views.eacContent.run {
                val l = contentPadH ?: paddingLeft
                val r = contentPadH ?: paddingRight
                val v = contentPadBottom ?: paddingBottom
                setPadding(l, paddingTop, r, v)
            }

            // These may still be null here; the block after bindClickListeners fills them from the
            // card's current values.
            cardBackgroundColor = a.getColorOrNull(37)
            cardExpandedBackgroundColor = a.getColorOrNull(47)
            strokeColor = a.getColorOrNull(40)
            strokeExpandedColor = a.getColorOrNull(50)
            strokeWidth = a.getDimensionPixelSizeOrNull(41)
            strokeExpandedWidth = a.getDimensionPixelSizeOrNull(51)
            cornerRadius = a.getDimensionOrNull(39)
            cornerExpandedRadius = a.getDimensionOrNull(49)
            cardElevation = a.getDimensionOrNull(38)
            cardExpandedElevation = a.getDimensionOrNull(48)
            // After recycle the TypedArray must not be read again, so every attribute has to be
            // read above this line.
            a.recycle()
        }

        // Apply initial expanded state.
        views.eacContent.visibility =
            if (isInEditMode && showInEditMode || expanded) View.VISIBLE else View.GONE

        // Called after the attributes are read, so the final toggle flags decide which views get
        // the toggle listener.
        bindClickListeners()

        // Unset collapsed values come from what MaterialCardView currently holds, such as its own
        // style attributes. Expanded values then copy them, so a card with no expanded attributes
        // animates between identical values.
        if (cardBackgroundColor == null) cardBackgroundColor = getCardBackgroundColor().defaultColor
        if (strokeColor == null) strokeColor = getStrokeColor()
        if (strokeWidth == null) strokeWidth = getStrokeWidth()
        if (cornerRadius == null) cornerRadius = getRadius()
        if (cardElevation == null) cardElevation = getCardElevation()

        if (cardExpandedBackgroundColor == null) cardExpandedBackgroundColor = cardBackgroundColor
        if (strokeExpandedColor == null) strokeExpandedColor = strokeColor
        if (strokeExpandedWidth == null) strokeExpandedWidth = strokeWidth
        if (cornerExpandedRadius == null) cornerExpandedRadius = cornerRadius
        if (cardExpandedElevation == null) cardExpandedElevation = cardElevation

        // Read after attributes and appearances were applied above, so the fallbacks capture the
        // final collapsed look of each text.
        if (text1Color == null) text1Color = views.eacText1.currentTextColor
        if (text2Color == null) text2Color = views.eacText2.currentTextColor
        if (text1ExpandedColor == null) text1ExpandedColor = text1Color
        if (text2ExpandedColor == null) text2ExpandedColor = text2Color
        if (text1Size == null) text1Size = views.eacText1.textSize
        if (text2Size == null) text2Size = views.eacText2.textSize
        if (text1ExpandedSize == null) text1ExpandedSize = text1Size
        if (text2ExpandedSize == null) text2ExpandedSize = text2Size

        // The default color of the badge's existing tint list, or null when the badge has no tint.
        val badgeBackgroundDefault: Int? = ViewCompat.getBackgroundTintList(views.eacBadge)?.defaultColor
        if (badgeBackgroundColor == null) badgeBackgroundColor = badgeBackgroundDefault
        if (badgeExpandedBackgroundColor == null) badgeExpandedBackgroundColor =
            badgeBackgroundColor
        if (badgeTextColor == null) badgeTextColor = views.eacBadgeText.currentTextColor
        if (badgeExpandedTextColor == null) badgeExpandedTextColor = badgeTextColor

        // Reapplying with the current typeface keeps the font family and changes only the style.
        text1Style?.let { views.eacText1.setTypeface(views.eacText1.typeface, it) }
        text2Style?.let { views.eacText2.setTypeface(views.eacText2.typeface, it) }
        badgeTextStyle?.let { views.eacBadgeText.setTypeface(views.eacBadgeText.typeface, it) }

        // Snap UI to current expanded state
        updateExpandedState(expanded, animate = false)
    }

    /**
     * Runs after the XML children are attached, which is the first point at which they can be
     * moved.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Move children declared in XML into the content area
        val startIndex = childCount - 1
        // Walking from the last index down means each removeViewAt leaves the indices still to
        // visit unchanged. For example, with one template child and two XML children, childCount
        // is 3 and the loop visits 2, then 1.
        for (i in startIndex downTo inflatedChildCount) {
            val child = getChildAt(i)
            removeViewAt(i)
            views.eacContent.addView(child)
        }
        // Re-snaps the state so the moved children share the content area's current visibility.
        updateExpandedState(expanded, animate = false)
    }


    /** Controls the duration of expand/collapse animations on the card. */
    fun setAnimDuration(@IntRange(from = 0L) value: Long) {
        // Negative values become 0, so -50 is stored as 0. A duration of 0 makes every animator
        // jump straight to its end value.
        this.animDuration = if (value < 0L) 0L else value
    }

    /** Sets the main title text. Header view hidden when null. */
    fun setText1(@Nullable value: CharSequence?) {
        views.apply {
            this.eacText1.text = value
            // Null hides the view, but an empty string keeps it visible with no text.
            this.eacText1.visibility = if (value == null) View.GONE else View.VISIBLE
        }
    }

    /** Updates secondary header text. Header view hidden when null. */
    fun setText2(@Nullable value: CharSequence?) {
        views.apply {
            this.eacText2.text = value
            this.eacText2.visibility = if (value == null) View.GONE else View.VISIBLE
        }
    }

    /** Sets the badge text. */
    fun setBadgeText(@Nullable text: CharSequence?) {
        // Changes only the text; showing or hiding the badge is done separately through
        // setBadgeVisible.
        views.eacBadgeText.text = text
    }

    /**
     * Sets the badge background color state list.
     */
    fun setBadgeBackgroundTint(@Nullable tint: ColorStateList?) {
        // The tint is applied now and its default color becomes the stored collapsed background. A
        // null tint stores null, after which background changes are skipped unless an expanded
        // color exists.
        ViewCompat.setBackgroundTintList(views.eacBadge, tint)
        badgeBackgroundColor = tint?.defaultColor
        if (badgeExpandedBackgroundColor == null) badgeExpandedBackgroundColor = badgeBackgroundColor
    }

    /** Sets a custom badge background drawable. */
    fun setBadgeBackgroundDrawable(@Nullable drawable: Drawable?) {
        // The stored badge colors are not updated, so the next state change applies the stored
        // tint over this drawable.
        views.eacBadge.background = drawable
    }

    /** Sets a custom badge background resource. */
    fun setBadgeBackgroundRes(@DrawableRes resId: Int) {
        views.eacBadge.setBackgroundResource(resId)
    }

    /** Updates the badge text color. */
    fun setBadgeTextColor(@ColorInt color: Int) {
        views.eacBadgeText.setTextColor(color)
        // Stored as the collapsed badge text color, so later state changes keep it instead of
        // reverting.
        badgeTextColor = color
        if (badgeExpandedTextColor == null) badgeExpandedTextColor = color
    }

    /** Configures the badge text style (Typeface constants). */
    fun setBadgeTextStyle(style: Int) {
        // Stored so that setupViews and later restyling keep the same style.
        this.badgeTextStyle = style
        views.eacBadgeText.setTypeface(views.eacBadgeText.typeface, style)
    }

    /** Sets the badge text appearance resource. */
    fun setBadgeTextAppearance(@StyleRes resId: Int) {
        // Stored badge colors are not read from the appearance, so the next state change reapplies
        // them over the appearance's color.
        views.eacBadgeText.setTextAppearance(resId)
    }

    /** Sets the badge text size in scaled pixels. */
    fun setBadgeTextSizeSp(sizeSp: Float) {
        // The badge size is not stored, so no state change overrides it.
        views.eacBadgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    /** Sets the badge text size in raw pixels. */
    fun setBadgeTextSizePx(sizePx: Float) {
        views.eacBadgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
    }

    /** Shows or hides the badge. */
    fun setBadgeVisible(visible: Boolean) {
        views.eacBadge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Sets text for the MaterialButton. */
    fun setButtonText(@Nullable text: CharSequence?) {
        views.eacButton.text = text
    }

    /** Sets the icon drawable resource on the button. */
    fun setButtonIcon(@DrawableRes iconRes: Int) {
        views.eacButton.icon = AppCompatResources.getDrawable(context, iconRes)
    }

    /** Shows or hides the MaterialButton. */
    fun setButtonVisible(visible: Boolean) {
        views.eacButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Sets the tint color list applied to the button's background. */
    fun setButtonBackgroundTint(@Nullable tint: ColorStateList?) {
        views.eacButton.backgroundTintList = tint
    }

    /** Sets the tint color list applied to the button's icon. */
    fun setButtonIconTint(@Nullable tint: ColorStateList?) {
        views.eacButton.iconTint = tint
    }

    /** Shows or hides the header image view. */
    fun setHeaderImageVisible(visible: Boolean) {
        views.eacImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Sets a drawable resource. */
    fun setHeaderImageRes(@DrawableRes resId: Int) {
        views.eacImage.setImageResource(resId)
    }

    /** Sets a custom drawable for the header image view. */
    fun setHeaderImageDrawable(@Nullable drawable: Drawable?) {
        views.eacImage.setImageDrawable(drawable)
    }

    /** Sets the tint color list applied to the header image view. */
    fun setHeaderImageTint(@Nullable tint: ColorStateList?) {
        views.eacImage.imageTintList = tint
    }

    /** Sets the padding on the header image view in pixels. */
    fun setHeaderImagePaddingPx(paddingPx: Int) {
        views.eacImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    /** Sets the icon drawable resource. */
    fun setIconRes(@DrawableRes resId: Int) {
        views.eacIcon.setImageResource(resId)
    }

    /** Sets a custom icon drawable. */
    fun setIconDrawable(@Nullable drawable: Drawable?) {
        views.eacIcon.setImageDrawable(drawable)
    }

    /** Sets the tint color list applied to the tappable icon (ImageView). */
    fun setIconTint(@Nullable tint: ColorStateList?) {
        views.eacIcon.imageTintList = tint
    }

    /** Shows or hides the tappable icon. */
    fun setIconVisible(visible: Boolean) {
        views.eacIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Sets the padding applied to the tappable icon in pixels. */
    fun setIconPaddingPx(paddingPx: Int) {
        views.eacIcon.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    /** Sets the icon presentation mode used on expand/collapse. */
    fun setIconMode(value: IconMode) {
        this.iconMode = value
        // Snaps the icon to the current flag at once; this does nothing while the icon is hidden
        // or the mode is NONE.
        setIconInstant(expanded)
    }

    /** Sets the rotation applied to the icon when expanded. */
    fun setIconExpandedRotation(degrees: Float) {
        // Not applied now; it takes effect at the next state change or icon snap.
        this.iconExpandedRotation = degrees
    }

    /** Sets the scale applied to the icon when expanded. */
    fun setIconExpandedScale(scale: Float) {
        this.iconExpandedScale = scale
    }


    /**
     * Callback invoked when the card expands.
     *
     * @param listener (isExpanded) - invoked after the content visibility is updated.
     */
    fun setOnExpandedChangedListener(@Nullable listener: ((Boolean) -> Unit)?) {
        // Receives true on expand and false on collapse, called right after the animations for
        // that change have started.
        this.expandedListener = listener
    }

    /** Sets the action click listener. */
    fun setOnActionClickListener(@Nullable listener: (() -> Unit)?) {
        // Runs only for button taps, before the button listener.
        this.actionListener = listener
    }

    /** Sets a click listener for the MaterialButton. */
    fun setOnButtonClickListener(@Nullable listener: (() -> Unit)?) {
        this.buttonListener = listener
    }

    /** Sets title text style (Typeface constants). */
    fun setText1Style(style: Int) {
        text1Style = style
        views.eacText1.apply { setTypeface(this.typeface, style) }
    }

    /** Sets secondary text style (Typeface constants). */
    fun setText2Style(style: Int) {
        text2Style = style
        views.eacText2.apply { setTypeface(this.typeface, style) }
    }

    /** Sets the maximum number of lines for the title text. */
    fun setText1MaxLines(maxLines: Int) {
        views.eacText1.maxLines = maxLines
    }

    /** Sets the maximum number of lines for the secondary text. */
    fun setText2MaxLines(maxLines: Int) {
        views.eacText2.maxLines = maxLines
    }

    /** Sets the title text size in scaled pixels. */
    fun setText1SizeSp(sp: Float) {
        views.eacText1.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
            // textSize returns pixels, so the stored size is the converted value; for example,
            // 16sp on a screen where 1sp is 2px is stored as 32f.
            text1Size = textSize
            if (text1ExpandedSize == null) text1ExpandedSize = text1Size

        }
        // Reapplies stored sizes for the current state, so while expanded the view shows the
        // expanded size if that differs.
        setHeaderTextsInstant(expanded)
    }

    /** Sets title text appearance resource. */
    fun setText1Appearance(@StyleRes resId: Int) {
        views.eacText1.apply {
            // setHeaderTextsInstant right below reapplies the stored color and size, so those win
            // over any color or size the appearance sets.
            setTextAppearance(resId)
            if (text1Color == null) text1Color = currentTextColor
            if (text1Size == null) text1Size = textSize
            if (text1ExpandedColor == null) text1ExpandedColor = text1Color
            if (text1ExpandedSize == null) text1ExpandedSize = text1Size
        }
        setHeaderTextsInstant(expanded)
    }

    /** Sets the initial title text color (expandedTextColor mirrors it unless set separately). */
    fun setText1Color(@androidx.annotation.ColorInt color: Int) {
        text1Color = color
        if (text1ExpandedColor == null) text1ExpandedColor = color
        // Applied through the stored state, so while expanded the view keeps showing the expanded
        // color.
        setHeaderTextsInstant(expanded)
    }

    /** Sets the secondary text size in scaled pixels. */
    fun setText2SizeSp(sp: Float) {
        views.eacText2.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
            text2Size = textSize
            if (text2ExpandedSize == null) text2ExpandedSize = text2Size
        }
        setHeaderTextsInstant(expanded)
    }

    /** Sets secondary text appearance resource. */
    fun setText2Appearance(@StyleRes resId: Int) {
        views.eacText2.apply {
            setTextAppearance(resId)
            if (text2Color == null) text2Color = currentTextColor
            if (text2Size == null) text2Size = textSize
            if (text2ExpandedColor == null) text2ExpandedColor = text2Color
            if (text2ExpandedSize == null) text2ExpandedSize = text2Size
        }
        setHeaderTextsInstant(expanded)
    }

    /** Sets the initial secondary text color. */
    fun setText2Color(@androidx.annotation.ColorInt color: Int) {
        text2Color = color
        if (text2ExpandedColor == null) text2ExpandedColor = color
        setHeaderTextsInstant(expanded)
    }

    /** Sets the content layout for the expandable area from a resource. */
    fun setContentLayout(@LayoutRes layoutRes: Int) {
        views.eacContent.apply {
            // Existing content is discarded, including children moved there from XML.
            removeAllViews()
            LayoutInflater.from(context).inflate(layoutRes, this, true)
        }
        // Posted so the re-snap runs on a later main-thread turn, after this call returns.
        post { updateExpandedState(expanded, animate = false) }
    }

    /**
     * Selects whether tapping the header toggles the expansion.
     *
     * @param value `true` to enable header-toggle behavior
     */
    fun setToggleOnHeaderClick(value: Boolean) {
        this.toggleOnHeaderClick = value
        // Rebinding clears and reattaches both header and icon listeners according to both flags.
        bindClickListeners()
    }

    /**
     * Selects whether tapping the tappable icon toggles expansion (independent of header tap).
     *
     * @param value true to enable icon-toggle behavior
     */
    fun setToggleOnIconClick(value: Boolean) {
        this.toggleOnIconClick = value
        bindClickListeners()
    }

    /**
     * Enables or disables alpha fade on the inner content during expand/collapse animations.
     *
     * @param enabled true to fade content along with height, false for height-only.
     */
    fun setUseAlphaOnContent(enabled: Boolean) {
        // Read at the start of each animation, so a running one is not affected.
        this.useAlphaOnContent = enabled
    }

    /**
     * Indicates whether the inner content fades during expand/collapse animations.
     */
    fun getUseAlphaOnContent(): Boolean = this.useAlphaOnContent

    /**
     * Controls the target visibility when the content is collapsed.
     *
     * @param enabled if true, collapsed state uses View.INVISIBLE; if false, collapse uses View.GONE.
     */
    fun setCollapseToInvisible(enabled: Boolean) {
        // Takes effect at the next collapse; the current visibility is left as it is.
        this.collapseToInvisible = enabled
    }

    /**
     * Indicates whether tapping the open/close icon toggles the expanded state.
     *
     * @return true if the icon is wired to toggle the card, false otherwise.
     */
    fun getToggleOnIconClick(): Boolean = this.toggleOnIconClick

    /**
     * Indicates whether tapping anywhere on the header toggles the expanded state.
     *
     * @return true if the header is wired to toggle the card, false otherwise.
     */
    fun getToggleOnHeaderClick(): Boolean = this.toggleOnHeaderClick

    fun setActionOnly(enabled: Boolean) {
        actionOnly = enabled
    }

    fun getActionOnly(): Boolean = actionOnly

    /**
     * Returns the current animation duration in milliseconds.
     *
     * @return Non-negative duration; 0 indicates no animation.
     */
    fun getAnimDuration(): Long = this.animDuration

    /**
     * The action MaterialButton itself; use this to configure it beyond the convenience
     * setters above.
     */
    fun getButtonView(): MaterialButton = views.eacButton

    /**
     * Indicates whether collapsed content uses android.view.View.INVISIBLE instead of android.view.View.GONE.
     *
     * @return true if collapse animates to INVISIBLE; false if collapse animates to GONE.
     */
    fun getCollapseToInvisible(): Boolean = this.collapseToInvisible

    /**
     * Returns the icon mode configured for this card.
     *
     * @return IconMode used to animate the tappable icon on expand/collapse.
     */
    fun getIconMode(): IconMode = this.iconMode

    /** Icon rotation value applied when expanded. */
    fun getIconExpandedRotation(): Float = this.iconExpandedRotation

    /** Icon scale value applied when expanded. */
    fun getIconExpandedScale(): Float = this.iconExpandedScale

    /** True once the content area is shown. */
    val isExpanded: Boolean get() = expanded

    /**
     * Wires header, icon, and button taps according to current flags.
     * Safe to call after any toggle change.
     */
    private fun bindClickListeners() {
        // Clearing first means a disabled flag leaves that view with no listener, rather than an
        // earlier toggle staying attached.
        views.eacHeader.setOnClickListener(null)
        views.eacIcon.setOnClickListener(null)
        // The button is wired whatever the toggle flags are, and it never changes the expanded
        // state.
        views.eacButton.setOnClickListener {
            actionListener?.invoke()
            buttonListener?.invoke()
        }
        // Taps toggle: a collapsed card expands and an expanded card collapses.
        val expandAction = View.OnClickListener {
            // Collapse is inlined here, while expand goes through expand(). Both flip the flag
            // before updateExpandedState and notify the listener after it.
            if (expanded) {
                expanded = false
                updateExpandedState(expandedTarget = false, animate = true)
                expandedListener?.invoke(false)
            } else expand(this@ExpandableActionCard)
        }
        // When both flags are true, the same listener instance goes on both views.
        if (toggleOnHeaderClick)
            views.eacHeader.setOnClickListener(expandAction)
        if (toggleOnIconClick)
            views.eacIcon.setOnClickListener(expandAction)
    }

    private fun updateExpandedState(expandedTarget: Boolean, animate: Boolean) {
        // showUi adds the editor preview to the target state. The instant paths and the header
        // text and badge animations use showUi; the content, icon and card animations use
        // expandedTarget.
        val showUi = expandedTarget || (isInEditMode && showInEditMode)

        // Content visibility/animation
        views.apply {
            if (animate) {
                val dur = animDuration
                val useAlpha = useAlphaOnContent
                val invisibleOnCollapse = collapseToInvisible

                if (expandedTarget) {
                    // Expanding content that is already visible, for example from the editor
                    // preview, skips the height and alpha animation.
                    if (eacContent.visibility != View.VISIBLE) {
                        // Height is set to 0 before the view becomes VISIBLE, so it does not
                        // appear at full size before the first animation frame.
                        eacContent.layoutParams =
                            eacContent.layoutParams.apply { height = 0 }
                        if (useAlpha) eacContent.alpha = 0f
                        eacContent.visibility = View.VISIBLE

                        // Measuring at the parent's exact width lets wrapped text report its real
                        // height. Before the parent has a width, it is 0 and an unconstrained
                        // width is used instead.
                        val parentWidth = (eacContent.parent as? View)?.width ?: 0
                        val widthSpec = if (parentWidth > 0) View.MeasureSpec.makeMeasureSpec(
                            parentWidth, View.MeasureSpec.EXACTLY
                        ) else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(
                            0, View.MeasureSpec.UNSPECIFIED
                        )
                        eacContent.measure(widthSpec, heightSpec)

                        // At least 1, so the animator always has a range to run. For example, a
                        // measured 240px animates height 0→240 over animDuration and then returns
                        // to WRAP_CONTENT.
                        val target = eacContent.measuredHeight.coerceAtLeast(1)
                        ValueAnimator.ofInt(0, target).apply {
                            duration = dur
                            interpolator = FastOutSlowInInterpolator()
                            addUpdateListener { eacContent.layoutParams = eacContent.layoutParams.apply { height = it.animatedValue as Int } }
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // WRAP_CONTENT after the end lets the content resize with
                                    // later changes instead of staying pinned to the measured
                                    // height.
                                    eacContent.layoutParams = eacContent.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                                }
                            })
                            start()
                        }
                        // Alpha runs on the view's property animator in parallel with the height,
                        // with the same duration and interpolator.
                        if (useAlpha) eacContent.animate().alpha(1f).setDuration(dur).setInterpolator(
                            FastOutSlowInInterpolator()
                        ).start()
                    }
                } else {
                    // Collapsing content that is not VISIBLE starts nothing here.
                    if (eacContent.visibility == View.VISIBLE) {
                        // Starts from the current laid-out height, for example 240→0, and never
                        // from 0.
                        val start = eacContent.height.coerceAtLeast(1)
                        ValueAnimator.ofInt(start, 0).apply {
                            duration = dur
                            interpolator = FastOutSlowInInterpolator()
                            addUpdateListener { eacContent.layoutParams = eacContent.layoutParams.apply { height = it.animatedValue as Int } }
                            // The end handling receives the content view and the alpha and
                            // invisible flags captured when this animation started.
                            addListener(
                                HideAfterAnimationListener(
                                    eacContent, useAlpha, invisibleOnCollapse
                                )
                            )
                            start()
                        }
                        if (useAlpha) eacContent.animate().alpha(0f).setDuration(dur).setInterpolator(
                            FastOutSlowInInterpolator()
                        ).start()
                    }
                }
            } else {
                if (showUi) {
                    eacContent.visibility = View.VISIBLE
                    eacContent.alpha = 1f
                } else {
                    eacContent.visibility = if (collapseToInvisible) View.INVISIBLE else View.GONE
                    eacContent.alpha = 1f
                }
            }
            // Icon rotation/scale; deferred until the icon has been laid out
            if (eacIcon.isLaidOut && !eacIcon.isLayoutRequested) {
                if (animate) animateIcon(expandedTarget)
                else setIconInstant(showUi)
            } else {
                eacIcon.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed before acting, so this one-shot listener runs only once even if
                        // layouts repeat.
                        v.removeOnLayoutChangeListener(this)
                        if (animate) animateIcon(expandedTarget)
                        else setIconInstant(showUi)
                    }
                })
            }

            // Card stroke/background changes
            if (animate) {
                // After setupViews all these fields are non-null, so the getters are only
                // fallbacks.
                val cardCollapsedBg = cardBackgroundColor
                    ?: getCardBackgroundColor().defaultColor
                val cardExpandedBg = cardExpandedBackgroundColor ?: cardCollapsedBg
                val cardCollapsedStroke = strokeColor
                    ?: getStrokeColor()
                val cardExpandedStroke = strokeExpandedColor ?: cardCollapsedStroke
                val cardCollapsedStrokeW = strokeWidth
                    ?: getStrokeWidth()
                val cardExpandedStrokeW = strokeExpandedWidth ?: cardCollapsedStrokeW
                val cardCollapsedRadius = cornerRadius
                    ?: getRadius()
                val cardExpandedRadius = cornerExpandedRadius ?: cardCollapsedRadius
                val cardCollapsedElev = cardElevation
                    ?: getCardElevation()
                val cardExpandedElev = cardExpandedElevation ?: cardCollapsedElev

                // The direction picks the endpoints. With collapsed background A and expanded
                // background B, expanding animates A→B and collapsing B→A; the same holds for each
                // property below.
                val bgFrom = if (expandedTarget) cardCollapsedBg else cardExpandedBg
                val bgTo = if (expandedTarget) cardExpandedBg else cardCollapsedBg
                val strokeFrom = if (expandedTarget) cardCollapsedStroke else cardExpandedStroke
                val strokeTo = if (expandedTarget) cardExpandedStroke else cardCollapsedStroke
                val strokeWidthFrom = if (expandedTarget) cardCollapsedStrokeW else cardExpandedStrokeW
                val strokeWidthTo = if (expandedTarget) cardExpandedStrokeW else cardCollapsedStrokeW
                val radiusFrom = if (expandedTarget) cardCollapsedRadius else cardExpandedRadius
                val radiusTo = if (expandedTarget) cardExpandedRadius else cardCollapsedRadius
                val elevFrom = if (expandedTarget) cardCollapsedElev else cardExpandedElev
                val elevTo = if (expandedTarget) cardExpandedElev else cardCollapsedElev

                val interp = FastOutSlowInInterpolator()
                // All five animators start together with the same duration and interpolator. Each
                // sends its values to a CardAnimationListener that gets a different integer second
                // argument.
                val bgAnimator = ValueAnimator.ofArgb(bgFrom, bgTo)
                bgAnimator.duration = animDuration
                bgAnimator.interpolator = interp
                bgAnimator.addUpdateListener(CardAnimationListener(this@ExpandableActionCard, 0))
                bgAnimator.start()
                val strokeAnimator = ValueAnimator.ofArgb(strokeFrom, strokeTo)
                strokeAnimator.duration = animDuration
                strokeAnimator.interpolator = interp
                strokeAnimator.addUpdateListener(CardAnimationListener(this@ExpandableActionCard, 1))
                strokeAnimator.start()
                // Stroke width animates as ints in pixels, while radius and elevation animate as
                // floats.
                val strokeWidthAnimator = ValueAnimator.ofInt(strokeWidthFrom, strokeWidthTo)
                strokeWidthAnimator.duration = animDuration
                strokeWidthAnimator.interpolator = interp
                strokeWidthAnimator.addUpdateListener(CardAnimationListener(this@ExpandableActionCard, 2))
                strokeWidthAnimator.start()
                val radiusAnimator = ValueAnimator.ofFloat(radiusFrom, radiusTo)
                radiusAnimator.duration = animDuration
                radiusAnimator.interpolator = interp
                radiusAnimator.addUpdateListener(CardAnimationListener(this@ExpandableActionCard, 3))
                radiusAnimator.start()
                val elevationAnimator = ValueAnimator.ofFloat(elevFrom, elevTo)
                elevationAnimator.duration = animDuration
                elevationAnimator.interpolator = interp
                elevationAnimator.addUpdateListener(CardAnimationListener(this@ExpandableActionCard, 4))
                elevationAnimator.start()
            } else {
                setCardStyleInstant(showUi)
            }

            // Header text styles
            if (animate) {
                // With showUi the text goes from its collapsed to its expanded value, otherwise
                // back. A null expanded value falls back to the collapsed one, giving equal
                // endpoints that animateTextStyle sets directly.
                val title1FromColor = if (showUi) text1Color
                else (text1ExpandedColor ?: text1Color)
                val title1ToColor = if (showUi)
                    (text1ExpandedColor ?: text1Color)
                else text1Color
                val title1FromSize = if (showUi) text1Size else
                    (text1ExpandedSize ?: text1Size)
                val title1ToSize = if (showUi) (text1ExpandedSize
                    ?: text1Size) else text1Size
                animateTextStyle(
                    views.eacText1,
                    title1FromColor,
                    title1ToColor,
                    title1FromSize,
                    title1ToSize,
                    text1Style
                )

                val title2FromColor = if (showUi) text2Color
                else (text2ExpandedColor ?: text2Color)
                val title2ToColor = if (showUi) (text2ExpandedColor ?: text2Color)
                else (text2Color)
                val title2FromSize = if (showUi) text2Size
                else (text2ExpandedSize ?: text2Size)
                val title2ToSize = if (showUi) (text2ExpandedSize
                    ?: text2Size) else text2Size
                animateTextStyle(
                    views.eacText2,
                    title2FromColor,
                    title2ToColor,
                    title2FromSize,
                    title2ToSize,
                    text2Style
                )
            } else {
                setHeaderTextsInstant(showUi)
            }

            // Badge colors (instant and animated)
            if (animate) {
                // In the animated path, a hidden badge gets no color change at all and keeps the
                // colors it had.
                if (views.eacBadge.visibility == View.VISIBLE) {
                    val chipBgFrom = if (showUi)
                        badgeBackgroundColor else
                        (badgeExpandedBackgroundColor
                            ?: badgeBackgroundColor)
                    val chipBgTo = if (showUi) (badgeExpandedBackgroundColor
                        ?: badgeBackgroundColor) else
                        (badgeBackgroundColor)
                    val chipTextFrom = if (showUi)
                        badgeTextColor else
                        (badgeExpandedTextColor
                            ?: badgeTextColor)
                    val chipTextTo = if (showUi) (badgeExpandedTextColor
                        ?: badgeTextColor) else
                        (badgeTextColor)
                    val chipInterp = FastOutSlowInInterpolator()
                    // Background tween
                    if (chipBgFrom != null && chipBgTo != null) {
                        // Equal endpoints are set directly, without starting an animator.
                        if (chipBgFrom == chipBgTo) {
                            ViewCompat.setBackgroundTintList(views.eacBadge, ColorStateList.valueOf(chipBgTo))
                        } else {
                            val anim = ValueAnimator.ofArgb(chipBgFrom, chipBgTo)
                            anim.duration = animDuration
                            anim.interpolator = chipInterp
                            anim.addUpdateListener(CardAnimationListener(this@ExpandableActionCard, 5))
                            anim.start()
                        }
                    }
                    // Text tween
                    if (chipTextFrom != null && chipTextTo != null) {
                        if (chipTextFrom == chipTextTo) {
                            // Equal text colors are also applied directly.
                            views.eacBadgeText.setTextColor(chipTextTo)
                        } else {
                            val anim = ValueAnimator.ofArgb(chipTextFrom, chipTextTo)
                            anim.duration = animDuration
                            anim.interpolator = chipInterp
                            anim.addUpdateListener(CardAnimationListener(this@ExpandableActionCard, 6))
                            anim.start()
                        }
                    }
                }
            } else {
                setBadgeStateInstant(showUi)
            }
        }
    }

    // Applies badge visuals instantly for the given state
    private fun setBadgeStateInstant(showUi: Boolean) {
        // The expanded colors fall back to the collapsed ones; a null target leaves the badge's
        // current tint or text color untouched.
        val targetChipBg = if (showUi) (badgeExpandedBackgroundColor
            ?: badgeBackgroundColor) else badgeBackgroundColor
        val targetChipText = if (showUi) (badgeExpandedTextColor
            ?: badgeTextColor) else badgeTextColor
        views.apply {
            if (targetChipBg != null) ViewCompat.setBackgroundTintList(
                views.eacBadge,
                ColorStateList.valueOf(targetChipBg)
            )
            if (targetChipText != null) views.eacBadgeText.setTextColor(targetChipText)
        }
    }

    // Applies card visuals instantly for the given state
    private fun setCardStyleInstant(showUi: Boolean) {
        // The expanded values fall back to the collapsed ones; a null target leaves that card
        // property unchanged.
        val cardBgTarget = if (showUi)
            (cardExpandedBackgroundColor
                ?: cardBackgroundColor) else
            cardBackgroundColor
        val strokeTarget = if (showUi) (strokeExpandedColor
            ?: strokeColor) else strokeColor
        val strokeWidthTarget = if (showUi)
            strokeExpandedWidth ?: strokeWidth
        else
            strokeWidth
        val cornerRadiusTarget = if (showUi) (cornerExpandedRadius
            ?: cornerRadius) else cornerRadius
        val elevationTarget = if (showUi)
            (cardExpandedElevation
                ?: cardElevation) else
            cardElevation

        if (cardBgTarget != null) setCardBackgroundColor(cardBgTarget)
        if (strokeTarget != null) setStrokeColor(strokeTarget)
        if (strokeWidthTarget != null) setStrokeWidth(strokeWidthTarget)
        if (cornerRadiusTarget != null) setRadius(cornerRadiusTarget)
        if (elevationTarget != null) setCardElevation(elevationTarget)
    }

    // Applies header text styles instantly for the given state
    private fun setHeaderTextsInstant(showUi: Boolean) {
        // The expanded values fall back to the collapsed ones, and null values are skipped by
        // applyTextStyle.
        val t1Color = if (showUi) (text1ExpandedColor ?: text1Color) else text1Color
        val t1Size = if (showUi) (text1ExpandedSize ?: text1Size) else text1Size
        applyTextStyle(views.eacText1, t1Color, t1Size, text1Style)

        val t2Color = if (showUi) (text2ExpandedColor ?: text2Color) else text2Color
        val t2Size = if (showUi) (text2ExpandedSize ?: text2Size) else text2Size
        applyTextStyle(views.eacText2, t2Color, t2Size, text2Style)
    }

    // Applies the given text color, size (px) and style instantly
    private fun applyTextStyle(textView: TextView, color: Int?, size: Float?, style: Int?) {
        if (color != null) textView.setTextColor(color)
        // The size is in pixels, matching the stored fields; the style is reapplied on the current
        // typeface so the font family stays.
        if (size != null) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        if (style != null) textView.setTypeface(textView.typeface, style)
    }

    private fun setIconInstant(showUi: Boolean) {
        val iv = views.eacIcon
        // A hidden icon or NONE mode leaves rotation and scale unchanged, so an icon shown later
        // keeps whatever values it last had.
        if (iv.visibility != View.VISIBLE || iconMode == IconMode.NONE) return
        when (iconMode) {
            IconMode.PLUS_X -> {
                // With the default values, expanded is rotation 45 and scale 1.08 on both axes,
                // and collapsed is 0 and 1.
                iv.rotation = if (showUi) iconExpandedRotation else 0f
                iv.scaleX = if (showUi) iconExpandedScale else 1f
                iv.scaleY = if (showUi) iconExpandedScale else 1f
            }
            IconMode.ARROW -> {
                // ARROW keeps scale at 1 in both states; only the rotation changes, by default to
                // 180 when no scale attribute was set.
                iv.rotation = if (showUi) iconExpandedRotation else 0f
                iv.scaleX = 1f
                iv.scaleY = 1f
            }
            IconMode.NONE -> Unit // no-op
        }
    }

    // Animates the icon rotation/scale towards the given state
    private fun animateIcon(expandedTarget: Boolean) {
        val iv = views.eacIcon
        if (iv.visibility != View.VISIBLE || iconMode == IconMode.NONE) return
        // Cancelling stops a running icon animation, so the new one starts from the current
        // rotation and scale; a tap mid-animation reverses from where the icon is.
        iv.animate().cancel()
        // The pivot is the icon's center, so rotation and scaling stay in place.
        iv.pivotX = iv.width / 2f
        iv.pivotY = iv.height / 2f
        val interp = FastOutSlowInInterpolator()
        when (iconMode) {
            IconMode.PLUS_X -> iv.animate()
                .rotation(if (expandedTarget) iconExpandedRotation else 0f)
                .scaleX(if (expandedTarget) iconExpandedScale else 1f)
                .scaleY(if (expandedTarget) iconExpandedScale else 1f)
                .setDuration(animDuration)
                .setInterpolator(interp)
                .start()
            IconMode.ARROW -> iv.animate()
                .rotation(if (expandedTarget) iconExpandedRotation else 0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animDuration)
                .setInterpolator(interp)
                .start()
            IconMode.NONE -> Unit // no-op
        }
    }

    /**
     * Expands the content area of this card with a height-based animation.
     *
     * No-op if already expanded. Emits the expanded-changed callback when state flips.
     *
     * @param receiver The card to expand.
     */
    fun expand(receiver: ExpandableActionCard = this) {
        // This guard makes repeated calls no-ops, so the listener fires once per change. receiver
        // defaults to this card, and the click handler passes this card explicitly.
        if (receiver.expanded) return
        // The flag is set before the update, so isExpanded already reads true when the listener
        // runs.
        receiver.expanded = true
        receiver.updateExpandedState(expandedTarget = true, animate = true)
        receiver.expandedListener?.invoke(true)
    }

    // Animates header text color and size between the given values
    private fun animateTextStyle(
        textView: TextView,
        fromColor: Int?,
        toColor: Int?,
        fromSize: Float?,
        toSize: Float?,
        textView1Style: Int?
    ) {
        // The style is applied immediately and is not animated.
        textView1Style?.let { textView.setTypeface(textView.typeface, it) }
        // Color
        if (fromColor != null && toColor != null) {
            if (fromColor == toColor) {
                textView.setTextColor(toColor)
            } else {
                // The color tween sends ARGB values to a TextAnimationListener with argument 0;
                // the size tween below uses argument 1.
                ValueAnimator.ofArgb(fromColor, toColor).apply {
                    duration = animDuration
                    interpolator = FastOutSlowInInterpolator()
                    addUpdateListener(TextAnimationListener(textView,
                                                            0))
                }.start()
            }
        }
        // Size
        if (fromSize != null && toSize != null) {
            // Sizes are in pixels; equal endpoints are set directly, without an animator.
            if (fromSize == toSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize)
            } else {
                ValueAnimator.ofFloat(fromSize, toSize).apply {
                    duration = animDuration
                    interpolator = FastOutSlowInInterpolator()
                    addUpdateListener(TextAnimationListener(textView,
                                                            1))
                }.start()
            }
        }
    }

}
