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
 * These conversions are members of an object, so callers must import each one by name or wrap
 * calls in with(CoreObjectMutatorExt).
 */
object CoreObjectMutatorExt {

    fun ChannelType.getAsLocalEntity(): ChannelTypeEntity {
        // Inside apply, bare names resolve against the new entity before the core receiver. If an
        // entity class gains a property with the same name as a core property read here, the
        // entity's own value is copied instead.
        return ChannelTypeEntity().apply {
            id = getId()
            name = getName()
            packageName = getPackageName()
            nameLocalized = getNameLocalized()
        }
    }

    fun ActionType.getAsLocalEntity(): ActionTypeEntity {
        return ActionTypeEntity().apply {
            id = getId()
            name = getName()
            description = getDescription()
            nameLocalized = getNameLocalized()
            descriptionLocalized = getDescriptionLocalized()
        }
    }

    fun RecipientGroup.getAsLocalEntity(): RecipientGroupEntity {
        return RecipientGroupEntity().apply {
            id = getId()
            name = getName()
            description = getDescription()
            nameLocalized = getNameLocalized()
            descriptionLocalized = getDescriptionLocalized()
        }
    }

    fun BlockType.getAsLocalEntity(): BlockTypeEntity {
        return BlockTypeEntity().apply {
            id = getId()
            name = getName()
            description = getDescription()
        }
    }

    fun Localized.getAsLocalEntity(): LocalizedEntity {
        return LocalizedEntity().apply {
            text = getText()
            locale = getLocale()
        }
    }

    /**
     * No id is copied: key is stored as the entity's text and channelType as its channelTypeId.
     */
    fun Localize.getAsLocalEntity(): LocalizeEntity {
        return LocalizeEntity().apply {
            text = key
            channelTypeId = channelType
        }
    }

    fun LabelCategory.getAsLocalEntity(): LabelCategoryEntity {
        return LabelCategoryEntity().apply {
            id = getId()
            name = getName()
        }
    }

    /**
     * category holds the category's id and is stored as the foreign key categoryId.
     */
    fun Label.getAsLocalEntity(): LabelEntity {
        return LabelEntity().apply {
            id = getId()
            categoryId = category
            name = getName()
            description = getDescription()
            colorCode = getColorCode()
            colorName = getColorName()
        }
    }

    fun BucketCategory.getAsLocalEntity(): BucketCategoryEntity {
        return BucketCategoryEntity().apply {
            id = getId()
            name = getName()
        }
    }

    /**
     * category is stored as the foreign key categoryId, the same way as for Label.
     */
    fun Bucket.getAsLocalEntity(): BucketEntity {
        return BucketEntity().apply {
            id = getId()
            categoryId = category
            name = getName()
            description = getDescription()
            colorCode = getColorCode()
            colorName = getColorName()
        }
    }

    fun BucketMessage.getAsLocalEntity(): BucketMessageEntity {
        return BucketMessageEntity().apply {
            id = getId()
            // bucket is the owning bucket's id.
            bucketId = bucket
            message = getMessage()
        }
    }

    fun Block.getAsLocalEntity(): BlockEntity {
        return BlockEntity().apply {
            // The block's getBlockId() goes to defId, which is kept apart from the row id; type is
            // stored as the block type id.
            blockTypeId = type
            defId = getBlockId()
            id = getId()
            nextBlockId = getNextBlockId()
            fallbackId = getFallbackId()
            parentId = getParentId()
        }
    }

    fun BlockConf.getAsLocalEntity(): BlockConfigEntity {
        return BlockConfigEntity().apply {
            delayAfterFinish = getDelayAfterFinish()
            delayBeforeRetry = getDelayBeforeRetry()
            delayBeforeStart = getDelayBeforeStart()
            totalRetryCount = getTotalRetryCount()
            ignoreRunningSpeed = getIgnoreRunningSpeed()
            blockId = getBlockId()
        }
    }

    fun BlockInput.getAsLocalEntity(): BlockInputEntity {
        return BlockInputEntity().apply {
            customUrl = getCustomUrl()
            viewId = getViewId()
            fullViewId = getFullViewId()
            atIndex = getAtIndex()
            className = getClassName()
            findNodeInReturnedNode = getFindNodeInReturnedNode()
            valueStr1 = getValueStr1()
            setNodeTextAsRecipient = getSetNodeTextAsRecipient()
            setNodeTextAsMessage = getSetNodeTextAsMessage()
            containsRecipient = getContainsRecipient()
            clickPosition = getClickPosition()
            valueStr1 = getValueStr1()
            valueStr2 = getValueStr2()
            valueInt1 = getValueInt1()
            valueInt2 = getValueInt2()
            blockId = getBlockId()
        }
    }

    fun Flow.getAsLocalEntity(): FlowEntity {
        return FlowEntity().apply {
            title = getTitle()
            description = getDescription()
            type = getType()
            // action, channel and group are stored as ids pointing at the action type, channel
            // type and recipient group rows.
            actionTypeId = action
            channelTypeId = channel
            recipientGroupId = group
            // A null batch size is stored as 0, not as null.
            batchSize = getBatchSize()?.toInt() ?: 0
            supportAttachments = getSupportsAttachment()
            supportMultiSelection = getSupportsMultiSelection()
            supportsMultipleIterations = getSupportsMultipleIterations()
            supportsAccountSwitching = getSupportsAccountSwitching()
            supportsPollMultipleOptions = getSupportsPollMultipleOptions()
            id = getId()
            switcherBlockId = getSwitcherBlockId()
            launcherBlockId = getLauncherBlockId()
            operatorBlockId = getOperatorBlockId()
            senderBlockId = getSenderBlockId()
            finisherBlockId = getFinisherBlockId()
        }
    }

    fun Job.getAsLocalEntity(): JobEntity {
        return JobEntity().apply {
            id = getId()
            title = getTitle()
            status = getStatus()
            archived = getArchived()
        }
    }

    fun JobConf.getAsLocalEntity(): JobConfigEntity {
        return JobConfigEntity().apply {
            // The config has no id of its own and is keyed by the job's id through jobId.
            jobId = getId()
            speedMultiplier = getSpeedMultiplier()
            triggerType = getTriggerType()
            alertType = getAlertType()
            alertBeforeInMillis = getAlertBeforeInMillis()
        }
    }

    fun Task.getAsLocalEntity(): TaskEntity {
        // Only the task's own fields are copied, with getText() stored as message. Config,
        // attachments and buckets are converted by their own functions.
        return TaskEntity().apply {
            id = getId()
            actionTypeId = action
            message = getText()
            title = getTitle()
            reviewRating = getReviewRating()
            pollOptions = getPollOptions()
        }
    }

    fun TaskConf.getAsLocalEntity(): TaskConfigEntity {
        return TaskConfigEntity().apply {
            // Keyed by the task's id, so the stored config matches its task row one to one.
            taskId = getId()
            iterations = getIterations()
            switchAccount = getSwitchAccount()
            multipleOptions = getMultipleOptions()
            randomMessage = getRandomMessage()
        }
    }

    fun Attachment.getAsLocalEntity(): AttachmentEntity {
        return AttachmentEntity().apply {
            id = getId()
            name = getName()
            filePath = getFilePath()
            fileUri = getUri()
            mimetype = getMimeType()
            // A null attachment type is stored as 0.
            type = getType()?.toInt() ?: 0
            byteSize = getSize()
        }
    }

    fun Recipient.getAsLocalEntity(): RecipientEntity {
        return RecipientEntity().apply {
            id = getId()
            // channel and group are stored as the channel type and recipient group ids.
            channelTypeId = channel
            recipientGroupId = group
            name = getName()
            value = getValue()
            legacyValue = getLegacyValue()
            type = getType()
            parentId = getParentId()
            dualVersion = getDualVersion()
        }
    }

    fun ChannelConf.getAsLocalEntity(): ChannelConfigEntity {
        return ChannelConfigEntity().apply {
            id = getId()
            // channel is stored as the channel type id.
            channelTypeId = channel
            batchSize = getBatchSize()
            dualVersion = getDualVersion()
        }
    }

    fun Schedule.getAsLocalEntity(): ScheduleEntity {
        return ScheduleEntity().apply {
            id = getId()
            startTimeInMillis = getStartTimeInMillis()
            currentTimeInMillis = getCurrentTimeInMillis()
        }
    }

    fun ScheduleRepeat.getAsLocalEntity(): ScheduleRepeatEntity {
        return ScheduleRepeatEntity().apply {
            // Keyed by the schedule's id through scheduleId, so each schedule's repeat settings
            // share its id.
            scheduleId = getId()
            frequency = getFrequency()
            mode = getMode()
            end = getEnd()
            endDate = getEndDate()
            occurrences = getOccurrences()
            days = getDays()
        }
    }
}
