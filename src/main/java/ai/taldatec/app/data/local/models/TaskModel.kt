/*
 * Holds a task entity together with its config, action type, attachments and buckets, and carries
 * that bundle through Android Parcels and into the core Task model. The Parcel constructor and
 * CREATOR rebuild it from what writeToParcel wrote, and getAsCoreModel assembles a Task from the
 * entity plus the related parts.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import ai.taldatec.app.data.local.entities.task.TaskEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.task.Task

import android.os.Parcel
import android.os.Parcelable

class TaskModel() : Parcelable, LocalObjectMutator<Task> {

    var entity: TaskEntity? = null

    var config: TaskConfigEntity? = null

    var actionType: ActionTypeEntity? = null

    var attachments: List<AttachmentEntity>? = null

    var buckets: List<BucketModel>? = null

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing the order on one
     * side only makes every later field read the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(TaskEntity::class.java.classLoader)
        config = parcel.readParcelable(TaskConfigEntity::class.java.classLoader)
        actionType = parcel.readParcelable(ActionTypeEntity::class.java.classLoader)
        attachments = parcel.createTypedArrayList(AttachmentEntity.CREATOR)
        buckets = parcel.createTypedArrayList(BucketModel.CREATOR)
    }

    override fun getAsCoreModel(): Task {
        // The entity must be set: both it and its actionTypeId are dereferenced with !!, so a
        // model without them throws here.
        val task = entity!!.getAsCoreModel()
        task.action = entity!!.actionTypeId!!
        // Null or empty attachments both give an empty list, whereas null buckets leave
        // task.buckets null and a null config leaves task.config null.
        task.attachments = (
            if (!attachments.isNullOrEmpty()) {
                attachments!!.map { it.getAsCoreModel() }.toList().toMutableList()
            } else
                mutableListOf()
        )
        task.config = config?.getAsCoreModel()
        task.buckets = buckets?.map { it.getAsCoreModel() }?.toMutableList()
        return task
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(config, flags)
        parcel.writeParcelable(actionType, flags)
        parcel.writeTypedList(attachments)
        parcel.writeTypedList(buckets)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskModel> {
        override fun createFromParcel(parcel: Parcel): TaskModel {
            return TaskModel(parcel)
        }

        override fun newArray(size: Int): Array<TaskModel?> {
            return arrayOfNulls(size)
        }
    }
}
