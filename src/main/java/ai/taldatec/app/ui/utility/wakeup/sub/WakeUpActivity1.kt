/*
 * Wakes the device: window flags turn the screen on, a locked keyguard is asked to dismiss, and a
 * screen wake lock is taken before the activity finishes after two seconds. The window flags are
 * added before super.onCreate. With no release call, the wake lock stays held after finish until
 * its timeout ends.
 */
package ai.taldatec.app.ui.utility.wakeup.sub

import android.app.KeyguardManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.WindowManager

import androidx.activity.ComponentActivity

import dagger.hilt.android.AndroidEntryPoint

import app.unlock.DeviceBrand

@AndroidEntryPoint
class WakeUpActivity1 : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        super.onCreate(savedInstanceState)
        // contains with ignoreCase false is case-sensitive, so only a lowercase "infinix" in
        // manufacturer or brand matches. Only those devices also get the API 27 lock-screen calls.
        if(DeviceBrand.manufacturer.contains("infinix",false) || DeviceBrand.brand.contains("infinix",false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
            }
        }

        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        if (keyguardManager.isKeyguardLocked) {
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this,null)
        }

        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it on briefly after release. The 10000 ms timeout passed to
        // acquire below releases the lock automatically.
        val wakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.ON_AFTER_RELEASE,
            "TaldaTec::WakeLockTag"
        )

        wakeLock.acquire(10000)
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 2000L)
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
