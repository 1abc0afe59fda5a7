package app.tasks

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import app.collection.ItemMap
import app.menu.ActionItem
import app.receiver.ActionReceiver
import app.widget.MenuItemWrapper

/**
 * Registers an [ActionReceiver] for [createFilter] on the host's context and wraps menu items.
 */
abstract class ReceiverComponent {

    /**
     * What `receiver` and `host` hold depends on the constructor and later calls: a name, a
     * Context or an ActionReceiver, or a Bundle, a ContextHost or an ItemMap.
     */
    var receiver: Any? = null
    var host: Any? = null

    constructor(name: String?, data: Bundle) {
        this.receiver = name
        this.host = data
    }

    constructor(context: Context) {
        this.receiver = context
    }

    constructor( objResult: ContextHost) {
        this.host = objResult
    }

    constructor()

    /**
     * Return the filter describing which actions this receiver will intercept.
     *
     * @return An IntentFilter describing the broadcasts this receiver
     * wants to listen for
     */
    abstract fun createFilter(): IntentFilter

    abstract  fun refresh()

    abstract fun getFlags(): Int

    open fun unregister() {
        receiver?.let {
            // An IllegalArgumentException for a receiver that is not registered is ignored, so
            // repeated calls are harmless. `receiver` is cleared either way.
            try {
                (host as ContextHost).context.unregisterReceiver(it as ActionReceiver)
            } catch (ex: IllegalArgumentException) {

            }
            this.receiver = null
        }
    }

    open fun register() {
        // Unregistering first keeps a repeated register from leaving the old receiver registered.
        unregister()
        val filter = createFilter()

        // nothing to listen for
        if (filter.countActions() == 0) {
            // An empty filter leaves nothing registered, because unregister above has already run.
            return
        }
        if (receiver == null) {
            receiver = ActionReceiver (this, 1)
        }

        (host as ContextHost).context.registerReceiver( receiver  as ActionReceiver, filter)
    }
    /**
     * Returns a cached wrapper for an [ActionItem]; other items are returned unchanged
     */
    open fun wrapMenuItem(item: MenuItem):  MenuItem {
        if (item !is  ActionItem) return item
        if (host == null) {
            // `host` becomes a cache, so the same item always gets the same wrapper.
            host = ItemMap (0)
        }
        var replacer =  (host as ItemMap).get(item) as MenuItem?
        if (replacer == null) {
            // Requires `receiver` to be a Context, as set by the Context constructor.
            replacer = MenuItemWrapper(receiver as Context, item)
            (host as ItemMap).put(item, replacer)
        }
        return replacer
    }
}
