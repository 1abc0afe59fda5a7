/*
 * Shows a brief activity that turns the screen on over the lock screen, can ask to dismiss the
 * keyguard, hands a wake lock request to the injected holder, and finishes itself two seconds
 * later.
 */
package ai.taldatec.app.ui.utility.wakeup.sub

import android.app.KeyguardManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

import androidx.activity.ComponentActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import device.wakelock.WakeLockHolder

@AndroidEntryPoint
class WakeUpActivity : ComponentActivity() {

    @Inject
    lateinit var wakeLockManager: WakeLockHolder


    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing 0 for both animations makes the activity appear without a transition.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        // Dismissal is requested only for the ACTION_DISMISS_KEYGUARD intent action on API 27 or
        // later, where setShowWhenLocked and setTurnScreenOn exist.
        if (intent.action == "ACTION_DISMISS_KEYGUARD" &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
        ) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        }
        wakeLockManager.acquireWakeLock(600_000L)
        // Posted to the main looper, finish runs 2000 ms after creation.
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 2000L)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
