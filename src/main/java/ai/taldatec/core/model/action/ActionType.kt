/*
 * Holds an action type's id, name and description, which are marked for Gson exposure and
 * round-tripped through an Android Parcel; the companion carries integer action constants and the
 * Parcel CREATOR.
 */
package ai.taldatec.core.model.action

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class ActionType(
    @Expose var id: Int = 0,
    @Expose var name: String? = null,
    @Expose var description: String? = null
) : Parcelable {

    /**
     * Declared outside the constructor, so these are not written to the parcel, not compared by
     * data-class equals, and come back null after unparceling.
     */
    var nameLocalized: String? = null
    var descriptionLocalized: String? = null

    override fun toString(): String {
        return "ActionType(id=$id, name=$name, description=$description)"
    }

    /**
     * Write order id, name, description must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val SEND_MESSAGE = 0
        const val ADD_LIKE = 1
        const val ADD_COMMENT = 2
        const val FOLLOW = 3
        const val CREATE_POLL = 4
        const val ADD_REVIEW = 5
        const val ADD_STATUS = 6
        const val SEND_SMS = 7

        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionType> {
            override fun createFromParcel(parcel: Parcel) =
                ActionType(parcel.readInt(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ActionType?> = arrayOfNulls(size)
        }
    }
}
