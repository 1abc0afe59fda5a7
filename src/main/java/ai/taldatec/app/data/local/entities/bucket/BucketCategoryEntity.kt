package ai.taldatec.app.data.local.entities.bucket

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.bucket.BucketCategory
import android.os.Parcel
import android.os.Parcelable

class BucketCategoryEntity() : LocalObjectMutator<BucketCategory>, Parcelable {
    var id: Long? = null
    var name: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
    }

    override fun getAsCoreModel(): BucketCategory {
        return BucketCategory(id, name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<BucketCategoryEntity> {
        override fun createFromParcel(parcel: Parcel): BucketCategoryEntity {
            return BucketCategoryEntity(parcel)
        }

        override fun newArray(size: Int): Array<BucketCategoryEntity?> {
            return arrayOfNulls(size)
        }
    }
}
