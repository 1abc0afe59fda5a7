/*
 * Holds five integer settings and copies them through a Parcel in a fixed order. writeToParcel
 * writes id, dataSource, dataVersion, resourcesDataSource and resourcesVersion, and the Parcel
 * constructor reads them back in exactly that order.
 */
package ai.taldatec.app.data.local.entities.app

import android.os.Parcel
import android.os.Parcelable

class AppConfigEntity() : Parcelable {
    var id: Int = 0

    var dataSource: Int = 0
    var dataVersion: Int = 0

    var resourcesDataSource: Int = 0
    var resourcesVersion: Int = 0

    /**
     * readInt returns bare ints with no type tag, so a mismatch between write and read order
     * quietly swaps values instead of failing.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        dataSource = parcel.readInt()
        dataVersion = parcel.readInt()
        resourcesDataSource = parcel.readInt()
        resourcesVersion = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(dataSource)
        parcel.writeInt(dataVersion)
        parcel.writeInt(resourcesDataSource)
        parcel.writeInt(resourcesVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppConfigEntity> {
        override fun createFromParcel(parcel: Parcel): AppConfigEntity {
            return AppConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<AppConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
