package ai.taldatec.app.ui.summary

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivityInfoBinding
import android.os.Bundle
import app.ui.BaseActivity

/** A plain screen opened from the home drawer: its title and a text. */
class SummariesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.home_card_summaries)
        binding.text.setText(R.string.summaries_text)
    }
}
