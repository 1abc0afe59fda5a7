package ai.taldatec.app.data.local.entities.bucket

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.bucket.BucketMessage
import android.os.Parcel
import android.os.Parcelable

class BucketMessageEntity() : LocalObjectMutator<BucketMessage>, Parcelable {
    var id: Long? = null
    var bucketId: Long? = null
    var message: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        bucketId = parcel.readValue(Long::class.java.classLoader) as? Long
        message = parcel.readString()
    }

    override fun getAsCoreModel(): BucketMessage {
        return BucketMessage(id, bucketId, message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(bucketId)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<BucketMessageEntity> {
        override fun createFromParcel(parcel: Parcel): BucketMessageEntity {
            return BucketMessageEntity(parcel)
        }

        override fun newArray(size: Int): Array<BucketMessageEntity?> {
            return arrayOfNulls(size)
        }
    }
}
