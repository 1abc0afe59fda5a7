/*
 * Shows the reset-link screen and locks its resend button for a 120-second countdown driven by a
 * main-thread Handler. The start time is saved in persistentStore, so onCreate can resume the
 * countdown with the seconds still left, or re-enable the button once the time has passed. The
 * countdown Runnable reposts itself every second, lowering secondsLeft, and clears the stored
 * start when it reaches zero.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivityResetLinkBinding
import initializers.ActivityLazyInitializer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetLinkActivity : BaseActivity() {
    val viewModel by viewModels<AccountViewModel>()
    lateinit var binding: ActivityResetLinkBinding
    val clickListener = lazy(ActivityLazyInitializer(this, 11))
    val timerSeconds = 120
    val handler = Handler(Looper.getMainLooper())
    /**
     * Starts equal to timerSeconds; onCreate or startCountdown set it before the countdown is
     * posted.
     */
    var secondsLeft = 120

    // Ticks once a second until the resend button may be used again.
    val countdown: Runnable = Runnable {
        if (secondsLeft > 0) {
            binding.btnResend.isEnabled = false
            binding.btnResend.text = getString(R.string.resend_in_seconds, secondsLeft.toString())
            secondsLeft--
            handler.postDelayed(countdown, 1000L)
        } else {
            // Timer ended — re-enable the button and reset the label
            binding.btnResend.isEnabled = true
            binding.btnResend.text = getString(R.string.forget_password)
            // Clear the stored start time
            persistentStore.resetPasswordEmailTimerStart = 0L
        }
    }

    /**
     * Saves the current time first so a recreated activity can work out the elapsed seconds, then
     * restarts from the full 120.
     */
    private fun startCountdown() {
        persistentStore.resetPasswordEmailTimerStart = System.currentTimeMillis()
        secondsLeft = timerSeconds
        handler.post(countdown)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.btnResend.setOnClickListener(ResetLinkClickListener(this, 0))
        binding.btnBackToLogin.setOnClickListener { finish() }

        this.lifecycleScope.launch { resetLinkLifecycleContinuation(this@ResetLinkActivity, viewModel.loadingState, this@ResetLinkActivity) }

        // A stored value of zero means no countdown is pending, which is what the countdown writes
        // when it ends.
        val beginTime = persistentStore.resetPasswordEmailTimerStart
        if (beginTime > 0L) {
            // Example: a start 45 000 ms ago gives elapsed 45 and remaining 75; a start 130 s ago
            // gives -10, so the button is enabled without a countdown.
            val elapsed = ((System.currentTimeMillis() - beginTime) / 1000).toInt()
            val remaining = (timerSeconds - elapsed)
            if (remaining > 0) {
                // Timer still running — resume the countdown from the correct position
                secondsLeft = remaining
                handler.post(countdown)
            } else {
                // Timer already expired while the activity was destroyed
                binding.btnResend.isEnabled = true
                binding.btnResend.text = getString(R.string.forget_password)
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }
}
