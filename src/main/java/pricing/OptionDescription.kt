package pricing

import ai.taldatec.app.features.billing.model.IAPOption
import android.content.Context

/** The line under a plan: its trial and discount labels, empty when it has neither. */
fun describeOption(context: Context, option: IAPOption): String =
    listOfNotNull(option.trialLabel, option.discountLabel).joinToString(" · ")
