/*
 * Holds a task attachment's stored fields in mutable form, moves them between Android components
 * as a Parcel, and converts them into the core Attachment model. The Parcel constructor reads
 * fields in the same order that writeToParcel writes them, so the two must change together.
 */
package ai.taldatec.app.data.local.entities.task

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.task.Attachment
import android.os.Parcel
import android.os.Parcelable

class AttachmentEntity() : LocalObjectMutator<Attachment>, Parcelable {

    var id: Long? = null
    var taskId: Long? = null
    var name: String? = null
    var filePath: String? = null
    var fileUri: String? = null
    var mimetype: String? = null
    var type: Int = 0
    var byteSize: Long = 0

    constructor(parcel: Parcel) : this() {
        // readValue reads the type tag that writeValue stored, so a null id or taskId comes back
        // as null rather than 0.
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        taskId = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
        filePath = parcel.readString()
        fileUri = parcel.readString()
        mimetype = parcel.readString()
        // type and byteSize are primitives sent with writeInt and writeLong, so they start at 0
        // and never hold null.
        type = parcel.readInt()
        byteSize = parcel.readLong()
    }

    override fun getAsCoreModel(): Attachment {
        // The core model gets null as its first argument, and taskId is not passed on.
        return Attachment(null, fileUri, filePath, mimetype, type, name, byteSize)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(taskId)
        parcel.writeString(name)
        parcel.writeString(filePath)
        parcel.writeString(fileUri)
        parcel.writeString(mimetype)
        parcel.writeInt(type)
        parcel.writeLong(byteSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttachmentEntity> {
        override fun createFromParcel(parcel: Parcel): AttachmentEntity {
            return AttachmentEntity(parcel)
        }

        override fun newArray(size: Int): Array<AttachmentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
