package ai.taldatec.app.ui.about

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivityInfoBinding
import android.os.Bundle
import app.ui.BaseActivity

/** A plain screen opened from the home drawer: the app's name and version. */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.home_nav_about)
        val version = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        binding.text.text = getString(R.string.about_text, getString(R.string.app_name), version)
    }
}
