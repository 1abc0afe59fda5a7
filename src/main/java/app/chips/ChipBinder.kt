package app.chips

import ai.taldatec.core.model.job.Job
import android.view.View
import com.google.android.material.chip.Chip

/** Shows a job's labels on its card's chip; a job without labels hides the chip. */
object ChipBinder {
    fun bind(chip: Chip, job: Job?) {
        val names = job?.labels.orEmpty().mapNotNull { it.name }
        chip.text = names.joinToString(", ")
        chip.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
    }
}
