/*
 * Keeps the current subscription UserStatus in memory, mirrors it to SubscriptionStore and
 * announces every change through a local broadcast carrying the old and new values. Construction
 * loads any cached status. Reads fall back to the store while the in-memory value is null. All
 * public writes go through one setter, so the field, the store and the broadcast stay in step.
 */
package ai.taldatec.app.data.cache.manager

import ai.taldatec.app.data.cache.store.SubscriptionStore
import ai.taldatec.app.data.remote.models.iap.UserStatus

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class SubscriptionManager @Inject constructor(
    @ApplicationContext context: Context,
    private val subscriptionStore: SubscriptionStore
) {
    companion object {
        const val ACTION_CURRENT_USER_STATUS_CHANGED = "ai.taldatec.app.ACTION_CURRENT_USER_STATUS_CHANGED"
        private const val EXTRA_OLD_USER_STATUS = "ai.taldatec.app.EXTRA_OLD_USER_STATUS"
        private const val EXTRA_NEW_USER_STATUS = "ai.taldatec.app.EXTRA_NEW_USER_USER"
    }

    private var currentUserStatus: UserStatus? = null
    private var broadcastManager: BroadcastManager? = null

    init {
        broadcastManager = BroadcastManager.getInstance(context)
        loadCurrentUserStatus()
    }

    /**
     * writeToCache is false only when the value has just come from the store, so loading does not
     * write it back. The broadcast fires on every call, even when the new status equals the old
     * one, and also for the load done in the constructor.
     */
    private fun setCurrentUserStatus(currentUserStatus: UserStatus?, writeToCache: Boolean = true) {
        val oldCurrentUserStatus = this.currentUserStatus
        this.currentUserStatus = currentUserStatus

        if (writeToCache) {
            if (currentUserStatus != null) {
                subscriptionStore.save(currentUserStatus)
            } else {
                subscriptionStore.clear()
            }
        }

        sendCurrentUserStatusChangedBroadcast(oldCurrentUserStatus, currentUserStatus)
    }

    /**
     * Null is also the cleared state, so each read after clearCurrentUserStatus queries the store
     * again.
     */
    private fun getCurrentUserStatus(): UserStatus? {
        // load from cache in case it has never been set
        if (currentUserStatus == null) {
            loadCurrentUserStatus()
        }

        return currentUserStatus
    }

    /**
     * Returns true only when the store held a status. A null load leaves the field unchanged and
     * sends no broadcast.
     */
    private fun loadCurrentUserStatus(): Boolean {
        val currentUserStatus = subscriptionStore.load()
        if (currentUserStatus != null) {
            setCurrentUserStatus(currentUserStatus, false)

            return true
        }

        return false
    }

    private fun sendCurrentUserStatusChangedBroadcast(oldUserStatus: UserStatus?, currentUserStatus: UserStatus?) {
        val intent = Intent(ACTION_CURRENT_USER_STATUS_CHANGED)
        intent.putExtra(EXTRA_OLD_USER_STATUS, oldUserStatus)
        intent.putExtra(EXTRA_NEW_USER_STATUS, currentUserStatus)

        broadcastManager?.sendBroadcast(intent)
    }

    fun clearCurrentUserStatus() {
        setCurrentUserStatus(null)
    }

    fun getUserStatus() = getCurrentUserStatus()
    fun setUserStatus(userStatus: UserStatus?) = setCurrentUserStatus(userStatus)

    // Kotlin callers read it as a property as well as through getUserStatus().
    val userStatus: UserStatus? @JvmName("userStatus") get() = getCurrentUserStatus()

}
