package app.tasks

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.ui.BaseActivity

/**
 * Injects [activity] once its context is available. [kind] tells the registering screen apart
 * (1 BaseActivity, 4 LoginActivity, 24 SettingsActivity); each goes through its own injectOnce().
 */
class ContextListener(
    private val activity: BaseActivity,
    private val kind: Int
) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        activity.injectOnce()
    }
}
