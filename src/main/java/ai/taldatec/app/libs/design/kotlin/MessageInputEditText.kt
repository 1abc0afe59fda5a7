/*
 * A message text field that recognizes @variable mentions: it bolds known variable keys once
 * typing pauses, and it shows a popup of matching keys while a mention is being typed. Two key
 * lists are built once, when the field is constructed, from VariableRegistry. Bolding checks keys
 * from every language, while suggestions list only keys for the current app language. The
 * onTextChanged override decides whether to open, refilter or close the popup. Focus changes show
 * or hide the helper text, counter and prefix of the enclosing TextInputLayout, keeping the last
 * non-null helper and prefix text in fields so they can be restored later.
 */
package ai.taldatec.app.libs.design.kotlin

import ai.taldatec.app.R
import ai.taldatec.app.TaldaTecApp
import app.ui.input.MessageInputTextWatcher
import app.ui.input.SuggestionItemClickListener
import app.profile.variables.VariableRegistry
import ai.taldatec.app.module.variables.model.Variable
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.max

class MessageInputEditText(context: Context, attrs: AttributeSet) :
    TextInputEditText(context, attrs) {
        /**
         * Holds the localized key of every variable in every language, so a mention is bolded
         * whichever language it was written in.
         */
        private val allMentionKeys: List<String> =
            VariableRegistry.getAllVariables().filterIsInstance<Variable>()
                .flatMap { it.localizations ?: emptyList() }
                .map { it.localizedKey }


    private val languageMentionKeys: List<String> = run {
        val app = context.applicationContext as? TaldaTecApp
        // Falls back to English when the application is not a TaldaTecApp
        val lang = app?.let {
            // If the settings give no language, the device locale's language code is used instead.
            it.settings().language?.androidCode ?: Locale.getDefault().language
        } ?: "en"

        VariableRegistry.getAllVariables().filterIsInstance<Variable>()
            .flatMap { it.localizations ?: emptyList() }
            .filter { it.languageCode == lang }
            .map { it.localizedKey }
    }

    private val mentionPattern = Pattern.compile("@([\\p{L}\u06f0-\u06f9A-Za-z0-9_-]+)")
    /** Told the variable picked from the suggestions; the pick is inserted only when it returns true. */
    var onMentionSelected: ((String) -> Any?)? = null

    var mentionPopup: ListPopupWindow? = null
    /**
     * Keeps the last non-null helper text, because the layout's own value is cleared while the
     * field is unfocused.
     */
    private var savedHelperText: CharSequence? = null
    private var savedPrefixText: CharSequence? = null
    val color: Int = ContextCompat.getColor(context, R.color.highlight_secondary)
    /**
     * Taken once at construction; formatText paints the whole text with this color before bolding.
     */
    val textColor: Int = currentTextColor

    // Find associated TextInputLayout by traversing the view hierarchy
    private fun getTextInputLayout(): TextInputLayout? {
        // Only the parent and the grandparent are checked; a layout placed any higher is not
        // found.
        if (parent is TextInputLayout) {
            return parent as TextInputLayout
        }

        if (parent?.parent is TextInputLayout) {
            return parent?.parent as? TextInputLayout
        }

        return null
    }

    var onFocusChanged: ((Boolean) -> Unit)? = null
    var onTextChanged: (() -> Unit)? = null
    var onTextUpdated: ((Editable?) -> Any?)? = null
    var mentionsEnabled = true

    /**
     * Bound to the looper of the constructing thread; the !! throws if that thread has no looper.
     */
    private val handler = Handler(Looper.myLooper()!!)

    init {
        addTextChangedListener(MessageInputTextWatcher(this, 0))
    }

    fun scheduleMentionSearch(editable: Editable?) {
        if(!mentionsEnabled) return

        // Cancels any pending pass, so that only the last edit in a burst is styled. Five
        // keystrokes 100 ms apart give one formatText call, 250 ms after the last keystroke.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ formatText(editable) }, 250)
    }

    /** Called after each edit: the variables are styled again once typing pauses. */
    fun handleTextChanged(editable: Editable?) {
        scheduleMentionSearch(editable)
    }

    /**
     * Gives the whole text the base color, then bolds every @variable whose key is known in any
     * language. Empty text is skipped; a failed styling pass leaves the text as it is.
     */
    fun formatText(editable: Editable?) {
        if (editable == null || editable.isEmpty()) return
        try {
            editable.setSpan(ForegroundColorSpan(textColor), 0, editable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Removes every bold span first, so a mention edited into an unknown key loses its
            // bold on this pass.
            editable.getSpans(0, editable.length, StyleSpan::class.java)
                .filter { it.style == Typeface.BOLD }
                .forEach { editable.removeSpan(it) }
            val matcher = mentionPattern.matcher(editable.toString())
            while (matcher.find()) {
                // Accepts a key stored with or without the "@". For "@name", either "@name" or
                // "name" in allMentionKeys bolds it.
                if (allMentionKeys.contains(matcher.group().trim()) || allMentionKeys.contains(matcher.group(1))) {
                    editable.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findMentionRange(sequence: CharSequence?): IntRange? {
        if (sequence == null) return null

        // The later end of the selection, clamped because the selection is -1 when there is none.
        val cursorPosition = max(selectionStart, selectionEnd).coerceAtLeast(0)

        // Closest "@" before the cursor
        val indexOfAtSymbol: Int = Regex(Pattern.quote("@"))
            .findAll(sequence)
            .map { it.range.first }
            .toList()
            .sortedDescending()
            .firstOrNull { it < cursorPosition } ?: -1

        if (indexOfAtSymbol <= -1) return null

        val mentionString = if(indexOfAtSymbol in 0..<cursorPosition) {
            sequence.subSequence(indexOfAtSymbol, cursorPosition).toString()
        }
        else ""

        // A space or newline after the "@" means the cursor has left the mention. For "@a b" with
        // the cursor at 4, the result is null.
        if (mentionString.contains(" ") || mentionString.contains("\n")) {
            return null
        }

        // The caller uses first and last as subSequence start and exclusive end, so the slice runs
        // from "@" up to the cursor.
        return IntRange(indexOfAtSymbol, cursorPosition)
    }

    fun showMentionSuggestions(sequence: String?) {
        // A null sequence lists every key for the current language; otherwise the keys are
        // filtered by a case-sensitive prefix match.
        val suggestions = languageMentionKeys
            .let {
                if(sequence == null) it
                else it.filter { suggestion -> suggestion.startsWith(sequence) }
            }

        if (suggestions.isEmpty()) {
            mentionPopup?.dismiss()
            return
        }

        // The popup is created once, anchored to this field; later calls only replace its adapter.
        if (mentionPopup == null) {
            mentionPopup = ListPopupWindow(context).apply {
                anchorView = this@MessageInputEditText

                setOnItemClickListener(SuggestionItemClickListener(this@MessageInputEditText))
            }
        }

        mentionPopup?.apply {
            setAdapter(
                ArrayAdapter(
                    context,
                    android.R.layout.simple_list_item_1,
                    suggestions
                )
            )
        }?.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        
        getTextInputLayout()?.apply {
            getHelperText()?.let { savedHelperText = it }
        }
        // The counter is shown only while the field has focus; the helper text is shown only when
        // the field is focused and saved text exists.
        getTextInputLayout()?.isCounterEnabled = hasFocus()

        if (!hasFocus() || savedHelperText.isNullOrEmpty()) {
            getTextInputLayout()?.helperText = null
        }
        else getTextInputLayout()?.helperText = savedHelperText
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        getTextInputLayout()?.apply {
            // The let only overwrites the saved values when they are non-null, so text cleared by
            // an earlier focus change is not lost.
            getHelperText()?.let { savedHelperText = it }
            getPrefixText()?.let { savedPrefixText = it }
        }

        getTextInputLayout()?.isCounterEnabled = gainFocus

        if (!gainFocus || savedHelperText.isNullOrEmpty()) {
           getTextInputLayout()?.helperText = null
        }
        else {
            getTextInputLayout()?.helperText = savedHelperText
        }

        // The prefix behaves opposite to the helper text: it is hidden while the field is focused
        // and restored when focus leaves.
        if(gainFocus) {
            getTextInputLayout()?.prefixText = null
        }
        else getTextInputLayout()?.prefixText = savedPrefixText

        onFocusChanged?.invoke(gainFocus)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Clear focus when back button is pressed
            isFocusable = false
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(sequence, start, before, count)

        // Property initializers run after the superclass constructor, so any text set during that
        // constructor sees false here and skips this block.
        if (mentionsEnabled) {

            // Only a single inserted "@" opens the popup, and it then shows every key; pasting
            // "@x" does not open it.
            if (sequence?.subSequence(start, start + count)?.toString() == "@") {
                showMentionSuggestions(null)
            } else if (mentionPopup?.isShowing == true) {
                // For "hi @na" with the cursor at 6, the range is 3..6 and the slice is "@na",
                // which then refilters the list.
                val matchedSequence = findMentionRange(sequence)?.let {
                    sequence?.subSequence(it.first, it.last)?.toString()
                }

                if(matchedSequence == null) mentionPopup?.dismiss()
                else showMentionSuggestions(matchedSequence)
            }

            onTextUpdated?.invoke(getText())
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun getInputLayoutOf(text: MessageInputEditText): TextInputLayout? {
            return text.getTextInputLayout()
        }
    }
}
