/*
 * Holds a task's optional run settings in mutable form, parcels them, and maps them onto the core
 * TaskConf. Every field is nullable and goes through writeValue and readValue, so an unset setting
 * comes back from the Parcel as null instead of a default.
 */
package ai.taldatec.app.data.local.entities.task

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.task.TaskConf
import android.os.Parcel
import android.os.Parcelable

/**
 * Configures various parameters of a task.
 */
class TaskConfigEntity():LocalObjectMutator<TaskConf>, Parcelable {
    var taskId: Long? = null
    var iterations: Int? = null
    var switchAccount: Boolean? = null
    var multipleOptions: Boolean? = null
    var randomMessage: Boolean? = null

    constructor(parcel: Parcel) : this() {
        // The as? casts yield null when the stored value was null. The read order must match
        // writeToParcel.
        taskId = parcel.readValue(Long::class.java.classLoader) as? Long
        iterations = parcel.readValue(Int::class.java.classLoader) as? Int
        switchAccount = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        multipleOptions = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        randomMessage = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun getAsCoreModel(): TaskConf {
        // taskId becomes the TaskConf id, and the other settings pass through unchanged, nulls
        // included.
        return TaskConf(id = taskId, iterations = iterations, switchAccount = switchAccount, multipleOptions = multipleOptions, randomMessage = randomMessage)
    }

    /**
     * writeValue stores a type tag before each value, so on reading, null can be told apart from a
     * boxed Int or Boolean.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(taskId)
        parcel.writeValue(iterations)
        parcel.writeValue(switchAccount)
        parcel.writeValue(multipleOptions)
        parcel.writeValue(randomMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskConfigEntity> {
        override fun createFromParcel(parcel: Parcel): TaskConfigEntity {
            return TaskConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<TaskConfigEntity?> {
            return arrayOfNulls(size)
        }
    }


}
