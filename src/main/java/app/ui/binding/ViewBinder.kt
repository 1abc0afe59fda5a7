/*
 * Bundles three untyped fields, primary, secondary and tertiary, whose roles depend on kind, which
 * the chosen constructor fixes; each method casts those fields to the types its role expects, so
 * calling a method meant for another role fails at the cast. The companion factories look up
 * required child views by id and throw NullPointerException naming the first missing id. The
 * child-tracking role keeps a BitBucket of hidden flags aligned with a RecyclerView's raw
 * children, plus a list of hidden views, and maps visible positions to raw indices. Other methods
 * act as an object pool, size an ExtendedFloatingActionButton, collect animated states, or load an
 * XML encryption descriptor.
 */
package app.ui.binding

import ai.taldatec.app.libs.design.IconifiedEditText
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import android.animation.ValueAnimator
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import anim.StateAnimatorListener
import backcompat.Api33BackCallback
import backcompat.Api34BackCallback
import backcompat.BackCallbackHost
import bits.BitBucket
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import crypto.ChainingMode
import crypto.CipherAlgorithm
import crypto.HashAlgorithm
import descriptors.ClassifierDescriptor
import encryption.KeyEncryptor
import errors.EncryptionFormatException
import handlers.EntryHandler
import holders.FragmentBindingHolder
import java.util.ArrayList
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import pager.PageFillListener
import cache.ResourceProvider
import cache.ValueSupplier
import pooling.ObjectPool
import pools.LruCache
import pools.Pool
import recycler.JobsTitleUpdater
import recycler.LayoutParamsHolder
import recycler.RecyclerViewCallback
import recycler.RecyclerViewHolder
import sizing.SizeSpec
import sources.EntrySource
import app.support.AppHelpers
import viewcompat.ViewCompatState
import app.bridge.adapter.ObjectWrapper

/**
 * Multi-purpose holder; [kind] selects the role of the three fields.
 */
class ViewBinder : SizeSpec, Pool {
    /**
     * Fixed at construction: the specialised constructors write their own constant, while the View
     * and Any overloads and the kind-only constructor take it from the caller; toString checks it
     * for 15.
     */
    val kind: Int
    /**
     * primary and secondary are var because parseEncryptionInfo replaces them after construction;
     * tertiary is val, so roles that accumulate state, such as the hidden-view list or the
     * key-encryptor list, change the object it holds instead of reassigning it.
     */
    var primary: Any? = null
    var secondary: Any? = null
    val tertiary: Any?

    constructor(view: View?, view1: View?, view2: View?, kind: Int) {
        this.kind = kind
        primary = view
        secondary = view1
        tertiary = view2
    }

    /**
     * Rotates the arguments: o goes to tertiary, o1 to primary and o2 to secondary. View-typed
     * arguments pick the overload above unless upcast to Any?, as bindChip does, so the same three
     * values land in different fields depending on their static types.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, kind: Int) {
        this.kind = kind
        tertiary = o
        primary = o1
        secondary = o2
    }

    /**
     * Kind 20 holds the source and handler, with a new empty ConcurrentHashMap in tertiary.
     */
    constructor(source: EntrySource?, handler: EntryHandler?) {
        kind = 20
        primary = source
        secondary = handler
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    constructor(card: MaterialCardView?, view: View?, tabs: TabLayout?) {
        kind = 5
        secondary = card
        primary = view
        tertiary = tabs
    }

    constructor(
        layout: CoordinatorLayout?,
        button: FloatingActionButton?,
        progressBar: ProgressBar?,
        recyclerView: RecyclerView?
    ) {
        kind = 3
        primary = button
        secondary = progressBar
        tertiary = recyclerView
    }

    /**
     * Kind 21 gets only an empty list in tertiary and leaves primary and secondary null. Any other
     * kind sets up the animated-state role used by addState: primary becomes the list of states
     * and tertiary a StateAnimatorListener built around this instance.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                tertiary = ArrayList<Any?>()
            }

            else -> {
                primary = ArrayList<Any?>()
                secondary = null
                tertiary = StateAnimatorListener(this, 6)
            }
        }
    }

    constructor(
        layout: LinearLayout?,
        card: ExpandableActionCard?,
        button: MaterialButton?,
        text: MaterialTextView?,
        button1: MaterialButton?
    ) {
        kind = 1
        primary = card
        secondary = button
        tertiary = text
    }

    /**
     * Kind 15, the child-tracking role: primary supplies the RecyclerView, secondary is the
     * BitBucket with one hidden flag per raw child index, and tertiary is the list of currently
     * hidden views.
     */
    constructor(callback: RecyclerViewCallback?) {
        kind = 15
        primary = callback
        secondary = BitBucket(2)
        tertiary = ArrayList<Any?>()
    }

    constructor(
        frame: FrameLayout?,
        image: AppCompatImageView?,
        text: MaterialTextView?,
        button: MaterialButton?,
        button1: MaterialButton?,
        text1: MaterialTextView?,
        image1: AppCompatImageView?,
        card: MaterialCardView?
    ) {
        kind = 12
        primary = frame
        secondary = button1
        tertiary = image1
    }

    constructor(
        layout: LinearLayout?,
        title: MaterialTextView?,
        editText: IconifiedEditText?,
        inputLayout: TextInputLayout?,
        button: MaterialButton?,
        button1: MaterialButton?
    ) {
        kind = 4
        primary = title
        secondary = editText
        tertiary = inputLayout
    }

    constructor(
        layout: LinearLayout?,
        text: MaterialTextView?,
        button: MaterialButton?,
        button1: MaterialButton?,
        button2: MaterialButton?,
        layout1: LinearLayout?,
        image: AppCompatImageView?,
        text1: MaterialTextView?
    ) {
        kind = 6
        primary = button
        secondary = button1
        tertiary = layout1
    }

    /**
     * Picks the back callback by API level: 34 and up gets Api34BackCallback, 33 gets
     * Api33BackCallback, and anything lower leaves primary null, so code reading primary in this
     * role must handle null.
     */
    constructor(host: BackCallbackHost?, view: View?) {
        kind = 17
        val sdk = Build.VERSION.SDK_INT
        primary = if (sdk >= 34) Api34BackCallback() else if (sdk >= 33) Api33BackCallback() else null
        secondary = host
        tertiary = view
    }

    /**
     * Kind 18 keeps a classifier with its type arguments and, in tertiary, an optional enclosing
     * ViewBinder, so instances can form a chain from inner to outer.
     */
    constructor(classifierDescriptor: ClassifierDescriptor, arguments: List<*>, outer: ViewBinder?) {
        kind = 18
        primary = classifierDescriptor
        secondary = arguments
        tertiary = outer
    }

    companion object {
        /**
         * Looks up the three text views in turn, advancing id before each lookup so that the
         * exception names the first one not found and later ones are never searched. The root must
         * itself be a MaterialCardView, or the cast before the return throws ClassCastException.
         */
        @JvmStatic
        fun bindThreeTextViews(view: View): ViewBinder {
            var id = 2131362789
            val first = AppHelpers.findDescendantView(view, 2131362789) as MaterialTextView?
            if (first != null) {
                id = 2131362790
                val second = AppHelpers.findDescendantView(view, 2131362790) as MaterialTextView?
                if (second != null) {
                    id = 2131362797
                    val third = AppHelpers.findDescendantView(view, 2131362797) as MaterialTextView?
                    if (third != null) {
                        view as MaterialCardView
                        return ViewBinder(first, second, third, 9)
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )
        }

        /**
         * Requires eight buttons, checked in sequence, and then the toggle group; the
         * HorizontalScrollView root is stored as both primary and secondary, with the group in
         * tertiary, under kind 11.
         */
        @JvmStatic
        fun bindButtonGroup(view: View): ViewBinder {
            var id = 2131362913
            if ((AppHelpers.findDescendantView(view, 2131362913) as MaterialButton?) != null) {
                id = 2131362914
                if ((AppHelpers.findDescendantView(view, 2131362914) as MaterialButton?) != null) {
                    id = 2131362915
                    if ((AppHelpers.findDescendantView(view, 2131362915) as MaterialButton?) != null) {
                        id = 2131362916
                        if ((AppHelpers.findDescendantView(view, 2131362916) as MaterialButton?) != null) {
                            id = 2131362917
                            if ((AppHelpers.findDescendantView(view, 2131362917) as MaterialButton?) != null) {
                                id = 2131362918
                                if ((AppHelpers.findDescendantView(view, 2131362918) as MaterialButton?) != null) {
                                    id = 2131362919
                                    if ((AppHelpers.findDescendantView(view, 2131362919) as MaterialButton?) != null) {
                                        id = 2131362920
                                        if ((AppHelpers.findDescendantView(view, 2131362920) as MaterialButton?) != null) {
                                            // The root cast comes before the group lookup, so a
                                            // root of the wrong type throws ClassCastException
                                            // even when the group is also missing.
                                            val scrollView = view as HorizontalScrollView
                                            val group = AppHelpers.findDescendantView(view, 2131362923)
                                                as MaterialButtonToggleGroup?
                                            if (group != null) {
                                                return ViewBinder(scrollView, scrollView, group, 11)
                                            }
                                            // Set only after the group lookup fails, so the
                                            // message names the group rather than the last button.
                                            id = 2131362923
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )
        }

        /**
         * Needs one chip inside a LinearLayout root. The explicit Any? casts select the rotating
         * constructor, so the result holds the chip in primary and the layout in both secondary
         * and tertiary, under kind 10.
         */
        @JvmStatic
        fun bindChip(view: View): ViewBinder {
            val chip = AppHelpers.findDescendantView(view, 2131362365) as ThemedFontChip?
            if (chip != null) {
                val layout = view as LinearLayout
                return ViewBinder(layout as Any?, chip as Any?, layout as Any?, 10)
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131362365))
            )
        }

        /**
         * Returns the first match in document order, or null when there is none;
         * getElementsByTagNameNS searches the whole subtree, so a deeply nested element with that
         * local name also counts.
         */
        @JvmStatic
        fun findElement(element: Element, tagName: String): Element? {
            val nodes: NodeList = element.getElementsByTagNameNS(
                "http://schemas.microsoft.com/office/2006/encryption",
                tagName
            )
            return if (nodes.length > 0) {
                nodes.item(0) as Element?
            } else {
                null
            }
        }

        /**
         * DOM getAttribute yields an empty string for a missing attribute, so missing and empty
         * both return null; text that is not valid Base64 makes the decoder throw
         * IllegalArgumentException.
         */
        @JvmStatic
        fun getBase64Attribute(element: Element, elemName: String): ByteArray? {
            val attribute: String = element.getAttribute(elemName)
            return if (attribute.isEmpty()) {
                null
            } else Base64.getDecoder().decode(attribute)
        }

        /**
         * Same missing-or-empty rule as getBase64Attribute; otherwise toInt parses the text, so
         * "128" gives 128 while "16 " or "abc" throws NumberFormatException.
         */
        @JvmStatic
        fun getIntAttribute(element: Element, elemName: String): Int? {
            val attribute: String = element.getAttribute(elemName)
            return if (attribute.isEmpty()) {
                null
            } else attribute.toInt()
        }
    }

    /**
     * Sizing role: both paddings are read from fields of the ExtendedFloatingActionButton held in
     * tertiary.
     */
    override fun getPaddingStart(): Int = (tertiary as ExtendedFloatingActionButton).W1

    override fun getPaddingEnd(): Int = (tertiary as ExtendedFloatingActionButton).V1

    /**
     * A concrete d2 is returned as is, e.g. 120 gives 120. For -2 or 0 it falls back to the
     * measured height of the button wrapped by the ObjectWrapper in secondary, and for -1 it
     * defers to the FragmentBindingHolder in primary.
     */
    override fun getHeight(): Int {
        val d2: Int = (tertiary as ExtendedFloatingActionButton).d2
        return when (d2) {
            -2, 0 -> ((secondary as ObjectWrapper).value as ExtendedFloatingActionButton).measuredHeight
            -1 -> (primary as FragmentBindingHolder).getHeight()
            else -> d2
        }
    }

    /**
     * Mirrors getHeight with c2: a concrete value is returned as is, -2 or 0 asks the
     * ObjectWrapper in secondary, and -1 asks the FragmentBindingHolder in primary.
     */
    override fun getWidth(): Int {
        val c2: Int = (tertiary as ExtendedFloatingActionButton).c2
        return when (c2) {
            -2, 0 -> (secondary as ObjectWrapper).getWidth()
            -1 -> (primary as FragmentBindingHolder).getWidth()
            else -> c2
        }
    }

    /**
     * Maps 0 to -2 (ViewGroup.LayoutParams.WRAP_CONTENT) before building new params, so c2 = 0 and
     * d2 = 120 give LayoutParams(-2, 120); -1 passes through unchanged.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = tertiary as ExtendedFloatingActionButton
        var c2: Int = button.c2
        if (c2 == 0) {
            c2 = -2
        }
        var d2: Int = button.d2
        if (d2 == 0) {
            d2 = -2
        }
        return ViewGroup.LayoutParams(c2, d2)
    }

    /**
     * Pool role: a ResourceProvider's resource is marked released first; then, unless the
     * ObjectPool in secondary has kind 24, the instance is cleared as a MutableList, and a
     * non-list throws ClassCastException. The result is whatever the LruCache in tertiary returns
     * from release.
     */
    override fun release(instance: Any?): Boolean {
        if (instance is ResourceProvider) {
            instance.getResource().released = true
        }
        when ((secondary as ObjectPool).kind) {
            24 -> {}

            else -> (instance as MutableList<*>).clear()
        }
        return (tertiary as LruCache).release(instance)
    }

    /**
     * Takes from the LruCache in tertiary first and only on a miss asks the ValueSupplier in
     * primary to create one, logging its class when the FactoryPools tag is loggable at VERBOSE.
     * The released flag is cleared here, undoing what release set, so a reused instance reads as
     * live again.
     */
    override fun acquire(): Any? {
        var instance: Any? = (tertiary as LruCache).acquire()
        if (instance == null) {
            instance = (primary as ValueSupplier).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance!!.javaClass)
            }
        }
        if (instance is ResourceProvider) {
            instance.getResource().released = false
        }
        return instance
    }

    /**
     * Animated-state role: each call wraps the specs and animator in an ObjectPool entry,
     * registers the shared StateAnimatorListener from tertiary on the animator, and appends the
     * entry to the list in primary, so entries keep call order.
     */
    fun addState(specs: IntArray, animator: ValueAnimator) {
        val state = ObjectPool(12, specs, animator)
        animator.addListener(tertiary as StateAnimatorListener)
        (primary as ArrayList<Any?>).add(state)
    }

    /**
     * A negative index appends after the last raw child; otherwise the visible position is first
     * mapped to a raw index. The flag goes into the BitBucket before the RecyclerView gets the
     * view, so the bit sits at the index the child will occupy.
     */
    fun addView(view: View, index: Int, hidden: Boolean) {
        val recyclerView: RecyclerView = (primary as RecyclerViewCallback).recyclerView
        val childIndex: Int = if (index < 0) recyclerView.childCount else positionToChildIndex(index)
        (secondary as BitBucket).insert(childIndex, hidden)
        if (hidden) {
            hideView(view)
        }
        recyclerView.addView(view, childIndex)
        val holder: RecyclerViewHolder? = RecyclerView.J(view)
        val animator: JobsTitleUpdater? = recyclerView.H1
        if (animator != null && holder != null) {
            animator.onViewAttached(holder)
        }
        // The check runs once per entry in W1, needs each entry to be a PageFillListener and the
        // view's params to be a LayoutParamsHolder, and requires both width and height to be -1;
        // width -1 with height -2 throws IllegalStateException after the view has already been
        // added.
        val listeners = recyclerView.W1
        if (listeners != null) {
            for (i in listeners.size - 1 downTo 0) {
                recyclerView.W1[i] as PageFillListener
                val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as LayoutParamsHolder
                if (layoutParams.width != -1 || layoutParams.height != -1) {
                    throw IllegalStateException("Pages must fill the whole ViewPager2 (use match_parent)")
                }
            }
        }
    }

    /**
     * Appends the view to the hidden list, then saves the item's accessibility importance in
     * holder.oldPosition: a pending value other than -1 wins, otherwise the view's current
     * importantForAccessibility. The importance then becomes 4, at once or, when M() returns true,
     * by queuing the holder in L2 with 4 pending.
     */
    fun hideView(view: View) {
        (tertiary as ArrayList<Any?>).add(view)
        val callback = primary as RecyclerViewCallback
        val holder: RecyclerViewHolder? = RecyclerView.J(view)
        if (holder != null) {
            val pendingState: Int = holder.pendingAccessibilityState
            val itemView = holder.itemView
            if (pendingState != -1) {
                holder.oldPosition = pendingState
            } else {
                ViewCompatState.viewMap
                holder.oldPosition = itemView.importantForAccessibility
            }
            val recyclerView: RecyclerView = callback.recyclerView
            if (recyclerView.M()) {
                holder.pendingAccessibilityState = 4
                recyclerView.L2.add(holder)
                return
            }
            ViewCompatState.viewMap
            itemView.importantForAccessibility = 4
        }
    }

    /**
     * Does nothing unless the view was in the hidden list; it restores the importance saved by
     * hideView, deferred through L2 under the same M() check, and then resets oldPosition to 0.
     */
    fun unhideView(view: View) {
        if ((tertiary as ArrayList<Any?>).remove(view)) {
            val callback = primary as RecyclerViewCallback
            val holder: RecyclerViewHolder? = RecyclerView.J(view)
            if (holder != null) {
                val savedState: Int = holder.oldPosition
                val recyclerView: RecyclerView = callback.recyclerView
                if (recyclerView.M()) {
                    holder.pendingAccessibilityState = savedState
                    recyclerView.L2.add(holder)
                } else {
                    ViewCompatState.viewMap
                    holder.itemView.importantForAccessibility = savedState
                }
                holder.oldPosition = 0
            }
        }
    }

    /**
     * For the child-tracking role (kind 15) prints the BitBucket and the hidden-view count; other
     * kinds use the default Object string.
     */
    override fun toString(): String = if (kind == 15) {
        (secondary as BitBucket).toString() + ", hidden list:" + (tertiary as ArrayList<*>).size
    } else super.toString()

    /**
     * Maps a visible position to a raw child index. Taking countOnesBefore(offset) as the hidden
     * flags below offset, offset minus that is the visible children before it, and offset advances
     * by the shortfall until that equals index, then steps over hidden children there. Example:
     * five children, 1 and 2 hidden, index 2: offset 2 has 1 visible before it, diff 1; offset 3
     * has 1, diff 1; offset 4 has 2, diff 0, bit 4 clear, so 4 is returned. Negative or too-large
     * positions give -1.
     */
    fun positionToChildIndex(index: Int): Int {
        if (index < 0) {
            return -1
        }
        val childCount: Int = (primary as RecyclerViewCallback).recyclerView.childCount
        var offset: Int = index
        while (offset < childCount) {
            val bucket: BitBucket = secondary as BitBucket
            val diff: Int = index - (offset - bucket.countOnesBefore(offset))
            if (diff == 0) {
                var childIndex: Int = offset
                while (bucket.get(childIndex)) {
                    childIndex += 1
                }
                return childIndex
            }
            offset += diff
        }
        return -1
    }

    /**
     * ViewGroup.getChildAt returns null for an index out of range, so a position that maps to -1
     * yields null.
     */
    fun getViewAtIndex(index: Int): View? {
        val childIndex: Int = positionToChildIndex(index)
        return (primary as RecyclerViewCallback).recyclerView.getChildAt(childIndex)
    }

    /**
     * The bit is removed before the child is detached, keeping flags aligned with the remaining
     * children. A holder that is detached and not ignored makes this throw; otherwise it gains
     * flag 256, the same bit attachView clears with 0x100.inv().
     */
    fun detachViewAt(index: Int) {
        val childIndex: Int = positionToChildIndex(index)
        (secondary as BitBucket).remove(childIndex)
        val recyclerView: RecyclerView = (primary as RecyclerViewCallback).recyclerView
        val child: View? = recyclerView.getChildAt(childIndex)
        if (child != null) {
            val holder: RecyclerViewHolder? = RecyclerView.J(child)
            if (holder != null) {
                if (!holder.isDetached() || holder.isIgnored()) {
                    holder.addFlags(256)
                } else {
                    throw IllegalArgumentException(
                        ("called detach on an already detached child " + holder) + recyclerView.z()
                    )
                }
            }
        }
        RecyclerView.c(recyclerView, childIndex)
    }

    fun getRawChildAt(index: Int): View? {
        return (primary as RecyclerViewCallback).recyclerView.getChildAt(index)
    }

    fun getRawChildCount(): Int {
        return (primary as RecyclerViewCallback).recyclerView.childCount
    }

    /**
     * Visible children are the raw count minus the hidden list, e.g. 5 children with 2 hidden
     * gives 3.
     */
    fun getVisibleCount(): Int {
        return (primary as RecyclerViewCallback).recyclerView.childCount - (tertiary as ArrayList<*>).size
    }

    /**
     * Reverse of detachViewAt: places the bit and hides the view as addView does, but throws
     * unless the holder is detached or ignored, and clears flag 256 before RecyclerView.a
     * reattaches the view at the raw index with the given params.
     */
    fun attachView(view: View, index: Int, layoutParams: ViewGroup.LayoutParams?, hidden: Boolean) {
        val recyclerView: RecyclerView = (primary as RecyclerViewCallback).recyclerView
        val childIndex: Int = if (index < 0) recyclerView.childCount else positionToChildIndex(index)
        (secondary as BitBucket).insert(childIndex, hidden)
        if (hidden) {
            hideView(view)
        }
        val holder: RecyclerViewHolder? = RecyclerView.J(view)
        if (holder != null) {
            if (!holder.isDetached() && !holder.isIgnored()) {
                throw IllegalArgumentException(
                    "Called attach on a child which is not detached: " + holder + recyclerView.z()
                )
            }
            holder.flags = holder.flags and 0x100.inv()
        }
        RecyclerView.a(recyclerView, view, childIndex, layoutParams)
    }

    /**
     * The root must be the encryption element in its namespace. Key data lands in primary, data
     * integrity in secondary, and one KeyEncryptor per keyEncryptor element is appended to
     * tertiary, which must already hold an ArrayList, as kinds 15 and 21 provide. Each missing
     * section throws EncryptionFormatException.
     */
    fun parseEncryptionInfo(document: Document) {
        val root: Element = document.documentElement
        if ("http://schemas.microsoft.com/office/2006/encryption" == root.namespaceURI &&
            "encryption" == root.localName
        ) {
            val keyData = androidx.work.impl.y_2()
            var element: Element? = findElement(root, "keyData")
            if (element != null) {
                keyData.a = getIntAttribute(element, "saltSize")
                keyData.b = getIntAttribute(element, "blockSize")
                // Kept in a local because the cipher lookup needs it; when the attribute is
                // absent, -1 is passed instead.
                val keyBits: Int? = getIntAttribute(element, "keyBits")
                keyData.c = keyBits
                keyData.d = getIntAttribute(element, "hashSize")
                val cipherAlgorithm: CipherAlgorithm? = CipherAlgorithm.fromXmlId(
                    element.getAttribute("cipherAlgorithm"),
                    keyBits ?: -1
                )
                keyData.e = cipherAlgorithm
                val chainingMode: ChainingMode? = ChainingMode.fromXmlId(element.getAttribute("cipherChaining"))
                keyData.f = chainingMode
                val hashAlgorithm: HashAlgorithm? = HashAlgorithm.fromEcmaId(element.getAttribute("hashAlgorithm"))
                keyData.g = hashAlgorithm
                if (cipherAlgorithm != null && chainingMode != null && hashAlgorithm != null) {
                    keyData.h = getBase64Attribute(element, "saltValue")
                    // primary is replaced before dataIntegrity and keyEncryptors are checked, so a
                    // later throw leaves this key data in place, along with any encryptors already
                    // appended.
                    primary = keyData
                    val dataIntegrity = FragmentBindingHolder(27, false)
                    element = findElement(root, "dataIntegrity")
                    if (element != null) {
                        dataIntegrity.first = getBase64Attribute(element, "encryptedHmacKey")
                        dataIntegrity.second = getBase64Attribute(element, "encryptedHmacValue")
                        secondary = dataIntegrity
                        element = findElement(root, "keyEncryptors")
                        if (element != null) {
                            val nodes: NodeList = element.getElementsByTagNameNS(
                                "http://schemas.microsoft.com/office/2006/encryption",
                                "keyEncryptor"
                            )
                            for (i in 0 until nodes.length) {
                                // Entries are appended without clearing the list, so parsing twice
                                // accumulates encryptors.
                                val list = tertiary as ArrayList<Any?>
                                val encryptorElement: Element? = nodes.item(i) as Element?
                                val keyEncryptor = KeyEncryptor()
                                if (encryptorElement != null) {
                                    val keyNodes: NodeList = encryptorElement.getElementsByTagNameNS(
                                        "*",
                                        "encryptedKey"
                                    )
                                    // encryptedKey children match in any namespace; only those in
                                    // the password key-encryptor namespace fill a ConfirmCallback,
                                    // and when several do, the last one stays in
                                    // passwordEncryptor.
                                    for (j in 0 until keyNodes.length) {
                                        val keyElement: Element = keyNodes.item(j) as Element
                                        val namespaceURI: String? = keyElement.namespaceURI
                                        if ("http://schemas.microsoft.com/office/2006/keyEncryptor/password" == namespaceURI) {
                                            val passwordKey = ConfirmCallback(0)
                                            passwordKey.saltSize = getIntAttribute(keyElement, "saltSize")
                                            passwordKey.blockSize = getIntAttribute(keyElement, "blockSize")
                                            val passwordKeyBits: Int? = getIntAttribute(keyElement, "keyBits")
                                            passwordKey.keyBits = passwordKeyBits
                                            passwordKey.hashSize = getIntAttribute(keyElement, "hashSize")
                                            passwordKey.cipherAlgorithm = CipherAlgorithm.fromXmlId(
                                                keyElement.getAttribute("cipherAlgorithm"),
                                                passwordKeyBits ?: -1
                                            )
                                            passwordKey.cipherChaining = ChainingMode.fromXmlId(
                                                keyElement.getAttribute("cipherChaining")
                                            )
                                            passwordKey.hashAlgorithm = HashAlgorithm.fromEcmaId(
                                                keyElement.getAttribute("hashAlgorithm")
                                            )
                                            passwordKey.saltValue = getBase64Attribute(keyElement, "saltValue")
                                            passwordKey.spinCount = getIntAttribute(keyElement, "spinCount")
                                            passwordKey.encryptedVerifierHashInput = getBase64Attribute(
                                                keyElement,
                                                "encryptedVerifierHashInput"
                                            )
                                            passwordKey.encryptedVerifierHashValue = getBase64Attribute(
                                                keyElement,
                                                "encryptedVerifierHashValue"
                                            )
                                            passwordKey.encryptedKeyValue =
                                                getBase64Attribute(keyElement, "encryptedKeyValue")
                                            keyEncryptor.passwordEncryptor = passwordKey
                                        } else {
                                            if ("http://schemas.microsoft.com/office/2006/keyEncryptor/certificate" == namespaceURI) {
                                                getBase64Attribute(keyElement, "encryptedKeyValue")
                                                getBase64Attribute(keyElement, "X509Certificate")
                                                getBase64Attribute(keyElement, "certVerifier")
                                            }
                                        }
                                    }
                                    list.add(keyEncryptor)
                                } else {
                                    // A null item aborts the parse; encryptors appended before it
                                    // remain in the list.
                                    throw EncryptionFormatException("Unable to parse encryption descriptor")
                                }
                            }
                            return
                        }
                        throw EncryptionFormatException("Unable to parse encryption descriptor")
                    }
                    throw EncryptionFormatException("Unable to parse encryption descriptor")
                }
                throw EncryptionFormatException("Cipher algorithm, chaining mode or hash algorithm was null")
            }
            throw EncryptionFormatException("Unable to parse encryption descriptor")
        }
        throw EncryptionFormatException("Unable to parse encryption descriptor")
    }
}
