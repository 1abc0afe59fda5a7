/*
 * Converts core model objects into the local entity classes, with one getAsLocalEntity extension
 * per core type, so the overload is chosen by the receiver's type. Each function creates a new
 * entity with its no-argument constructor and fills it inside apply, reading the source through
 * this@getAsLocalEntity. The functions share no state and none calls another, so composite objects
 * such as a task with its config and attachments are converted piece by piece by the caller.
 * Because they are members of an object, these extensions are only in scope inside
 * with(CoreObjectMutatorExt) or after importing them from the object.
 */
package ai.taldatec.app.data.mutators

import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import ai.taldatec.app.data.local.entities.block.BlockConfigEntity
import ai.taldatec.app.data.local.entities.block.BlockEntity
import ai.taldatec.app.data.local.entities.block.BlockInputEntity
import ai.taldatec.app.data.local.entities.block.BlockTypeEntity
import ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity
import ai.taldatec.app.data.local.entities.bucket.BucketEntity
import ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity
import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity
import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.flow.FlowEntity
import ai.taldatec.app.data.local.entities.job.JobConfigEntity
import ai.taldatec.app.data.local.entities.job.JobEntity
import ai.taldatec.app.data.local.entities.label.LabelCategoryEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.local.entities.localize.LocalizeEntity
import ai.taldatec.app.data.local.entities.localize.LocalizedEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import ai.taldatec.app.data.local.entities.task.TaskEntity
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.block.Block
import ai.taldatec.core.model.block.BlockConf
import ai.taldatec.core.model.block.BlockInput
import ai.taldatec.core.model.block.BlockType
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import ai.taldatec.core.model.bucket.BucketMessage
import ai.taldatec.core.model.channel.ChannelConf
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobConf
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import ai.taldatec.core.model.localize.Localize
import ai.taldatec.core.model.localize.Localized
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import ai.taldatec.core.model.task.Attachment
import ai.taldatec.core.model.task.Task
import ai.taldatec.core.model.task.TaskConf

/**
 * Inside apply the entity is the innermost receiver, so an unqualified name is looked up on the
 * entity first and only then on the source; for that reason names both sides share are written
 * with this@getAsLocalEntity, because a bare name = name would assign the entity's field to
 * itself.
 */
object CoreObjectMutatorExt {

    /**
     * Each call builds a new entity, so converting the same ChannelType twice gives two separate
     * entities with equal field values.
     */
    fun ChannelType.getAsLocalEntity(): ChannelTypeEntity {
        return ChannelTypeEntity().apply {
            id = this@getAsLocalEntity.id
            name = this@getAsLocalEntity.name
            packageName = this@getAsLocalEntity.packageName
            nameLocalized = this@getAsLocalEntity.nameLocalized
        }
    }

    /**
     * ActionType and RecipientGroup copy the same five fields under unchanged names.
     */
    fun ActionType.getAsLocalEntity(): ActionTypeEntity {
        return ActionTypeEntity().apply {
            id = this@getAsLocalEntity.id
            name = this@getAsLocalEntity.name
            description = this@getAsLocalEntity.description
            nameLocalized = this@getAsLocalEntity.nameLocalized
            descriptionLocalized = this@getAsLocalEntity.descriptionLocalized
        }
    }

    fun RecipientGroup.getAsLocalEntity(): RecipientGroupEntity {
        return RecipientGroupEntity().apply {
            id = this@getAsLocalEntity.id
            name = this@getAsLocalEntity.name
            description = this@getAsLocalEntity.description
            nameLocalized = this@getAsLocalEntity.nameLocalized
            descriptionLocalized = this@getAsLocalEntity.descriptionLocalized
        }
    }

    fun BlockType.getAsLocalEntity(): BlockTypeEntity {
        return BlockTypeEntity().apply {
            id = this@getAsLocalEntity.id
            name = this@getAsLocalEntity.name
            description = this@getAsLocalEntity.description
        }
    }

    /**
     * Only text and locale are copied; nothing here links the entity to an owner.
     */
    fun Localized.getAsLocalEntity(): LocalizedEntity {
        return LocalizedEntity().apply {
            text = this@getAsLocalEntity.text
            locale = this@getAsLocalEntity.locale
        }
    }

    /**
     * Localize maps across names: its key becomes the entity's text and its channelType becomes
     * channelTypeId. Both are read unqualified, so if LocalizeEntity gained a key or channelType
     * property, the entity's own value would be read instead.
     */
    fun Localize.getAsLocalEntity(): LocalizeEntity {
        return LocalizeEntity().apply {
            text = key
            channelTypeId = channelType
        }
    }

    fun LabelCategory.getAsLocalEntity(): LabelCategoryEntity {
        return LabelCategoryEntity().apply {
            id = this@getAsLocalEntity.id
            name = this@getAsLocalEntity.name
        }
    }

    /**
     * The label's category is read unqualified and stored as categoryId; the other fields keep
     * their names.
     */
    fun Label.getAsLocalEntity(): LabelEntity {
        return LabelEntity().apply {
            id = this@getAsLocalEntity.id
            categoryId = category
            name = this@getAsLocalEntity.name
            description = this@getAsLocalEntity.description
            colorCode = this@getAsLocalEntity.colorCode
            colorName = this@getAsLocalEntity.colorName
        }
    }

    fun BucketCategory.getAsLocalEntity(): BucketCategoryEntity {
        return BucketCategoryEntity().apply {
            id = this@getAsLocalEntity.id
            name = this@getAsLocalEntity.name
        }
    }

    /**
     * Same shape as the label conversion, with category stored as categoryId.
     */
    fun Bucket.getAsLocalEntity(): BucketEntity {
        return BucketEntity().apply {
            id = this@getAsLocalEntity.id
            categoryId = category
            name = this@getAsLocalEntity.name
            description = this@getAsLocalEntity.description
            colorCode = this@getAsLocalEntity.colorCode
            colorName = this@getAsLocalEntity.colorName
        }
    }

    /**
     * The message's bucket value is stored as bucketId.
     */
    fun BucketMessage.getAsLocalEntity(): BucketMessageEntity {
        return BucketMessageEntity().apply {
            id = this@getAsLocalEntity.id
            bucketId = bucket
            message = this@getAsLocalEntity.message
        }
    }

    fun Block.getAsLocalEntity(): BlockEntity {
        return BlockEntity().apply {
            // The block's this@getAsLocalEntity.blockId goes to defId, which is kept apart from the row id; type is
            // stored as the block type id.
            blockTypeId = type
            defId = this@getAsLocalEntity.blockId
            id = this@getAsLocalEntity.id
            // The next, fallback and parent links are copied as plain ids; the blocks they refer
            // to are not converted here.
            nextBlockId = this@getAsLocalEntity.nextBlockId
            fallbackId = this@getAsLocalEntity.fallbackId
            parentId = this@getAsLocalEntity.parentId
        }
    }

    /**
     * The config is converted separately from its block, and the only link between them is the
     * blockId copied on the last line.
     */
    fun BlockConf.getAsLocalEntity(): BlockConfigEntity {
        return BlockConfigEntity().apply {
            delayAfterFinish = this@getAsLocalEntity.delayAfterFinish
            delayBeforeRetry = this@getAsLocalEntity.delayBeforeRetry
            delayBeforeStart = this@getAsLocalEntity.delayBeforeStart
            totalRetryCount = this@getAsLocalEntity.totalRetryCount
            ignoreRunningSpeed = this@getAsLocalEntity.ignoreRunningSpeed
            blockId = this@getAsLocalEntity.blockId
        }
    }

    /**
     * Each field keeps its name, and blockId ties the input to its block, as in the BlockConf
     * conversion.
     */
    fun BlockInput.getAsLocalEntity(): BlockInputEntity {
        return BlockInputEntity().apply {
            customUrl = this@getAsLocalEntity.customUrl
            viewId = this@getAsLocalEntity.viewId
            fullViewId = this@getAsLocalEntity.fullViewId
            atIndex = this@getAsLocalEntity.atIndex
            className = this@getAsLocalEntity.className
            findNodeInReturnedNode = this@getAsLocalEntity.findNodeInReturnedNode
            valueStr1 = this@getAsLocalEntity.valueStr1
            setNodeTextAsRecipient = this@getAsLocalEntity.setNodeTextAsRecipient
            setNodeTextAsMessage = this@getAsLocalEntity.setNodeTextAsMessage
            containsRecipient = this@getAsLocalEntity.containsRecipient
            clickPosition = this@getAsLocalEntity.clickPosition
            valueStr1 = this@getAsLocalEntity.valueStr1
            valueStr2 = this@getAsLocalEntity.valueStr2
            valueInt1 = this@getAsLocalEntity.valueInt1
            valueInt2 = this@getAsLocalEntity.valueInt2
            blockId = this@getAsLocalEntity.blockId
        }
    }

    fun Flow.getAsLocalEntity(): FlowEntity {
        return FlowEntity().apply {
            title = this@getAsLocalEntity.title
            description = this@getAsLocalEntity.description
            type = this@getAsLocalEntity.type
            // action, channel and group are read unqualified and stored as actionTypeId,
            // channelTypeId and recipientGroupId.
            actionTypeId = action
            channelTypeId = channel
            recipientGroupId = group
            // A null batchSize is stored as 0; any other value goes through toInt, so a batchSize
            // of 25 is stored as 25.
            batchSize = this@getAsLocalEntity.batchSize?.toInt() ?: 0
            // Two entity names drop an s: supportsAttachment goes to supportAttachments and
            // supportsMultiSelection to supportMultiSelection, while the other supports flags keep
            // their names.
            supportAttachments = this@getAsLocalEntity.supportsAttachment
            supportMultiSelection = this@getAsLocalEntity.supportsMultiSelection
            supportsMultipleIterations = this@getAsLocalEntity.supportsMultipleIterations
            supportsAccountSwitching = this@getAsLocalEntity.supportsAccountSwitching
            supportsPollMultipleOptions = this@getAsLocalEntity.supportsPollMultipleOptions
            id = this@getAsLocalEntity.id
            // The five block ids are copied as plain ids; the blocks themselves are converted with
            // Block.getAsLocalEntity.
            switcherBlockId = this@getAsLocalEntity.switcherBlockId
            launcherBlockId = this@getAsLocalEntity.launcherBlockId
            operatorBlockId = this@getAsLocalEntity.operatorBlockId
            senderBlockId = this@getAsLocalEntity.senderBlockId
            finisherBlockId = this@getAsLocalEntity.finisherBlockId
        }
    }

    /**
     * Only id, title, status and archived are stored; JobConf has its own conversion below.
     */
    fun Job.getAsLocalEntity(): JobEntity {
        return JobEntity().apply {
            id = this@getAsLocalEntity.id
            title = this@getAsLocalEntity.title
            status = this@getAsLocalEntity.status
            archived = this@getAsLocalEntity.archived
        }
    }

    fun JobConf.getAsLocalEntity(): JobConfigEntity {
        return JobConfigEntity().apply {
            // The JobConf's id is stored as jobId; TaskConf (taskId) and ScheduleRepeat
            // (scheduleId) follow the same pattern.
            jobId = this@getAsLocalEntity.id
            speedMultiplier = this@getAsLocalEntity.speedMultiplier
            triggerType = this@getAsLocalEntity.triggerType
            alertType = this@getAsLocalEntity.alertType
            alertBeforeInMillis = this@getAsLocalEntity.alertBeforeInMillis
        }
    }

    fun Task.getAsLocalEntity(): TaskEntity {
        // Only the task's own fields are copied, with this@getAsLocalEntity.text stored as message. Config,
        // attachments and buckets are converted by their own functions.
        return TaskEntity().apply {
            id = this@getAsLocalEntity.id
            // action becomes actionTypeId, which TaskModel.getAsCoreModel reads back with !! into
            // task.action, so a TaskEntity whose actionTypeId is null throws when converted back.
            actionTypeId = action
            message = this@getAsLocalEntity.text
            title = this@getAsLocalEntity.title
            reviewRating = this@getAsLocalEntity.reviewRating
            pollOptions = this@getAsLocalEntity.pollOptions
        }
    }

    fun TaskConf.getAsLocalEntity(): TaskConfigEntity {
        return TaskConfigEntity().apply {
            // As with JobConf, the conf's own id is stored as the parent key, here taskId.
            taskId = this@getAsLocalEntity.id
            iterations = this@getAsLocalEntity.iterations
            switchAccount = this@getAsLocalEntity.switchAccount
            multipleOptions = this@getAsLocalEntity.multipleOptions
            randomMessage = this@getAsLocalEntity.randomMessage
        }
    }

    fun Attachment.getAsLocalEntity(): AttachmentEntity {
        return AttachmentEntity().apply {
            id = this@getAsLocalEntity.id
            // Three names differ between the two types: fileName goes to name, uri to fileUri and
            // mimeType to mimetype.
            name = this@getAsLocalEntity.fileName
            filePath = this@getAsLocalEntity.filePath
            fileUri = this@getAsLocalEntity.uri
            mimetype = this@getAsLocalEntity.mimeType
            // A null type is stored as 0 and a null fileSize as 0 bytes, so the entity cannot tell
            // a missing value from a real 0.
            type = this@getAsLocalEntity.type?.toInt() ?: 0
            byteSize = this@getAsLocalEntity.fileSize ?: 0
        }
    }

    fun Recipient.getAsLocalEntity(): RecipientEntity {
        return RecipientEntity().apply {
            id = this@getAsLocalEntity.id
            // channel and group are read unqualified into channelTypeId and recipientGroupId, as
            // in the Flow conversion; legacyValue and dualVersion are copied alongside value.
            channelTypeId = channel
            recipientGroupId = group
            name = this@getAsLocalEntity.name
            value = this@getAsLocalEntity.value
            legacyValue = this@getAsLocalEntity.legacyValue
            type = this@getAsLocalEntity.type
            parentId = this@getAsLocalEntity.parentId
            dualVersion = this@getAsLocalEntity.dualVersion
        }
    }

    fun ChannelConf.getAsLocalEntity(): ChannelConfigEntity {
        return ChannelConfigEntity().apply {
            id = this@getAsLocalEntity.id
            // channel goes to channelTypeId; batchSize is assigned directly here, unlike the Flow
            // conversion, which applies toInt and defaults null to 0.
            channelTypeId = channel
            batchSize = this@getAsLocalEntity.batchSize
            dualVersion = this@getAsLocalEntity.dualVersion
        }
    }

    /**
     * Only the id and the two millisecond timestamps are stored; ScheduleRepeat has its own
     * conversion below.
     */
    fun Schedule.getAsLocalEntity(): ScheduleEntity {
        return ScheduleEntity().apply {
            id = this@getAsLocalEntity.id
            startTimeInMillis = this@getAsLocalEntity.startTimeInMillis
            currentTimeInMillis = this@getAsLocalEntity.currentTimeInMillis
        }
    }

    fun ScheduleRepeat.getAsLocalEntity(): ScheduleRepeatEntity {
        return ScheduleRepeatEntity().apply {
            // scheduleId is taken from the ScheduleRepeat's id, the same pattern as JobConf and
            // TaskConf; the remaining fields keep their names.
            scheduleId = this@getAsLocalEntity.id
            frequency = this@getAsLocalEntity.frequency
            mode = this@getAsLocalEntity.mode
            end = this@getAsLocalEntity.end
            endDate = this@getAsLocalEntity.endDate
            occurrences = this@getAsLocalEntity.occurrences
            days = this@getAsLocalEntity.days
        }
    }
}
