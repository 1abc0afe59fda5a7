/*
 * Wraps a label row and its optional category row for parceling and for conversion into a core
 * Label with its category attached.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.label.LabelCategoryEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.label.Label
import android.os.Parcel
import android.os.Parcelable

class LabelModel() : LocalObjectMutator<Label>, Parcelable {
    var entity: LabelEntity? = null
    var labelCategory: LabelCategoryEntity? = null

    /**
     * Reads the two parcelables in the order writeToParcel writes them, and either may come back
     * null.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(LabelEntity::class.java.classLoader)
        labelCategory = parcel.readParcelable(LabelCategoryEntity::class.java.classLoader)
    }

    override fun getAsCoreModel(): Label {
        // Requires entity to be set. When labelCategory is null, the Label's category is
        // overwritten with null rather than left as the entity conversion produced it.
        return entity!!.getAsCoreModel().also {
            it.labelCategory = labelCategory?.getAsCoreModel()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(labelCategory, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LabelModel> {
        override fun createFromParcel(parcel: Parcel): LabelModel {
            return LabelModel(parcel)
        }

        override fun newArray(size: Int): Array<LabelModel?> {
            return arrayOfNulls(size)
        }
    }


}
