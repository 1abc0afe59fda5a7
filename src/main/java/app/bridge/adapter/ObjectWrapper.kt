/*
 * One class stands in for many unrelated interfaces at once, and the int kind fixed at
 * construction decides which of them a given instance actually serves. Every method simply casts
 * the shared target field to the type its role needs, so a casting call made on an instance of the
 * wrong kind fails with a ClassCastException instead of being rejected up front. The secondary
 * constructors and the companion pick the kind and build or accept the target. Byte reading,
 * layout measurement, descriptor building, profile-install logging and Facebook sign-in callbacks
 * all run through that single target, and among the instance methods only available and toString
 * look at kind directly.
 */
package app.bridge.adapter

import ai.taldatec.app.ui.account.SignInActivity
import android.content.ClipData
import android.content.Context
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.profileinstaller.ProfileInstallReceiver
import app.db.sqlite.SupportOpenHelper
import app.delegate.ReviewContext
import app.dialog.DialogHelper
import app.ui.binding.ViewBinder
import app.ui.dispatch.MapBuilder
import bytes.ByteReader
import bytes.DataInputSource
import callables.ClassContainer
import callables.ConstantDescriptor
import callables.DelegatedDescriptor
import callables.FieldDescriptor
import callables.FunctionDescriptor
import callables.PropertyAccessorDescriptor
import callables.PropertyDelegateDescriptor
import callables.PropertyFunctionDescriptor
import clicks.ClickTarget
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import config.ConfigListener
import database.TransactionScopeImpl
import declarations.AnnotationDescriptor
import declarations.ClassifierVisitor
import declarations.ConstructorDescriptor
import declarations.FunctionRef
import declarations.ProjectionVisitor
import declarations.PropertyDescriptor
import declarations.ReturnTypeVisitor
import declarations.TypeArgumentVisitor
import declarations.TypeDescriptor
import declarations.TypeParameterVisitorBase
import declarations.ValueParameterTypeVisitor
import declarations.ValueParameterVisitor
import descriptors.ClassDescriptor
import descriptors.ClassResolver
import descriptors.ModuleDescriptor
import descriptors.TypeParameterVisitor
import descriptors.TypeResolver
import deserialization.DeserializedClassHolder
import errors.UnsupportedPropertyException
import events.EventSink
import input.ByteSource
import java.io.Serializable
import java.lang.ref.SoftReference
import java.util.ArrayDeque
import java.util.concurrent.locks.ReentrantLock
import layout.LayoutLayoutMetricsHolder
import layout.LayoutMetrics
import layout.LayoutParamsHolder
import locks.Lockable
import names.ClassId
import padding.PaddingProvider
import receiver.ResultReceiver2
import refs.SavedRef
import scope.ClassifierLookup
import scope.ScopeHolder
import session.SessionKeys
import session.SessionState
import source.DataSource
import streams.StreamSource
import supertypes.SupertypeResolver
import cache.ValueSupplier
import transactions.DatabaseTransactionScope
import transactions.TransactionHost
import values.ValueHolder
import values.ValueWrapper
import valuesource.ValueSource
import xmlvalues.CoreRegistry
import xmlvalues.ScratchBuffer

/**
 * Adapter whose role is chosen by [kind]; each role casts [target] to the type it wraps.
 */
open class ObjectWrapper(@JvmField var target: Any?, @JvmField val kind: Int) : ValueSupplier, ScopeHolder,
    ConfigListener, FacebookCallback<Any>, ResultReceiver2, DataInputSource, DataSource,
    TypeResolver, EventSink, StreamSource, PaddingProvider,
    LayoutParamsHolder, Lockable, ByteSource,
    ClickTarget, TransactionHost {

    companion object {
        /**
         * Chooses the target for the kind-only constructor: kind 11 gets a reusable ScratchBuffer,
         * kinds 15 and 29 start with no target, and every other kind gets a fresh empty
         * ArrayDeque.
         */
        private fun initialTarget(kind: Int): Any? = when (kind) {
            11 -> {
                // Reuses the scratch buffer cached for this thread, creating one when none is left.
                val buffers = CoreRegistry.scratchBuffers
                // The stored value is cast to SoftReference, so the slot must hold one; its
                // referent may already have been cleared by the garbage collector, which the null
                // check below handles.
                var buffer = (buffers.get() as SoftReference<*>).get() as ScratchBuffer?
                if (buffer == null) {
                    buffer = ScratchBuffer()
                    buffers.set(SoftReference(buffer))
                }
                buffer
            }
            15, 29 -> null
            else -> ArrayDeque<Any?>()
        }

        @JvmStatic
        fun obtainCollectionItemInfo(rowIndex: Int, rowSpan: Int, columnIndex: Int, isHeading: Boolean, isSelected: Boolean, columnSpan: Int): ObjectWrapper =
            ObjectWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, isHeading, isSelected), 23)
    }
    /**
     * Each typed constructor fixes the kind for its target: 13 for a ClassContainer, 24 for a
     * SupportOpenHelper, 7 for a Context wrapped in a ReviewContext, and 21 for a ContentInfo.
     */
    constructor(container: ClassContainer) : this(container, 13)
    constructor(openHelper: SupportOpenHelper) : this(openHelper, 24)
    constructor(context: Context) : this(ReviewContext(context), 7)
    /**
     * With only a kind, the target comes from initialTarget, so roles such as kind 11 need no
     * argument.
     */
    constructor(kind: Int) : this(initialTarget(kind), kind)
    constructor(info: ContentInfo) : this(info, 21)

    /**
     * These four accessors serve kind 21 and read straight from the wrapped ContentInfo.
     */
    override fun getContentInfo(): ContentInfo = target as ContentInfo
    override fun getFlags(): Int = (target as ContentInfo).flags
    override fun getSource(): Int = (target as ContentInfo).source
    override fun getClip(): ClipData = (target as ContentInfo).clip

    override fun readFully(b: ByteArray) { (target as ByteReader).readFully(b, 0, b.size, false) }
    override fun readFully(b: ByteArray, off: Int, len: Int) { (target as ByteReader).readFully(b, off, len, false) }
    /**
     * Only the argument order differs: the offset comes first here and is moved behind the array
     * for readFully.
     */
    override fun readBytes(off: Int, b: ByteArray, len: Int) { readFully(b, off, len) }
    /**
     * Kind 9 delegates to a DataSource target; every other kind treats the target as a ByteReader.
     */
    override fun available(): Int = if (kind == 9) (target as DataSource).available() else (target as ByteReader).availableBytes()
    /**
     * Both of these read through the target's own readUnsignedShort, not the byte-swapping version
     * defined at the end of this class.
     */
    override fun getUInt16(): Int = (target as DataSource).readUnsignedShort()
    override fun nextUInt16(): Int = (target as DataSource).readUnsignedShort()
    /**
     * Removes twice the collapsed padding and adds V1 and W1 back; for example, measuredWidth 200,
     * collapsedPadding 16, V1 12 and W1 12 give 200 - 32 + 24 = 192.
     */
    override fun getWidth(): Int {
        val button = target as ExtendedFloatingActionButton
        return button.measuredWidth - button.collapsedPadding * 2 + button.V1 + button.W1
    }
    override fun getHeight(): Int = (target as ExtendedFloatingActionButton).measuredHeight
    /**
     * Always returns a new wrap-content params object; the target is not read.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun getStartPadding(): Int = (target as ExtendedFloatingActionButton).V1
    override fun getEndPadding(): Int = (target as ExtendedFloatingActionButton).W1

    override fun getChildView(index: Int): View = (target as LayoutMetrics).getChildAt(index)
    /**
     * The edge takes in the child's insets and margin: top 100, insets.top 10 and topMargin 8 give
     * 82, and the bottom method mirrors this by adding. Each child's layoutParams must be a
     * LayoutLayoutMetricsHolder.
     */
    override fun getChildTopInset(view: View): Int = view.top - (view.layoutParams as LayoutLayoutMetricsHolder).insets.top - (view.layoutParams as LayoutLayoutMetricsHolder).topMargin
    override fun getChildBottomInset(view: View): Int = view.bottom + (view.layoutParams as LayoutLayoutMetricsHolder).insets.bottom + (view.layoutParams as LayoutLayoutMetricsHolder).bottomMargin
    override fun getParentTop(): Int = (target as LayoutMetrics).getPaddingTop()
    /**
     * The content bottom is the layout height minus the bottom padding, e.g. 500 - 20 = 480.
     */
    override fun getParentBottom(): Int {
        val layout = target as LayoutMetrics
        return layout.layoutHeight - layout.getPaddingBottom()
    }

    /**
     * Every call builds a new FunctionDescriptor bound to the ClassContainer target and the given
     * descriptor.
     */
    override fun createFunction(descriptor: TypeParameterVisitor, data: Any?): Any? =
        FunctionDescriptor(target as ClassContainer, descriptor)

    override fun createProperty(descriptor: PropertyDescriptor, data: Any?): Any? {
        // Counts the dispatch and extension receivers, so the total is 0, 1 or 2, and together
        // with isVar it picks the class. A var with only a dispatch receiver gives 1 and a
        // PropertyAccessorDescriptor; a val with both receivers gives 2 and a DelegatedDescriptor.
        var accessorsCount = 0
        if (descriptor.dispatchReceiverParameter != null) accessorsCount++
        if (descriptor.extensionReceiverParameter != null) accessorsCount++

        return if (descriptor.isVar) {
            when (accessorsCount) {
                0 -> PropertyFunctionDescriptor(target as ClassContainer, descriptor)
                1 -> PropertyAccessorDescriptor(target as ClassContainer, descriptor)
                2 -> PropertyDelegateDescriptor(target as ClassContainer, descriptor)
                else -> throw UnsupportedPropertyException("Unsupported property: $descriptor")
            }
        } else {
            when (accessorsCount) {
                0 -> FieldDescriptor(target as ClassContainer, descriptor)
                1 -> ConstantDescriptor(target as ClassContainer, descriptor)
                2 -> DelegatedDescriptor(target as ClassContainer, descriptor)
                else -> throw UnsupportedPropertyException("Unsupported property: $descriptor")
            }
        }
    }

    /**
     * A null target yields a ValueSource over null; otherwise the SavedRef is first wrapped in a
     * ValueWrapper.
     */
    override fun createSerializer(): ValueHolder = ValueHolder(ValueSource((target as SavedRef?)?.let { ValueWrapper(it) }), 1)

    /**
     * The target must be a MapBuilder whose keys and binder are a SessionKeys and a ViewBinder, or
     * the casts throw.
     */
    override fun get2(): SessionState = with(target as MapBuilder) { SessionState(keys as SessionKeys, binder as ViewBinder) }

    /**
     * Function, classifier and type visits all route to createFunction; the remaining visit
     * methods return null and build nothing.
     */
    override fun visitFunction(descriptor: FunctionRef, data: Any?): Any? = createFunction(descriptor, data)

    override fun visitConstructor(data: Any?, descriptor: ConstructorDescriptor?): Any? = null
    override fun visitValueParameter(descriptor: ValueParameterTypeVisitor?, data: Any?): Any? = null
    override fun visitValueParameterType(descriptor: ValueParameterVisitor?, data: Any?): Any? = null
    override fun visitTypeAlias(descriptor: ReturnTypeVisitor?, data: Any?): Any? = null
    override fun visitStarProjection(descriptor: ProjectionVisitor?, data: Any?): Any? = null
    override fun visitTypeParameter(descriptor: TypeParameterVisitorBase?, data: Any?): Any? = null
    override fun visitAnnotation(descriptor: AnnotationDescriptor?, data: Any?): Any? = null

    override fun visitTypeArgument(descriptor: TypeArgumentVisitor?, data: Any?): Any? { return null }
    override fun visitClassifier(descriptor: ClassifierVisitor, data: Any?): Any? {
        return createFunction(descriptor, data)
    }
    override fun visitType(descriptor: TypeDescriptor, data: Any?): Any? {
        return createFunction(descriptor, data)
    }

    /**
     * Searches only those package fragments of the class's package that are
     * DeserializedClassHolder and returns the first non-null match from their class finders, or
     * null when none finds the class.
     */
    override fun findClass(classId: ClassId): ClassifierLookup? = ClassResolver.getPackageFragments(target as ModuleDescriptor, classId.packageFqName)
        .filterIsInstance<DeserializedClassHolder>()
        .firstNotNullOfOrNull { it.classFinder.findClass(classId) }

    /**
     * For each supertype, takes its classifier's original declaration; if that is a
     * ClassDescriptor, the SupertypeResolver target may replace it, and a null answer keeps the
     * descriptor itself. Classifiers that are null or are not class descriptors are dropped, so
     * the list can be shorter than the supertypes.
     */
    override fun getSupertypes2(node: Any?): Iterable<ClassDescriptor> {
        val supertypes = (node as ClassDescriptor).getTypeConstructor().getSupertypes()
        val list = ArrayList<ClassDescriptor>()
        for (supertype in supertypes) {
            val classifier = supertype.getConstructor().getDeclarationDescriptor()
            var resolved: ClassDescriptor? = null
            val original = classifier?.getOriginal()
            val classDescriptor = original as? ClassDescriptor
            if (classDescriptor != null) {
                resolved = (target as SupertypeResolver).resolve(classDescriptor)
                if (resolved == null) {
                    resolved = classDescriptor
                }
            }
            if (resolved != null) {
                list.add(resolved)
            }
        }
        return list
    }

    /**
     * Every call asks the helper for its writable database and wraps it in a new
     * TransactionScopeImpl.
     */
    override fun openFile(fileName: String): DatabaseTransactionScope = (target as SupportOpenHelper).writableDatabase.let {
        TransactionScopeImpl(it)
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResultReceived(resultCode: Int, result: Serializable?) {
        // Unlisted codes, such as 9, map to an empty message.
        val diagnosticKey = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with result cast to Throwable, so for them result
        // must be a Throwable or null; every other code is logged at debug level.
        if (resultCode == 7 || resultCode == 8 || resultCode == 6) {
            Log.e("ProfileInstaller", diagnosticKey, result as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticKey)
        }
        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun onCancel() {
        // Each of the three Facebook callbacks first rebinds syncButton with the activity's
        // languages and false, so the button is reset whatever the outcome.
        val binding = (target as SignInActivity).binding
        val string = (target as SignInActivity).getLanguages()
        binding.syncButton.bind(string, false)
    }

    override fun onError(error: FacebookException) {
        val binding = (target as SignInActivity).binding
        val string = (target as SignInActivity).getLanguages()
        binding.syncButton.bind(string, false)
        error.message
        // The toast text appends the exception message, which prints as null when the exception
        // has none.
        DialogHelper.showToast(target as SignInActivity, 0, 12, "Facebook Sign-In failed: " + error.message)
    }

    override fun onSuccess(result: Any) {
        val loginResult = result as LoginResult
        val binding = (target as SignInActivity).binding
        val string = (target as SignInActivity).getLanguages()
        binding.syncButton.bind(string, false)
        val token = loginResult.accessToken.token
        // A guest upgrade links the Facebook token to the existing account; otherwise the same
        // token is used to sign in.
        if ((target as SignInActivity).isGuestUpgrade()) {
            (target as SignInActivity).getViewModel().linkWithProvider("facebook", token)
        } else {
            (target as SignInActivity).getViewModel().signInWithProvider("facebook", token)
        }
    }

    /**
     * Only kind 21 has a custom form; other kinds use the default from Object.
     */
    override fun toString(): String = when (kind) {
        21 -> "ContentInfoCompat{${target as ContentInfo}}"
        else -> super.toString()
    }

    /**
     * The target must be a ReentrantLock; each lock needs a matching unlock on the same thread, or
     * unlock throws IllegalMonitorStateException.
     */
    override fun lock() { (target as ReentrantLock).lock() }
    override fun unlock() { (target as ReentrantLock).unlock() }

    override fun readByte(): Byte = (target as ByteReader).readByte()
    override fun readShort(): Short = (target as ByteReader).readShort()
    override fun readDouble(): Double = (target as ByteReader).readDouble()

    // Little-endian
    override fun readInt(): Int {
        // The first byte read is the least significant: bytes 0x01, 0x02, 0x03 and 0x04, read in
        // that order, give 0x04030201.
        var ch2 = (target as ByteReader).readUnsignedByte()
        var ch3 = (target as ByteReader).readUnsignedByte()
        var ch4 = (target as ByteReader).readUnsignedByte()
        var ch1 = (target as ByteReader).readUnsignedByte()
        return (ch1 shl 24) + (ch4 shl 16) + (ch3 shl 8) + (ch2)
    }

    // Little-endian
    override fun readLong(): Long {
        // Uses the same scheme over eight bytes: the first byte lands in bits 0 to 7 and the
        // eighth in bits 56 to 63. Calling toLong before shifting keeps the high bytes from
        // overflowing an Int.
        var ch8 = (target as ByteReader).readUnsignedByte()
        var ch7 = (target as ByteReader).readUnsignedByte()
        var ch6 = (target as ByteReader).readUnsignedByte()
        var ch5 = (target as ByteReader).readUnsignedByte()
        var ch4 = (target as ByteReader).readUnsignedByte()
        var ch3 = (target as ByteReader).readUnsignedByte()
        var ch2 = (target as ByteReader).readUnsignedByte()
        var ch1 = (target as ByteReader).readUnsignedByte()
        return (ch1.toLong() shl 56) + (ch2.toLong() shl 48) + (ch3.toLong() shl 40) + (ch4.toLong() shl 32) + (ch5.toLong() shl 24) + (ch6.toLong() shl 16) + (ch7.toLong() shl 8) + (ch8.toLong() shl 0)
    }
    override fun readUnsignedByte(): Int = (target as ByteReader).readUnsignedByte()

    // Little-endian
    override fun readUnsignedShort(): Int {
        // Bytes 0x34 then 0x12 give 0x1234, which is 4660.
        var ch2 = (target as ByteReader).readUnsignedByte()
        var ch1 = (target as ByteReader).readUnsignedByte()
        return (ch1 shl 8) + (ch2)
    }
}
