/*
 * Gathers a flow entity, its recipient group, channel and action type entities, and five block
 * models in fixed roles: launcher, operator, sender, switcher and finisher. The whole set is
 * parcelled as one object, with each block carrying its own linked blocks, and getAsCoreModel
 * turns the flow entity plus the five blocks into a core Flow.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.flow.FlowEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.flow.Flow

import android.os.Parcel
import android.os.Parcelable

class FlowModel () : Parcelable, LocalObjectMutator<Flow> {

    var entity: FlowEntity? = null

    var recipientGroup: RecipientGroupEntity? = null

    var channelType: ChannelTypeEntity? = null

    var actionType: ActionTypeEntity? = null

    var launcher: BlockModel? = null

    var operator: BlockModel? = null

    var sender: BlockModel? = null

    var switcher: BlockModel? = null

    var finisher: BlockModel? = null

    companion object CREATOR : Parcelable.Creator<FlowModel> {
        override fun createFromParcel(parcel: Parcel): FlowModel {
            return FlowModel(parcel)
        }

        override fun newArray(size: Int): Array<FlowModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads follow writeToParcel's order field by field; since all five blocks share the
     * BlockModel type, swapping two of them would not fail but would silently exchange their
     * roles.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(FlowEntity::class.java.classLoader)
        recipientGroup = parcel.readParcelable(RecipientGroupEntity::class.java.classLoader)
        channelType = parcel.readParcelable(ChannelTypeEntity::class.java.classLoader)
        actionType = parcel.readParcelable(ActionTypeEntity::class.java.classLoader)
        launcher = parcel.readParcelable(BlockModel::class.java.classLoader)
        operator = parcel.readParcelable(BlockModel::class.java.classLoader)
        sender = parcel.readParcelable(BlockModel::class.java.classLoader)
        switcher = parcel.readParcelable(BlockModel::class.java.classLoader)
        finisher = parcel.readParcelable(BlockModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(recipientGroup, flags)
        parcel.writeParcelable(channelType, flags)
        parcel.writeParcelable(actionType, flags)
        parcel.writeParcelable(launcher, flags)
        parcel.writeParcelable(operator, flags)
        parcel.writeParcelable(sender, flags)
        parcel.writeParcelable(switcher, flags)
        parcel.writeParcelable(finisher, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Requires entity; the recipient group, channel type and action type entities are not copied
     * onto the result here, only the five blocks. Each block converts with its whole next,
     * fallback and sub-block tree, and an absent role stays null.
     */
    override fun getAsCoreModel(): Flow {
        val model = entity!!.asCoreModel

        model.switcher = switcher?.asCoreModel

        model.launcher = launcher?.asCoreModel

        model.operator = operator?.asCoreModel

        model.sender = sender?.asCoreModel

        model.finisher = finisher?.asCoreModel
        return model
    }
}
