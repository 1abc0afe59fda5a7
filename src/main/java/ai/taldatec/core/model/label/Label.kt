package ai.taldatec.core.model.label

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * A label that can be put on jobs. category holds the id of its LabelCategory.
 */
data class Label(
    @Expose var id: Long? = null,
    @Expose var category: Long? = null,
    @Expose var name: String? = null,
    @Expose var colorName: String? = null,
    @Expose var colorCode: String? = null,
    @Expose var description: String? = null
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
