/*
 * Holds a task's stored fields in mutable form, parcels them, and builds the core Task model from
 * them. Parcel reading and writing follow the same field order, so adding a field means changing
 * both places in step.
 */
package ai.taldatec.app.data.local.entities.task

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.task.Task
import android.os.Parcel
import android.os.Parcelable

class TaskEntity() : LocalObjectMutator<Task>, Parcelable {
    var id: Long? = null
    var jobId: Long? = null
    var actionTypeId: Int? = null
    var message: String? = null
    var title: String? = null
    var reviewRating: Float? = null
    var pollOptions: List<String>? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        jobId = parcel.readValue(Long::class.java.classLoader) as? Long
        actionTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
        message = parcel.readString()
        title = parcel.readString()
        reviewRating = parcel.readValue(Float::class.java.classLoader) as? Float
        // createStringArrayList returns null when writeStringList was given null, so a missing
        // option list stays null.
        pollOptions = parcel.createStringArrayList()
    }

    override fun getAsCoreModel(): Task {
        // A null actionTypeId becomes action 0. pollOptions is copied with toList, so the Task
        // does not share this list. jobId is not passed on.
        return Task(id = id, action = actionTypeId ?: 0, text = message, title = title, pollOptions = pollOptions?.toList(), reviewRating = reviewRating )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(jobId)
        parcel.writeValue(actionTypeId)
        parcel.writeString(message)
        parcel.writeString(title)
        // reviewRating goes through writeValue, so a missing rating is kept as null.
        parcel.writeValue(reviewRating)
        parcel.writeStringList(pollOptions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskEntity> {
        override fun createFromParcel(parcel: Parcel): TaskEntity {
            return TaskEntity(parcel)
        }

        override fun newArray(size: Int): Array<TaskEntity?> {
            return arrayOfNulls(size)
        }
    }

}
