/*
 * Acts as a multi-purpose holder whose five untyped fields mean different things depending on the
 * constructor used: views bound from a layout, a key-value state store that pushes updates into
 * MutableStateFlows, a set of context trackers, a lazily created ViewModel, or an
 * annotation-argument visitor. As a Lazy, value builds the ViewModel from store, factory and
 * extras suppliers on first read and caches it in viewModel. As a ScreenHost, most visit calls
 * forward to the ArgumentCollector in state, while visitEnd records the finished nested annotation
 * in the target collector's arguments. bindView in the companion finds the required child views
 * and builds an instance from them.
 */
package metadata

import L7.E_2
import L7.o_2
import ai.taldatec.app.libs.design.DynamicHeightRecyclerView
import ai.taldatec.app.libs.design.kotlin.ProgressView
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import constants.AnnotationConstant
import constants.ClassLiteral
import descriptors.AnnotationInfo
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import names.SymbolId
import names.SymbolName
import provider.ViewModelProviders
import savedstate.StateProviderLambda
import trackers.ContextTracker
import trackers.StateTracker
import trackers.TrackerTags
import app.support.AppHelpers

class ScreenViewModel : ScreenHost, Lazy<Any?> {

    /**
     * Every member casts these fields back to the type its constructor stored, so calling a member
     * meant for a different constructor throws ClassCastException.
     */
    val state: Any?
    val subscribers: Any?
    val observers: Any?
    val bindings: Any?
    var viewModel: Any? = null

    /**
     * Keeps the root layout and its bound child views, which bindView supplies in lookup order.
     */
    constructor(layout: FrameLayout, first: Any?, view: View, view1: View, view2: View) {
        state = layout
        subscribers = first
        observers = view
        bindings = view1
        viewModel = view2
    }

    constructor(layout: CoordinatorLayout, view: View, view1: View, view2: View, group: ViewGroup, toolbar: MaterialToolbar) {
        state = view
        subscribers = view1
        observers = view2
        bindings = group
        viewModel = toolbar
    }

    /**
     * observers and bindings start empty, so setState notifies nobody until flows are put into
     * them; viewModel holds a StateProviderLambda built over this instance.
     */
    constructor(initialState: Map<String, Any?>) {
        this.state = E_2.h0(initialState) 
        this.subscribers = LinkedHashMap<String, Any?>() 
        this.observers = LinkedHashMap<String, Any?>()
        this.bindings = LinkedHashMap<String, Any?>()
        this.viewModel = StateProviderLambda(this, 0)
    }

    /**
     * Each tracker gets the application context rather than the given context; the three
     * StateTrackers differ only by their kind argument 0, 1 and 2.
     */
    constructor(context: Context, executor: ViewModelProviders) {
        val applicationContext: Context = context.applicationContext
        val firstStateTracker = StateTracker(applicationContext, executor, 0)
        val applicationContext1: Context = context.applicationContext
        val secondStateTracker = StateTracker(applicationContext1, executor, 1)
        val applicationContext2: Context = context.applicationContext
        val tag: String = TrackerTags.tag
        val contextTracker = ContextTracker(applicationContext2, executor)
        val applicationContext3: Context = context.applicationContext
        val thirdStateTracker = StateTracker(applicationContext3, executor, 2)
        state = context
        subscribers = firstStateTracker
        observers = secondStateTracker
        bindings = contextTracker
        viewModel = thirdStateTracker
    }

    /**
     * viewModel is left null here, which is what makes value build the model on its first read.
     */
    constructor(viewModelClass: KClass<*>, storeSource: () -> Any?, factorySource: () -> Any?, extrasSource: () -> Any?) {
        state = viewModelClass
        subscribers = storeSource
        observers = factorySource
        bindings = extrasSource
    }

    constructor(
        layout: FrameLayout,
        card: MaterialCardView,
        progressView: ProgressView,
        recyclerView: DynamicHeightRecyclerView,
        tabLayout: TabLayout,
        shimmerLayout: ShimmerFrameLayout,
        button: MaterialButton,
    ) {
        state = layout
        subscribers = card
        observers = recyclerView
        bindings = tabLayout
        viewModel = shimmerLayout
    }

    /**
     * state and subscribers both hold the nested collector, so forwarded visit calls and visitEnd
     * reach the same object.
     */
    constructor(collector: ArgumentCollector, target: ArgumentCollector, name: SymbolName, elements: ArrayList<*>) {
        subscribers = collector
        observers = target
        bindings = name
        viewModel = elements
        state = collector
    }

    // Creates the view model once through a provider built from the store, factory and extras sources.
    override val value: Any?
        get() { 
            // A non-null viewModel is returned unchanged, so the three suppliers run at most once,
            // on the first read.
            val cached = viewModel as ViewModel?
            if (cached == null) {
                val store = (subscribers as () -> Any?)() as ViewModelStore
                val factory = (observers as () -> Any?)() as ViewModelProvider.Factory
                val extras = (bindings as () -> Any?)() as CreationExtras
                val provider = ViewModelProviders(store, factory, extras)
                val modelClass = state as KClass<*>
                // qualifiedName is null for local and anonymous classes, which stops creation
                // before the provider is asked.
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key is the fixed prefix plus the class name, e.g.
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.FooModel", so each
                // class gets its own key.
                return provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName").also { viewModel = it }
            }
            return cached
   }

    /**
     * True whenever viewModel is non-null; with the KClass constructor that means value has been
     * read at least once.
     */
    override fun isInitialized(): Boolean = viewModel != null

    /**
     * state must be a LinkedHashMap and observers and bindings maps of MutableStateFlow, as the
     * Map-based constructor arranges for the latter two; otherwise the casts throw.
     */
    fun setState(key: String, value: Any?) { 
        (state as LinkedHashMap<String, Any?>).put(key, value)
        // A key without a registered flow is only stored; e.g. setState("a", 1) puts 1 under "a"
        // in state, then sets 1 on the matching flow in observers and in bindings, if either
        // exists.
        val observerFlow = (observers as LinkedHashMap<String, MutableStateFlow<Any?>>).get(key)
        if (observerFlow != null) {
            observerFlow.value = value
        }
        val bindingFlow = (bindings as LinkedHashMap<String, MutableStateFlow<Any?>>).get(key)
        if (bindingFlow != null) {
            bindingFlow.value = value
        }
    }

    /**
     * Nested arrays are handled by the collector in state, not by this object.
     */
    override fun visitArray(name: SymbolName?): BeginCheckoutAction { 
            return (state as ArgumentCollector).visitArray(name) 
   }

    // Stores the single collected annotation under this visitor's name once the nested annotation ends.
    override fun visitEnd() { 
            (subscribers as ArgumentCollector).visitEnd()
            // The nested collector's visitEnd runs before the element list is read, and the result
            // of o_2.K0 must be an AnnotationInfo or the cast throws.
            val annotationValue = AnnotationConstant(o_2.K0(viewModel as ArrayList<*>) as AnnotationInfo)
            // HashMap.put replaces any earlier value, so ending twice under the same name keeps
            // only the latest annotation.
            val name = bindings as SymbolName
            ((observers as ArgumentCollector).arguments as HashMap<SymbolName, Any?>).put(name, annotationValue)
    }

    /**
     * Returns whatever visitor the collector in state provides for the nested annotation.
     */
    override fun visitAnnotation(id: SymbolId?, name: SymbolName?): ScreenHost { 
            return (state as ArgumentCollector).visitAnnotation(id, name) 
   }

    override fun visitClassLiteral(name: SymbolName?, classLiteral: ClassLiteral?) { 
            (state as ArgumentCollector).visitClassLiteral(name, classLiteral) 
   }

    override fun visit(name: SymbolName?, value: Any?) { 
            (state as ArgumentCollector).visit(name, value) 
   }

    override fun visitEnum(name: SymbolName?, enumId: SymbolId?, entryName: SymbolName?) { 
            (state as ArgumentCollector).visitEnum(name, enumId, entryName) 
   }

    companion object {

        // Binds the layout's views, reporting the id of the first one that is missing.
        @JvmStatic
        fun bindView(view: View): ScreenViewModel {
            var id = 2131362251
            // A null lookup skips the remaining lookups and falls through to the exception, with
            // id still holding the failed lookup.
            val typeName = AppHelpers.findDescendantView(view, 2131362251) as TextView?
            if (typeName != null) {
                id = 2131362253
                val typeIcon = AppHelpers.findDescendantView(view, 2131362253) as ImageView?
                if (typeIcon != null) {
                    id = 2131362255
                    val layout = AppHelpers.findDescendantView(view, 2131362255) as LinearLayout?
                    if (layout != null) {
                        id = 2131362257
                        val labelView = AppHelpers.findDescendantView(view, 2131362257) as TextView?
                        if (labelView != null) {
                            // The root view must be a FrameLayout; the four found views fill
                            // subscribers, observers, bindings and viewModel in lookup order.
                            return ScreenViewModel(view as FrameLayout, typeName, typeIcon, layout, labelView)
                        }
                    }
                }
            }
            // getResourceName turns the failing id into a readable resource name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
