/*
 * Holds a type, a result and a position whose meaning depends on which constructor set them. Each
 * method casts result to the one kind it expects, so calling a method meant for another role
 * throws ClassCastException. The roles shown are: a bitmap compressor using a format and a
 * quality; a dialog builder holding DialogParams and a theme id; a growable char buffer where
 * position is the filled length; a list cursor; a record visitor that sums lengths; and a view
 * over a Batch. The Char and Byte marker arguments only select an overload.
 */
package app.tasks

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AbsListView
import androidx.appcompat.app.AlertController
import androidx.work.impl.q_2
import app.database.DatabaseColumn
import app.form.FieldType
import app.host.AnchorHost
import app.image.ImageTransform
import app.image.bytes.EncodedImage
import app.image.options.TransformOptions
import app.image.resource.PooledResource
import app.json.DispatchPool
import app.json.MAX_POOL_SIZE
import app.state.Anchor
import app.state.Entry
import app.view.Marker
import app.work.WorkDefaults
import brinedex.Batch
import brinedex.Record
import brinedex.visitor.RecordVisitor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Collections

/**
 * Holder whose [type] decides how [result] and [position] are used.
 */
open class MultiPurposeHolder : AnchorHost, RecordVisitor,
    ImageTransform, Marker {

    /**
     * Constructors shown set type to 0, 2, 4, 7, 14 or 15, or pass on the caller's value.
     */
    var type = 0
    var result: Any? = null
    var position = 0

    // sets only the type
    constructor(marker: Char, type: Int) {
        // result stays null and position stays 0.
        this.type = type
    }

    constructor(position: Int, type: Int, result: Any?) {
        this.type = type
        this.result = result
        this.position = position
    }

    /**
     * Type 11 sets JPEG at quality 100 for transform. Type 12 sets position 1 against a
     * one-element list, so hasRemaining is false at once (1 < 1). Any other type gets
     * FieldType.TEXT and 5.
     */
    constructor(marker: Byte, type: Int) {
        this.type = type
        when (type) {
            11 -> {
                result = Bitmap.CompressFormat.JPEG
                position = 100
            }
            12 -> {
                position = 1
                result = Collections.singletonList<Any?>(null)
            }
            else -> {
                result = FieldType.TEXT
                position = 5
            }
        }
    }

    // dialog builder
    constructor(context: Context) : this(
        context, ThemedDialog.resolveTheme(
            context, 0
        )
    )

    // dialog builder
    constructor(context: Context, themeResId: Int) {
        // The wrapper context uses the resolved theme, but position keeps themeResId as passed,
        // and buildDialog later hands that value to ThemedDialog.
        type = 0
        result = DialogParams(
            ContextThemeWrapper(
                context, ThemedDialog.resolveTheme(
                    context, themeResId
                )
            )
        )
        position = themeResId
    }

    constructor(size: Int) {
        type = 14
        // This is a zero-filled byte array of the requested size, with the position starting at 0.
        result = ByteArray(size)
        position = 0
    }

    constructor(param: FieldType) {
        type = 4
        position = 5
        result = param
    }

    constructor(work: q_2) {
        type = 7
        result = WorkDefaults.DEFAULT
        position = Int.MAX_VALUE
    }

    constructor(list: ArrayList<*>, type: Int) {
        this.type = type
        // Both branches leave position at 0, so a list cursor starts at the first element.
        when (type) {
            12 -> {
                position = 0
                result = list
            }
            else -> result = list
        }
    }

    constructor(position: Int, columns: Array<DatabaseColumn>) {
        type = 15
        this.position = position
        result = columns
    }

    constructor(samples: DoubleArray, position: Int) {
        type = 2
        // The array is copied, so later writes to the caller's array do not reach result.
        result = samples.copyOf()
        this.position = position
    }

    /**
     * compresses the bitmap with the format in [result] and the quality in [position]
     */
    override fun transform(resource: PooledResource<Bitmap>, options: TransformOptions): PooledResource<ByteArray?> {
        val  ops = ByteArrayOutputStream()
        // result supplies the format and position the quality, which Bitmap.compress takes in the
        // range 0 to 100.
        resource.get().compress(result as Bitmap.CompressFormat, position, ops)
        // The bitmap resource is recycled as soon as its bytes are written, so it must not be used
        // after transform.
        resource.recycle()

        return EncodedImage (ops.toByteArray())
    }

    override fun onPressed(view: View): Boolean {
        (result as BottomSheetBehavior<*>).I(position)
        return true;
    }

    fun buildDialog() : ThemedDialog {
        val params = result as DialogParams
        val themeResId = position
        val dialog = ThemedDialog(params.context, themeResId)
        val  controller  = dialog.controller

        // A custom title view takes precedence, and when it is set, title and icon are not
        // applied.
        if (params.customView != null) {
            controller.customTitleView = params.customView
        } else {
            if (params.title != null) {
                controller.title = params.title
                controller.titleView?.let {
                    it.text = params.title
                }
            }
            if (params.icon != null) {
                controller.icon = params.icon
                controller.iconView?.let {
                    it.visibility = View.VISIBLE
                    it.setImageDrawable(params.icon)
                }
            }
        }

        // A button is added only when its text is non-null, and a null listener is passed through
        // as given.
        if (params.positiveText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener)
        }
        if (params.negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener)
        }

        if (params.neutralText != null) {
            controller.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralText, params.neutralListener)
        }

        if (params.adapter != null) {
            val listView = params.inflater.inflate(controller.listLayout, null) as AlertController.RecycleListView

            val itemLayout =  if (params.isSingleChoice) controller.singleChoiceItemLayout else controller.multiChoiceItemLayout

            controller.adapter = params.adapter
                    ?: ChoiceItemAdapter(params.context, itemLayout, android.R.id.text1, null)

            controller.checkedItem = params.checkedItem

            if (params.itemClickListener != null) {
                // The item click listener is installed only when params has one; otherwise list
                // taps have no handler here.
                listView.onItemClickListener = ConfirmCallback(params, controller)
            }

            // The single-choice mode is set only for single-choice lists; otherwise the list view
            // keeps the mode from its layout.
            if (params.isSingleChoice) {
                listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
            }
            controller.listView = listView
        }

        if (params.view != null) {
            controller.view = params.view
            controller.viewSpacingSpecified = false
        }

        dialog.setCancelable(params.cancelable)
        // Outside-touch cancel is enabled only when the dialog is cancelable.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true)
        }

        // These listeners are set even when null, which clears any earlier listener.
        dialog.setOnCancelListener(params.cancelListener)
        dialog.setOnDismissListener(params.dismissListener)

        if (params.keyListener != null) {
            dialog.setOnKeyListener(params.keyListener)
        }
        return dialog
    }

    /**
     * ensures the char buffer in [result] can take `additional` more chars after `oldSize`;
     * a grown buffer is at least twice `oldSize` long.
     */
    fun ensureCapacity(oldSize: Int, additional: Int) {
        // The buffer grows even when the needed size exactly equals its length. With length 16 and
        // oldSize 10, adding 6 needs 16, so it grows to max(20, 16) = 20. Adding 3 needs only 13
        // and keeps the buffer.
        val size = additional + oldSize
        if ((this@MultiPurposeHolder.result as CharArray).size <=  size) {
            this@MultiPurposeHolder.result = (this@MultiPurposeHolder.result as CharArray).copyOf(
                maxOf(oldSize * 2, size)
            )
        }
    }

    fun hasRemaining(): Boolean {
        // Only valid for types holding a List in `result`, such as type 12.
        val  s = result as List<*>
        // The check is true while the cursor index is still inside the list.
        return position < s.size
    }

    // returns the char buffer to the shared pool while the pool stays under its limit
    fun recycle() {
        val pool = DispatchPool.pool
        val buffer = result as CharArray

        // Locking on the pool keeps its size total and buffer list in step across threads. The
        // buffer is kept only if the total stays strictly below MAX_POOL_SIZE and is otherwise
        // dropped.
        synchronized(pool) {
            val size = pool.size
            if (buffer.size + size < MAX_POOL_SIZE) {
                pool.size = size + buffer.size
                pool.buffers.addLast(buffer)
            }
        }
    }
    /**
     * Create a [ThemedDialog] with the arguments supplied to this builder and show the dialog.
     * Calling this method produces an effect equivalent to calling [buildDialog],
     * and then calling `show` on the returned dialog.
     */
    fun showDialog() : ThemedDialog {
        val dialog = buildDialog()
        dialog.show()
        return dialog
    }

    /**
     * Appends `str` to the char buffer, growing the buffer when needed.
     */
    fun append(str: String) {
        val len = str.length

        // If nothing to append, do nothing
        if (len == 0) return

        // position is the current filled length. From position 4, appending "abc" fills indexes 4
        // to 6 and leaves position at 7.
        ensureCapacity(position, len)

        val charArray: CharArray = (this@MultiPurposeHolder.result  as CharArray)
        val offset: Int = position

        str.toCharArray(charArray, offset, 0, str.length)

        position += len
    }

    // adds the record's length to `position` and passes the record on
    override fun visitRecord(record: Record) {
        // position accumulates the lengths of all visited records before each record is forwarded
        // to the visitor in result.
        val start = position
        position = record.getLength() + start
        (result as RecordVisitor).visitRecord(record)
    }

    override fun toString(): String {
        when (type) {
            // For type 3, only the first position chars, the filled part of the buffer, form the
            // string.
            3 -> {
                return String (result as CharArray, 0, this@MultiPurposeHolder.position)
            }
            else -> return super.toString()
        }
    }

    override val name: String
        get() = (result as Batch).name

    override fun hasNext(): Boolean {
        // This is true only when the low four flag bits are all zero and the batch has items, so
        // flags 0x10 passes and 0x01 fails.
        return ((result as Batch).flags and 0xf) == 0 && (result as Batch).items.count > 0
    }

    override fun hasContent(): Boolean {
        return ((result as Batch).flags and 0xf) == 0 && (result as Batch).items.count > 0
    }

    override fun hasFlag(): Boolean {
        // This tests only the bit with value 2.
        return ((result as Batch).flags and 2) != 0
    }

    /**
     * Each read builds a new Anchor from the current position.
     */
    override val anchor: Anchor
        get() = Anchor(position)

    override val entries: Array<Entry>
        get() = (result as Batch).items.entries()
}
