/*
 * Holds one block's stored entities plus links to its next, fallback and sub-blocks, forming a
 * tree that can be parcelled and turned into a core Block. Each link is kept twice, as a raw
 * BlockEntity and as a BlockModel, but only the BlockModel links feed getAsCoreModel. Parcelling
 * and conversion both recurse through the linked models, one nested call per level.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.block.BlockConfigEntity
import ai.taldatec.app.data.local.entities.block.BlockEntity
import ai.taldatec.app.data.local.entities.block.BlockInputEntity
import ai.taldatec.app.data.local.entities.block.BlockTypeEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.block.Block

import android.os.Parcel
import android.os.Parcelable

class BlockModel () : Parcelable, LocalObjectMutator<Block> {

    var blockConfig: BlockConfigEntity? = null
    var blockInput: BlockInputEntity? = null

    var entity: BlockEntity? = null

    var blockType: BlockTypeEntity? = null

    var nextBlockEntity: BlockEntity? = null

    var nextBlock: BlockModel? = null

    var fallbackEntity: BlockEntity? = null

    var fallback: BlockModel? = null

    var subBlockEntities: List<BlockEntity>? = null

    var subBlocks: List<BlockModel>? = null

    companion object CREATOR : Parcelable.Creator<BlockModel> {
        override fun createFromParcel(parcel: Parcel): BlockModel {
            return BlockModel(parcel)
        }

        override fun newArray(size: Int): Array<BlockModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Read order must match writeToParcel exactly; blockConfig and blockInput come last here even
     * though they are declared first.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(BlockEntity::class.java.classLoader)
        blockType = parcel.readParcelable(BlockTypeEntity::class.java.classLoader)
        nextBlockEntity = parcel.readParcelable(BlockEntity::class.java.classLoader)
        nextBlock = parcel.readParcelable(BlockModel::class.java.classLoader)
        fallbackEntity = parcel.readParcelable(BlockEntity::class.java.classLoader)
        fallback = parcel.readParcelable(BlockModel::class.java.classLoader)
        subBlockEntities = parcel.createTypedArrayList(BlockEntity.CREATOR)
        subBlocks = parcel.createTypedArrayList(BlockModel.CREATOR)
        // These two use readValue rather than readParcelable to match the writeValue calls, which
        // tag the value's type in the parcel.
        blockConfig = parcel.readValue(BlockConfigEntity::class.java.classLoader) as BlockConfigEntity?
        blockInput = parcel.readValue(BlockInputEntity::class.java.classLoader) as BlockInputEntity?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(blockType, flags)
        parcel.writeParcelable(nextBlockEntity, flags)
        parcel.writeParcelable(nextBlock, flags)
        parcel.writeParcelable(fallbackEntity, flags)
        parcel.writeParcelable(fallback, flags)
        parcel.writeTypedList(subBlockEntities)
        parcel.writeTypedList(subBlocks)
        parcel.writeValue(blockConfig)
        parcel.writeValue(blockInput)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Needs entity, blockConfig and blockInput set, or the !! throws a NullPointerException; a
     * null blockTypeId becomes 0. For example, a block with two sub-blocks and no next yields next
     * = null and a two-item subBlocks list, while null subBlocks yields an empty list rather than
     * null.
     */
    override fun getAsCoreModel(): Block {
        val block = Block(
            entity!!.blockTypeId ?: 0,
            blockConfig!!.asLocalEntity,
            blockInput!!.asLocalEntity,
            entity!!.defId
        )

        block.next = nextBlock?.asCoreModel
        block.fallback = fallback?.asCoreModel
        block.subBlocks = subBlocks?.map { it.asCoreModel }?.toMutableList() ?: ArrayList()
        return block
    }
}
