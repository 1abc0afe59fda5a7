/*
 * Stores a flow's settings as mutable fields, converts them to the core Flow model, and carries
 * them across Android Parcels. getAsCoreModel copies the descriptive, channel, group, action,
 * batch and support fields into a new Flow. The parcel constructor and writeToParcel move every
 * field, block ids included, in one shared order that both must keep.
 */
package ai.taldatec.app.data.local.entities.flow

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.flow.Flow
import android.os.Parcel
import android.os.Parcelable

class FlowEntity : LocalObjectMutator<Flow>, Parcelable {

  /**
   * Null until assigned; it is carried through the parcel but not copied into Flow by
   * getAsCoreModel.
   */
  var id: Long? = null

  var title: String? = null

  var description: String? = null

  var type: Int = 0

  var channelTypeId: Int? = null

  var recipientGroupId: Int? = null

  var actionTypeId: Int? = null

  /**
   * The five block ids are only parcelled and are never passed to Flow.
   */
  var switcherBlockId: Long? = null

  var launcherBlockId: Long? = null

  var operatorBlockId: Long? = null

  var senderBlockId: Long? = null

  var finisherBlockId: Long? = null

  var batchSize: Int = 0

  var supportAttachments: Boolean? = null

  var supportMultiSelection: Boolean? = null

  var supportsMultipleIterations: Boolean? = null

  var supportsAccountSwitching: Boolean? = null

  var supportsPollMultipleOptions: Boolean? = null

  /**
   * Builds a fresh Flow on each call, so reassigning fields on the result does not change this
   * entity.
   */
  override fun getAsCoreModel(): Flow {
    val flow = Flow()
    flow.title = title
    flow.description = description
    flow.type = type
    flow.channel = channelTypeId
    flow.group = recipientGroupId
    flow.action = actionTypeId
    flow.batchSize = batchSize
    flow.supportsAttachment = supportAttachments
    flow.supportsMultiSelection = supportMultiSelection
    flow.supportsMultipleIterations = supportsMultipleIterations
    flow.supportsAccountSwitching = supportsAccountSwitching
    flow.supportsPollMultipleOptions = supportsPollMultipleOptions
    return flow
  }

  constructor()

  /**
   * Reads fields in the exact order writeToParcel wrote them, and readValue with as? gives back
   * null for any field written as null.
   */
  constructor(parcel: Parcel) : this() {
    id = parcel.readValue(Long::class.java.classLoader) as? Long
    title = parcel.readString()
    description = parcel.readString()
    type = parcel.readInt()
    channelTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
    recipientGroupId = parcel.readValue(Int::class.java.classLoader) as? Int
    actionTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
    switcherBlockId = parcel.readValue(Long::class.java.classLoader) as? Long
    launcherBlockId = parcel.readValue(Long::class.java.classLoader) as? Long
    operatorBlockId = parcel.readValue(Long::class.java.classLoader) as? Long
    senderBlockId = parcel.readValue(Long::class.java.classLoader) as? Long
    finisherBlockId = parcel.readValue(Long::class.java.classLoader) as? Long
    batchSize = parcel.readInt()
    supportAttachments = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    supportMultiSelection = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    supportsMultipleIterations = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    supportsAccountSwitching = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    supportsPollMultipleOptions = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
  }

  /**
   * Nullable fields use writeValue, which also stores each value's type, so a null comes back as
   * null; type and batchSize use writeInt. A new field must go at the same position here and in
   * the parcel constructor, or later reads land on the wrong values.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeValue(id)
    parcel.writeString(title)
    parcel.writeString(description)
    parcel.writeInt(type)
    parcel.writeValue(channelTypeId)
    parcel.writeValue(recipientGroupId)
    parcel.writeValue(actionTypeId)
    parcel.writeValue(switcherBlockId)
    parcel.writeValue(launcherBlockId)
    parcel.writeValue(operatorBlockId)
    parcel.writeValue(senderBlockId)
    parcel.writeValue(finisherBlockId)
    parcel.writeInt(batchSize)
    parcel.writeValue(supportAttachments)
    parcel.writeValue(supportMultiSelection)
    parcel.writeValue(supportsMultipleIterations)
    parcel.writeValue(supportsAccountSwitching)
    parcel.writeValue(supportsPollMultipleOptions)
  }

  /**
   * Returning 0 marks the parcel as holding no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android looks up this CREATOR object to rebuild FlowEntity instances from a Parcel.
   */
  companion object CREATOR : Parcelable.Creator<FlowEntity> {
    override fun createFromParcel(parcel: Parcel): FlowEntity {
      return FlowEntity(parcel)
    }

    /**
     * Returns an all-null array of the requested size for the Parcel to fill.
     */
    override fun newArray(size: Int): Array<FlowEntity?> {
      return arrayOfNulls(size)
    }
  }
}
