package app.callbacks

import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.ui.premium.PremiumActivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.home.feed.DispatchingCallback
import app.ui.binding.ViewBinder
import app.ui.input.EventViewHolder

internal class PromotionBanner private constructor(
    context: Context,
    private val binding: ViewBinder
) : EventViewHolder(context, binding.root, -3, isCard = true) {

    constructor(context: Context, parent: ViewGroup) : this(context, createBinding(context, parent))

    var callback: DispatchingCallback? = null

    var visible = false

    var promotion: Promotion? = null

    init {
        // Both buttons share one listener class, told apart by kind 0 and 1.
        with(binding.secondary) { setOnClickListener(PromotionClickListener(this@PromotionBanner, 0)) }

        binding.quaternary.setOnClickListener(PromotionClickListener(this, 1))
    }

    /**
     * Base click handling runs first, then the premium screen may open.
     */
    override fun onItemClicked(view: View, position: Int, viewType: Int, offset: Int) {
        super.onItemClicked(view, position, viewType, offset)
        launchPremium()
    }

    fun launchPremium() {
        // Only a premium promotion opens the premium screen; a null or non-premium promotion does
        // nothing.
        if (promotion?.isPremium == true) {
            context.startActivity(Intent(context, PremiumActivity::class.java)
                .apply {
                    putExtra("EXTRA_PROMOTION", promotion)
                    // Tags the launch with the "offer_banner" entry point.
                    putExtra("EXTRA_PREMIUM_ENTRY_POINT", "offer_banner")
                })
        }
    }

    /**
     * Hides both the inner primary view and the whole item view.
     */
    fun hide() {
        with(binding.primary) {
            visibility = View.GONE
        }
        itemView.visibility = View.GONE
    }

    companion object {
        private fun createBinding(context: Context, parent: ViewGroup) =
            ViewBinder.inflate(LayoutInflater.from(context), parent, false)
    }
}
