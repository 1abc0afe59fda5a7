/*
 * Shows a promotion banner whose body click and secondary button both try to open the premium
 * screen for the current promotion, while the quaternary button dismisses it. Callers set
 * promotion and callback after construction; nothing here fills them in.
 */
package app.callbacks

import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.ui.premium.PremiumActivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ai.taldatec.app.databinding.ViewPromotionBannerBinding
import app.ui.input.EventViewHolder

internal class PromotionBanner private constructor(
    context: Context,
    val binding: ViewPromotionBannerBinding
) : EventViewHolder(context, binding.root, -3, true) {

    constructor(context: Context, parent: ViewGroup) : this(context, createBinding(context, parent))

    /** Called when the banner is dismissed. */
    var callback: (() -> Unit)? = null

    var visible = false

    var promotion: Promotion? = null

    init {
        // The button opens the offer; the close button hides the banner and tells the callback.
        with(binding.secondary) { setOnClickListener { launchPremium() } }

        binding.quaternary.setOnClickListener {
            // The banner is hidden first, so the callback already sees it gone.
            hide()
            callback?.invoke()
        }
    }

    override fun onItemClicked(view: View?, position: Int, viewType: Int, offset: Int) {
        super.onItemClicked(view, position, viewType, offset)
        launchPremium()
    }

    fun launchPremium() {
        // Nothing starts unless a promotion is set and marked premium, so clicks made before
        // promotion is assigned do nothing.
        if (promotion?.isPremium == true) {
            context.startActivity(Intent(context, PremiumActivity::class.java)
                .apply {
                    putExtra("EXTRA_PROMOTION", promotion)
                    putExtra("EXTRA_PREMIUM_ENTRY_POINT", "offer_banner")
                })
        }
    }

    /**
     * Hides both the primary view and the whole item view; the item stays in its parent but takes
     * up no space.
     */
    fun hide() {
        with(binding.primary) {
            visibility = View.GONE
        }
        itemView.visibility = View.GONE
    }

    companion object {
        private fun createBinding(context: Context, parent: ViewGroup) =
            ViewPromotionBannerBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
