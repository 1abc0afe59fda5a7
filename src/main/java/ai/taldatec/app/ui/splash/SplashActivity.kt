package ai.taldatec.app.ui.splash

import ai.taldatec.app.databinding.ActivitySplashBinding
import ai.taldatec.app.ui.account.SignInActivity
import ai.taldatec.app.ui.home.HomeActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.UnsafeCasts
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The launcher: shows the app's name while the remote config loads, then opens home for a
 * signed-in user and the sign-in screen otherwise, clearing the task.
 */
@AndroidEntryPoint
class SplashActivity : BaseActivity() {

    private var injectedSplash = false

    private val viewModel: SplashViewModel by viewModels()

    override fun injectOnce() {
        if (!injectedSplash) {
            injectedSplash = true
            (generatedComponent() as SplashActivityInjector)
                .injectSplashActivity(UnsafeCasts.unsafeCast(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        lifecycleScope.launch {
            val signedIn = viewModel.signedIn.filterNotNull().first()
            val next = if (signedIn) HomeActivity::class.java else SignInActivity::class.java
            startActivity(Intent(this@SplashActivity, next).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }
}
