/*
 * Holds the input settings of one block as nullable fields, copies them through a Parcel, and
 * converts them into the core BlockInput model. The Parcel constructor reads fields in exactly the
 * order that writeToParcel writes them. getAsLocalEntity copies every field except blockId onto a
 * new BlockInput.
 */
package ai.taldatec.app.data.local.entities.block

import ai.taldatec.app.data.mutators.CoreObjectMutator
import ai.taldatec.core.model.block.BlockInput

import android.os.Parcel
import android.os.Parcelable

class BlockInputEntity() : CoreObjectMutator<BlockInput>, Parcelable {
    var blockId: Long? = null
    var customUrl: String? = null

    var viewId: String? = null
    var fullViewId: String? = null
    var className: String? = null

    var atIndex: String? = null
    var clickPosition: String? = null

    var findNodeInReturnedNode: Boolean? = null
    var setNodeTextAsRecipient: Boolean? = null
    var setNodeTextAsMessage: Boolean? = null
    var containsRecipient: Boolean? = null

    var valueStr1: String? = null
    var valueStr2: String? = null
    var valueInt1: Int? = null
    var valueInt2: Int? = null

    /**
     * Strings use readString, and the Boolean and Int fields use readValue, so each one stays null
     * when null was written. An as? cast on a value of the wrong type also gives null.
     */
    constructor(parcel: Parcel) : this() {
        blockId = parcel.readValue(Long::class.java.classLoader) as? Long
        customUrl = parcel.readString()
        viewId = parcel.readString()
        fullViewId = parcel.readString()
        className = parcel.readString()
        atIndex = parcel.readString()
        clickPosition = parcel.readString()
        // The four Boolean flags are read in the order they are written. Swapping two of them
        // would quietly move one flag's value into another.
        findNodeInReturnedNode = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        setNodeTextAsRecipient = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        setNodeTextAsMessage = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        containsRecipient = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        valueStr1 = parcel.readString()
        valueStr2 = parcel.readString()
        // The Int fields come after the string fields here, unlike their order in the class body,
        // because that is the order writeToParcel uses.
        valueInt1 = parcel.readValue(Int::class.java.classLoader) as? Int
        valueInt2 = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * A new BlockInput is built on each call, so assigning fields on the returned object leaves
     * this entity's fields unchanged.
     */
    override fun getAsLocalEntity(): BlockInput {
        val input = BlockInput()
        input.customUrl = customUrl
        input.viewId = viewId
        input.fullViewId = fullViewId
        input.className = className
        input.atIndex = atIndex
        input.clickPosition = clickPosition
        input.findNodeInReturnedNode = findNodeInReturnedNode
        input.setNodeTextAsRecipient = setNodeTextAsRecipient
        input.setNodeTextAsMessage = setNodeTextAsMessage
        input.containsRecipient = containsRecipient
        input.valueInt1 = valueInt1
        input.valueInt2 = valueInt2
        input.valueStr1 = valueStr1
        input.valueStr2 = valueStr2
        return input
    }

    /**
     * writeValue tags each Boolean and Int so that null survives the round trip, and writeString
     * handles null strings the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(blockId)
        parcel.writeString(customUrl)
        parcel.writeString(viewId)
        parcel.writeString(fullViewId)
        parcel.writeString(className)
        parcel.writeString(atIndex)
        parcel.writeString(clickPosition)
        parcel.writeValue(findNodeInReturnedNode)
        parcel.writeValue(setNodeTextAsRecipient)
        parcel.writeValue(setNodeTextAsMessage)
        parcel.writeValue(containsRecipient)
        parcel.writeString(valueStr1)
        parcel.writeString(valueStr2)
        parcel.writeValue(valueInt1)
        parcel.writeValue(valueInt2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockInputEntity> {
        override fun createFromParcel(parcel: Parcel): BlockInputEntity {
            return BlockInputEntity(parcel)
        }

        override fun newArray(size: Int): Array<BlockInputEntity?> {
            return arrayOfNulls(size)
        }
    }
}
