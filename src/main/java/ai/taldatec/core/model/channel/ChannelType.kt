/*
 * Describes a messaging channel by numeric id, name and Android package, and can be parcelled and
 * serialised with Gson; the companion lists the known ids and maps each to its app's package.
 */
package ai.taldatec.core.model.channel

import android.os.Parcelable

import com.google.gson.annotations.Expose

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties, so nameLocalized comes back null after
 * unparcelling.
 */
@Parcelize
data class ChannelType(
    @Expose var id: Int = ANY,
    @Expose var name: String? = null,
    @Expose var packageName: String? = null
) : Parcelable {

    @IgnoredOnParcel var nameLocalized: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelType) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (packageName != other.packageName) return false

        return true
    }

    override fun hashCode(): Int {
        // id is a primitive Int, so unlike name and packageName it needs no null case.
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        return result
    }

    override fun toString() = buildString(75) {
        append("ChannelType(")
        append("id=")
        append(id)
        append(", name=")
        append(name)
        append(", packageName=")
        append(packageName)
        append(')')
    }

    companion object {
        /**
         * ANY is the default id here and in ChannelConf.channel, and maps to no package.
         */
        const val ANY = 0
        const val WHATSAPP = 1
        const val WHATSAPP_BIZ = 2
        const val TELEGRAM = 3
        const val VIBER = 4
        const val INSTAGRAM = 5
        const val INSTAGRAM_DM = 6
        const val MESSENGER = 7
        const val SIGNAL = 8
        const val SLACK = 9
        const val GMAIL = 10
        const val FACEBOOK = 11
        const val LINKEDIN = 12
        const val X = 13
        const val GOOGLE_MESSAGES = 14
        const val SAMSUNG_MESSAGES = 15

        // Android package of the app behind a channel id, null where none is known
        fun Int.packageName() = when (this) {
            WHATSAPP -> "com.whatsapp"
            WHATSAPP_BIZ -> "com.whatsapp.w4b"
            TELEGRAM -> "org.telegram.messenger"
            VIBER -> "com.viber.voip"
            INSTAGRAM, INSTAGRAM_DM -> "com.instagram.android"
            MESSENGER -> "com.facebook.orca"
            SIGNAL -> "org.thoughtcrime.securesms"
            SLACK -> "com.Slack"
            GMAIL -> "com.google.android.gm"
            X -> "com.twitter.android"
            GOOGLE_MESSAGES -> "com.google.android.apps.messaging"
            SAMSUNG_MESSAGES -> "com.samsung.android.messaging"
            else -> null
        }
    }
}
