package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.databinding.ActivityResetLinkBinding
import app.review2.DispatchingAction
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetLinkActivity : BaseActivity() {
    private val viewModel by viewModels<AccountViewModel>()
    private lateinit var binding: ActivityResetLinkBinding
    private val clickListener by lazy { DispatchingAction(this) }
    private val timerSeconds = 120
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reset to timerSeconds by startCountdown, or to the remaining time when a saved start is
     * restored.
     */
    private var secondsLeft = 120

    // Ticks once a second until the resend button may be used again.
    private val countdown: Runnable = Runnable {
        // Shows the current value and then decrements it, so a fresh run shows 120 down to 1
        // before re-enabling.
        if (secondsLeft > 0) {
            binding.btnResend.isEnabled = false
            binding.btnResend.text = getString(2131952036, secondsLeft.toString())
            secondsLeft--
            handler.postDelayed(countdown, 1000L)
        } else {
            // Timer ended — re-enable the button and reset the label
            binding.btnResend.isEnabled = true
            binding.btnResend.text = getString(R.string.forget_password)
            // Clear the stored start time
            getPersistentStore().resetPasswordEmailTimerStart = 0L
        }
    }

    private fun startCountdown() {
        // Wall-clock start is stored so a recreated activity can resume the countdown.
        getPersistentStore().resetPasswordEmailTimerStart = System.currentTimeMillis()
        secondsLeft = timerSeconds
        handler.post(countdown)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.btnResend.setOnClickListener { startCountdown() }
        binding.btnBackToLogin.setOnClickListener { finish() }

        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorState.collect { result ->
                    if (result is ApiResult.Success<*>) startCountdown()
                }
            }
        }

        // Zero means no timer is pending, because a finished countdown clears it.
        val beginTime = getPersistentStore().resetPasswordEmailTimerStart
        if (beginTime > 0L) {
            // Whole seconds, truncated: a start 45.7 s ago gives 45 elapsed and 75 remaining.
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
