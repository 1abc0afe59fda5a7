/*
 * Holds one selectable language: its Android code, its name in that language and a flag emoji. It
 * is parcelled in field order for LanguageCreator to read back.
 */
package app.language

import android.os.Parcel
import android.os.Parcelable
import app.items.ContactItem

data class Language(
    val androidCode: String,
    val nativeName: String,
    val flagEmoji: String
) : ContactItem, Parcelable {
    /**
     * displayName and label give identical text, the flag then the name.
     */
    override val displayName: String get() = "$flagEmoji $nativeName"

    override val label: String get() = "$flagEmoji $nativeName"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(androidCode)
        writeString(nativeName)
        writeString(flagEmoji)
    }

    companion object {
        @JvmField
        val CREATOR = LanguageCreator()
    }
}
