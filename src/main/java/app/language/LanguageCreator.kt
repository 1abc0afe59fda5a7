/*
 * Rebuilds a Language by reading three strings in writeToParcel's order, turning any null into an
 * empty string.
 */
package app.language

import android.os.Parcel
import android.os.Parcelable

class LanguageCreator : Parcelable.Creator<Language> {
    override fun createFromParcel(parcel: Parcel): Language = Language(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun newArray(size: Int): Array<Language?> = arrayOfNulls(size)
}
