/*
 * Models one per-field error from an API response, with a nullable name and message, and makes it
 * Parcelable so it can be passed through Android bundles and intents.
 */
package ai.taldatec.app.data.remote.api.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiFieldError(
    @Expose @SerializedName(value = "name") val name: String?,
    @Expose @SerializedName(value = "message") val message: String?
) : Parcelable {
    /**
     * Reads the two strings in the same order that writeToParcel writes them; swapping either
     * order would mix up name and message.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiFieldError> {
        override fun createFromParcel(parcel: Parcel): ApiFieldError {
            return ApiFieldError(parcel)
        }

        override fun newArray(size: Int): Array<ApiFieldError?> {
            return arrayOfNulls(size)
        }
    }
}
