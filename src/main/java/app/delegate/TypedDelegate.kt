/*
 * One class serves as many unrelated callbacks: the int key fixed at construction picks which
 * branch of the shared methods runs, and target holds the object that branch reads or changes. The
 * secondary constructors set both: one builds a chain of providers around a module, one fills
 * target with a container or main-thread handler chosen by key, and two wrap a work database or an
 * edit text. The b and e callbacks switch on key, while most other methods ignore key and cast
 * target to the type they expect, so calling them on a delegate of the wrong kind throws
 * ClassCastException. balance needs the Stack that key 16 creates.
 */
package app.delegate

import F8.q_2
import F8.r_2

import J2.y_2

import Jb.B_2
import Jb.w_2

import K2.T_2

import N8.D

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.t_2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.api.services.drive.model.File

import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

import m6.F_2

import n3.u_2
import n3.v0_2

import o3.p_2

/** Callback with several roles: [key] selects the behaviour and [target] is the object it works on. */
open class TypedDelegate(@JvmField var target: Any?, @JvmField val key: Int) :
    D6.c, p_2, q_2, y_2, T_2, K2.n_2, u_2, F_2, s5.a_2 {

    // ---- constructor forms ----
    constructor(module: C6.f) : this(null, 1) {
        // The inner delegate with key 0 holds the module itself; its zza reads the module's b
        // field, and every provider below is built from it.
        val moduleDelegate = TypedDelegate(module, 0)
        // The providers are built in order because each later one takes earlier ones as inputs;
        // target ends up as the outermost provider, not the module.
        val moduleProvider = D6.b_2.a(C6.d(moduleDelegate, 1))
        val linkedProvider = D6.b_2.a(w_2(2, moduleDelegate, moduleProvider))
        val secondModuleProvider = D6.b_2.a(C6.d(moduleDelegate, 0))
        val combinedProvider = D6.b_2.a(kb.h(linkedProvider, secondModuleProvider, moduleDelegate, 1))
        target = D6.b_2.a(I4.l_2(combinedProvider, 2))
    }

    /**
     * Any key without its own branch gets a ConcurrentHashMap with initial capacity 16; key 8
     * leaves target null on purpose.
     */
    constructor(key: Int) : this(null, key) {
        target = when (key) {
            29 -> {
                val looper = Looper.getMainLooper()
                // Before API 28 the three-argument Handler constructor is called by reflection,
                // with TRUE as the async flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) L2.d.b(looper)
                else try {
                    val ctor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                    ctor.newInstance(looper, null, java.lang.Boolean.TRUE)
                } catch (e: IllegalAccessException) {
                    // When the constructor cannot be found, reached or created, a plain Handler on
                    // the main looper is used instead, so the result is never null.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e); Handler(looper)
                } catch (e: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e); Handler(looper)
                } catch (e: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e); Handler(looper)
                } catch (e: InvocationTargetException) {
                    // A failure thrown inside the constructor is rethrown unchanged when it is a
                    // RuntimeException or an Error, and wrapped in a RuntimeException otherwise.
                    val cause = e.cause
                    if (cause is RuntimeException) throw cause
                    if (cause is Error) throw cause
                    throw RuntimeException(cause)
                }
            }
            28 -> AtomicReference<Any?>(null)
            21 -> LinkedHashSet<Any>()
            16 -> Stack<Any>()
            10 -> HashMap<Any, Any>()
            8 -> null
            else -> ConcurrentHashMap<Any, Any>(16)
        }
    }

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 18)

    constructor(textView: EditText) : this(w_2(textView), 17)

    override fun a(menu: J2.n_2?, allMenusAreClosing: Boolean) {
        // For a J2.F_2 menu, z.k().c(false) runs before the presenter's callback M is told; no
        // callback means nothing more happens.
        if (menu is J2.F_2) menu.z.k().c(false)
        (target as K2.k_2).M?.a(menu, allMenusAreClosing)
    }

    override fun b(view: View): Boolean = when (key) {
        5 -> {
            // The page number comes from the view passed in, but the scroll is applied to the
            // pager held in target's M, and only when its N1 flag is set; true is returned either
            // way.
            val destination = (view as ViewPager2).currentItem - 1
            val viewPager = (target as A8.g_2).M as ViewPager2
            if (viewPager.N1) viewPager.c(destination, true)
            true
        }
        14 -> {
            val drawerLayout = target as androidx.drawerlayout.widget.DrawerLayout
            // The drawer closes only when DrawerLayout.n accepts the view and i(view) does not
            // report 2; otherwise false is returned.
            if (androidx.drawerlayout.widget.DrawerLayout.n(view) &&
                drawerLayout.i(view) != 2
            ) {
                drawerLayout.c(view, true); true
            } else false
        }
        else -> {
            val behavior = target as SwipeDismissBehavior<*>
            if (behavior.w(view)) {
                val weakMap = n3.T_2.a
                val isRtl = view.getLayoutDirection() == 1
                val dir = behavior.M
                // The view moves left by its width when M is 0 on a right-to-left layout or 1 on a
                // left-to-right one, and right in every other case; for example M = 1 with LTR and
                // width 300 gives offset -300.
                val outEdge = (dir == 0 && isRtl) || (dir == 1 && !isRtl)
                view.offsetLeftAndRight(if (outEdge) -view.getWidth() else view.getWidth())
                view.setAlpha(0.0f)
                val listener = behavior.q
                if (listener != null) listener.c(view)
                true
            } else false
        }
    }

    override fun c(v: View, insets: v0_2, padding: B_2): v0_2 {
        val bar = target as BottomAppBar
        // Each of the three inset fields is copied only when its flag is set; changed and
        // otherChanged track only the K2 and J2 values.
        if (bar.C2) bar.I2 = insets.a()
        var changed = false
        if (bar.D2) {
            changed = bar.K2 != insets.b()
            bar.K2 = insets.b()
        }
        var otherChanged = false
        if (bar.E2) {
            otherChanged = bar.J2 != insets.c()
            bar.J2 = insets.c()
        }
        if (changed || otherChanged) {
            val animatorSet = bar.t2
            animatorSet?.cancel()
            val animatorSet2 = bar.s2
            animatorSet2?.cancel()
            bar.I()
            bar.H()
        }
        return insets
    }

    override fun d(i: Int) {}

    override fun e(view: View, insets: v0_2): v0_2 = when (key) {
        20 -> {
            val appBarLayout = target as AppBarLayout
            val weakMap = n3.T_2.a
            // Insets are stored only when the bar fits system windows, and null otherwise, so
            // toggling that flag counts as a change.
            val newC1 = if (appBarLayout.getFitsSystemWindows()) insets else null
            if (!Objects.equals(appBarLayout.C1, newC1)) {
                appBarLayout.C1 = newC1
                val drawable = appBarLayout.Q1
                // Drawing is enabled only when a Q1 drawable exists and the top inset is positive.
                appBarLayout.setWillNotDraw(!(drawable != null && appBarLayout.topInset > 0))
                appBarLayout.requestLayout()
            }
            insets
        }
        25 -> {
            val dialog = target as Z5.j
            val cb = dialog.F1
            // The old callback is removed from the behavior's p2 list before a new one is built
            // from these insets and applied to the dialog's window.
            if (cb != null) dialog.Q.p2.remove(cb)
            val newCb = Z5.i(dialog.Z, insets)
            dialog.F1 = newCb
            newCb.e(dialog.getWindow())
            val behavior = dialog.Q
            val newCb2 = dialog.F1
            val p2 = behavior.p2
            // The contains check keeps the callback from being added twice when this runs again
            // with the same callback.
            if (!p2.contains(newCb2)) p2.add(newCb2)
            insets
        }
        else -> {
            val coordinatorLayout = target as CoordinatorLayout
            // Work runs only for new insets; K1 records whether d() is positive, and the view
            // draws when there is an inset or a background.
            if (!Objects.equals(coordinatorLayout.J1, insets)) {
                coordinatorLayout.J1 = insets
                val hasInset = insets.d() > 0
                coordinatorLayout.K1 = hasInset
                coordinatorLayout.setWillNotDraw(!hasInset && coordinatorLayout.getBackground() == null)
                val impl = insets.a
                if (!impl.m()) {
                    val childCount = coordinatorLayout.getChildCount()
                    var i = 0
                    while (i < childCount) {
                        val childView = coordinatorLayout.getChildAt(i)
                        val weakMap = n3.T_2.a
                        if (childView.getFitsSystemWindows()) {
                            val layoutParams = childView.getLayoutParams() as a3.e
                            if (layoutParams.a != null && impl.m()) break
                        }
                        i++
                    }
                }
                coordinatorLayout.requestLayout()
            }
            insets
        }
    }

    /**
     * Returns false without calling back when the menu is the presenter's own H menu; otherwise R1
     * takes the id from the menu's A.a and the callback's answer is returned, or false when there
     * is none.
     */
    override fun f(menu: J2.n_2?): Boolean {
        val presenter = target as K2.k_2
        if (menu === presenter.H) return false
        presenter.R1 = (menu as J2.F_2).A.a
        return presenter.M?.f(menu) ?: false
    }

    override fun g(i: Int) {}

    override fun h(i: Int, value: Float) {}

    /** Builds a POST request to the upload endpoint for [file] with [content] attached. */
    fun createUpload(file: File, content: U6.f): a7.a_2 {
        val builder = StringBuilder("/upload/")
        val service = target as a7.e
        // The path is made from "/upload/", the service's c_2 value and "files", and the request
        // is created as POST.
        val path = com.google.android.gms.internal.ads.a_2.o(builder, service.c_2, "files")
        val request = a7.a_2(service, "POST", path, file, File::class.java)
        val client = request.b
        val factory = client.a
        var initializer = factory.H as U6.o_2?
        val label = client.d
        // With a label present, the initializer is wrapped: C7.c(label, 4, false) when none was
        // set, or w_2(26, initializer, label) around the existing one.
        if (label != null) {
            initializer = if (initializer == null) {
                C7.c(label, 4, false)
            } else {
                w_2(26, initializer, label)
            }
        }
        val transport = factory.q as U6.p_2?
        val uploader = P6.d(content, transport, initializer)
        request.Y = uploader
        val method: String = request.H
        // The boolean passed is whether the request method is POST, PUT or PATCH, which is checked
        // before the uploader takes that method.
        t_2.e(method == "POST" || method == "PUT" || method == "PATCH")
        uploader.g = method
        val listener = request.M
        // A listener on the request is handed to the uploader so it receives the upload's progress
        // events.
        if (listener != null) request.Y.d = listener
        return request
    }

    override fun l() {}

    /** Pushes [piece] onto the stack, joining it with smaller trees so the stack stays ordered by depth. */
    fun balance(piece: N8.e) {
        // Only leaves, for which i() is true, go on the stack; a D rope is split below and each
        // half is balanced in turn, left before right, to keep byte order.
        if (piece.i()) {
            val size = piece.size()
            val minLengths = D.Y
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                // A missing size yields -(insertion)-1, and the two steps turn that into
                // insertion-1, the largest entry below size; for example -5 becomes -4 and then 3.
                depth++
                depth = -depth - 1
            }
            val nextMinLength = minLengths[depth + 1]
            val st = target as Stack<N8.e>
            // When the top of the stack is shorter than the next depth's minimum, smaller trees
            // are popped and merged first, each popped tree on the left so that earlier bytes stay
            // first.
            if (!st.isEmpty() && st.peek().size() < nextMinLength) {
                val minLength = minLengths[depth]
                var tree: N8.e = st.pop()
                while (!st.isEmpty() && st.peek().size() < minLength) {
                    val popped = st.pop()
                    tree = D(popped, tree)
                }
                var rope = D(tree, piece)
                while (!st.isEmpty()) {
                    val depthLengths = D.Y
                    var ropeDepth = Arrays.binarySearch(depthLengths, rope.q)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val limit = depthLengths[ropeDepth]
                    // Merging stops once the next tree on the stack is at least the minimum length
                    // for one depth above the rope's own, so the stack stays sorted by size.
                    if (st.peek().size() >= limit) break
                    val popped = st.pop()
                    rope = D(popped, rope)
                }
                st.push(rope)
                return
            }
            st.push(piece)
            return
        }
        // Any non-leaf that is not a D cannot be split here and is rejected.
        if (piece !is D) throw IllegalArgumentException(
            "Has a new type of ByteString been created? Found ${piece.javaClass}")
        val rope = piece
        balance(rope.H)
        balance(rope.L)
    }

    /** Finds the descriptor for [javaClass], through its declaring class or its package. */
    fun resolveClass(javaClass: u8.o_2): o8.f? {
        val fqName = javaClass.c()
        // A nested class is found through its declaring class's descriptor, looked up by e() in
        // that scope; a top-level class with a known name goes through a package fragment for
        // fqName.b().
        if (fqName == null || D8.f.SOURCE != null) {
            val declaringClass = javaClass.a.getDeclaringClass()
            val outerClass = if (declaringClass != null) u8.o_2(declaringClass) else null
            if (outerClass != null) {
                val outerDescriptor = resolveClass(outerClass)
                val scope = outerDescriptor?.n0()
                val classifier = scope?.a(javaClass.e(), w8.d.FROM_JAVA_LOADER)
                if (classifier is o8.f) return classifier
            } else if (fqName != null) {
                val parentName = fqName.b()
                val fragment = L7.o_2.x0(xc.h.G((target as A8.f).c(parentName))) as B8.u_2?
                if (fragment != null) {
                    val resolver = fragment.D1.d_2
                    return resolver.v(javaClass.e(), javaClass)
                }
            }
        }
        // Returns null when no class matches or no fragment is found.
        return null
    }

    /**
     * Only useful on a delegate whose target is the module, such as the key 0 one built above.
     */
    override fun zza(): Any? = (target as C6.f).b

    override fun m(name: M8.f, value: R8.f) {}

    override fun n(name: M8.f): r_2? {
        // Only the name "b" gets a nested visitor, a G8.e built on this delegate with 2; other
        // names return null.
        if ("b" == name.b()) return G8.e(this, 2)
        return null
    }

    override fun o(): Any {
        // The fields are read in one order but passed in another: the four c5.e parts H, L and M
        // follow q, then come the two sources Q and X and last the options Y.
        val source = target as F8.f
        val firstPart = source.q as c5.e?
        val firstSource = source.Q as Z4.q_2?
        val secondSource = source.X as Z4.q_2?
        val secondPart = source.H as c5.e?
        val thirdPart = source.L as c5.e?
        val fourthPart = source.M as c5.e?
        val options = source.Y as k.k_2?
        return Z4.u_2(firstPart, secondPart, thirdPart, fourthPart, firstSource, secondSource, options)
    }

    /**
     * Returns null, so no nested visitor is made for any id.
     */
    override fun p(id: M8.b_2, name: M8.f): q_2? = null

    override fun q(name: M8.f, id: M8.b_2, entry: M8.f) {}

    override fun r(name: M8.f, value: Any?) {}
}
