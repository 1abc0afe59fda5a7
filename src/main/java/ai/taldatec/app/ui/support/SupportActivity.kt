package ai.taldatec.app.ui.support

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivityInfoBinding
import android.os.Bundle
import app.ui.BaseActivity

/** A plain screen opened from the home drawer: its title and a text. */
class SupportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.home_nav_support)
        binding.text.setText(R.string.support_text)
    }
}
