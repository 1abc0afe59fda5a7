package ai.taldatec.core.model.label

import android.os.Parcel
import android.os.Parcelable

/**
 * A label that can be put on jobs. category holds the id of its LabelCategory.
 */
data class Label(
    var id: Long? = null,
    var category: Long? = null,
    var name: String? = null,
    var colorName: String? = null,
    var colorCode: String? = null,
    var description: String? = null
) : Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and the parcel skip it.
     */
    var labelCategory: LabelCategory? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(category)
        dest.writeString(name)
        dest.writeString(colorName)
        dest.writeString(colorCode)
        dest.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Label> {
            // Reads in the same order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel) = Label(
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
        }
    }
}
