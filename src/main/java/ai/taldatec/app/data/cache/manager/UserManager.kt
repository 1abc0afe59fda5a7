/*
 * Holds the signed-in User in memory, backed by UserStore, and forwards the token, sign-in
 * credential and new-user flag straight to AuthStore without caching them. A user change updates
 * the field, saves or clears the store, and sends a local broadcast with the old and new user.
 * Reads reload from the store while the field is null. Being logged in requires both a user and a
 * non-blank token.
 */
package ai.taldatec.app.data.cache.manager

import ai.taldatec.app.data.cache.store.AuthStore
import ai.taldatec.app.data.cache.store.UserStore
import ai.taldatec.app.data.remote.models.account.Credential
import ai.taldatec.app.data.remote.models.account.User

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class UserManager @Inject constructor(
    @ApplicationContext context: Context,
    private val userStore: UserStore,
    private val authStore: AuthStore
) {
    companion object {
        const val ACTION_CURRENT_USER_CHANGED = "ai.taldatec.app.ACTION_CURRENT_USER_CHANGED"
        private const val EXTRA_OLD_USER = "ai.taldatec.app.EXTRA_OLD_USER"
        private const val EXTRA_NEW_USER = "ai.taldatec.app.EXTRA_NEW_USER"
    }

    private var currentUser: User? = null
    private var broadcastManager: LocalBroadcastManager? = null

    init {
        broadcastManager = LocalBroadcastManager.getInstance(context)
        loadCurrentUser()
    }

    /**
     * A null user clears UserStore rather than saving it. writeToCache is false only for values
     * that were just loaded, and the broadcast is sent on every call.
     */
    private fun setCurrentUser(currentUser: User?, writeToCache: Boolean = true) {
        val oldCurrentUser = this.currentUser
        this.currentUser = currentUser

        if (writeToCache) {
            if (currentUser != null) {
                userStore.save(currentUser)
            } else {
                userStore.clear()
            }
        }

        sendCurrentUserChangedBroadcast(oldCurrentUser, currentUser)
    }

    private fun getCurrentUser(): User? {
        // load from cache in case it has never been set
        if (currentUser == null) {
            loadCurrentUser()
        }

        return currentUser
    }

    private fun loadCurrentUser(): Boolean {
        val currentUser = userStore.load()
        if (currentUser != null) {
            setCurrentUser(currentUser, false)

            return true
        }

        return false
    }

    private fun sendCurrentUserChangedBroadcast(oldUser: User?, currentUser: User?) {
        val intent = Intent(ACTION_CURRENT_USER_CHANGED)
        intent.putExtra(EXTRA_OLD_USER, oldUser)
        intent.putExtra(EXTRA_NEW_USER, currentUser)

        broadcastManager?.sendBroadcast(intent)
    }

    /**
     * Only AuthStore is cleared here. The in-memory user and UserStore are untouched and no
     * broadcast is sent, so clearCurrentUser is a separate call.
     */
    fun clearAuthentication() {
        authStore.clear()
    }

    fun clearCurrentUser() {
        setCurrentUser(null)
    }

    fun getSignInCredential() = authStore.signInCredential
    fun setSignInCredential(credential: Credential?) { authStore.signInCredential = credential }

    fun getToken() = authStore.token
    fun setToken(token: String?) { authStore.token = token }

    fun getUser() = getCurrentUser()
    fun setUser(user: User?) = setCurrentUser(user)

    // Kotlin callers use these as properties as well as the functions above.
    val token: String? @JvmName("token") get() = getToken()
    /**
     * Setting this property runs the same save-and-broadcast path as setUser.
     */
    var user: User?
        @JvmName("user") get() = getCurrentUser()
        @JvmName("user") set(value) = setCurrentUser(value)

    /**
     * getUser may reload from UserStore first. A user whose token is null, empty or only spaces
     * counts as logged out.
     */
    fun isLoggedIn() = (getUser() != null && !getToken().isNullOrBlank())

    fun isNewUser(): Boolean? = authStore.isNewUser
    fun setNewUser(isNewUser: Boolean?) { authStore.isNewUser = isNewUser }

}
