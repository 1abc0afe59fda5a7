/*
 * Function object used as a lazy initializer in ActionCardHolder. It resolves AppEntryPoint from
 * the owner's application context and returns the setting store for kind 0, or the analytics
 * tracker for any other kind.
 */
package app.callbacks

import dagger.hilt.android.EntryPointAccessors

class EntryPointFetcher(val owner: ActionCardHolder, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> EntryPointAccessors.fromApplication(this.owner.context2.getApplicationContext(), AppEntryPoint::class.java).settingStore()
            else -> EntryPointAccessors.fromApplication(this.owner.context2.getApplicationContext(), AppEntryPoint::class.java).appEventLogger()
        }
    }
}
