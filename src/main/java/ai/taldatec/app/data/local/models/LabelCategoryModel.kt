/*
 * Pairs a label category row with its label rows so the pair can travel in a Parcel and be
 * converted into a core LabelCategory whose labels list is filled from the converted label rows.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.label.LabelCategoryEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.label.LabelCategory
import android.os.Parcel
import android.os.Parcelable

class LabelCategoryModel() : LocalObjectMutator<LabelCategory>, Parcelable {
    var entity: LabelCategoryEntity? = null
    var labels: List<LabelEntity>? = null

    /**
     * Read order mirrors writeToParcel: entity, then labels.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(LabelCategoryEntity::class.java.classLoader)
        labels = parcel.createTypedArrayList(LabelEntity.CREATOR)
    }

    override fun getAsCoreModel(): LabelCategory {
        // Throws NullPointerException if entity is unset. A null labels list gives an empty
        // mutable list, so a category parceled without labels still gets a non-null list.
        return entity!!.getAsCoreModel().also {
            it.labels = labels?.map { l -> l.getAsCoreModel() }?.toMutableList() ?: mutableListOf()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeTypedList(labels)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LabelCategoryModel> {
        override fun createFromParcel(parcel: Parcel): LabelCategoryModel {
            return LabelCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<LabelCategoryModel?> {
            return arrayOfNulls(size)
        }
    }


}
