package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Paywall texts; mostPopular is the code of the product or term to mark as most popular.
 */
@Parcelize
data class Info(
    @Expose @SerializedName("title") var title: String? = null,
    @Expose @SerializedName("description") var description: String? = null,
    @Expose @SerializedName("most_popular") var mostPopular: String? = null
) : Parcelable
