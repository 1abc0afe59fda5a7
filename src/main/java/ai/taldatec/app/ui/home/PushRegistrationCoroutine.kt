/*
 * Calls register on the activity's settingsProvider from a suspending context.
 */
package ai.taldatec.app.ui.home

class PushRegistrationCoroutine(private val activity: HomeActivity) {

    public suspend fun run() {
        activity.settingsProvider.register()
    }
}
