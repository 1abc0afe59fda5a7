/*
 * Carries the parameters for one block step, mostly nullable and Gson-exposed, and links to the
 * prior step's result through previousOutput. Each secondary constructor fills a narrow subset of
 * fields for one lookup or text-setting case and leaves every other field null. toString prints
 * only the non-null fields, and copy duplicates the exposed settings into a fresh instance.
 */
package ai.taldatec.core.model.block

import com.google.gson.annotations.Expose

class BlockInput() {
    var previousOutput: BlockOutput? = null

    @Expose
    var blockId: Long? = null

    @Expose
    var customUrl: String? = null

    @Expose
    var viewId: String? = null

    @Expose
    var fullViewId: String? = null

    @Expose
    var className: String? = null

    @Expose
    var atIndex: String? = null

    @Expose
    var clickPosition: String? = null

    @Expose
    var findNodeInReturnedNode: Boolean? = null

    @Expose
    var setNodeTextAsRecipient: Boolean? = null

    @Expose
    var setNodeTextAsMessage: Boolean? = null

    @Expose
    var containsRecipient: Boolean? = null

    @Expose
    var valueStr1: String? = null

    @Expose
    var valueStr2: String? = null

    @Expose
    var valueInt1: Int? = null

    @Expose
    var valueInt2: Int? = null

    /**
     * findNodeInReturnedNode defaults to false here, so this constructor always stores a non-null
     * flag. The atIndex constructor below can store null instead.
     */
    constructor(
        findNodeByViewId: String?,
        findNodeByFullViewId: String?,
        findNodeInReturnedNode: Boolean = false
    ) : this() {
        this.viewId = findNodeByViewId
        this.fullViewId = findNodeByFullViewId
        this.findNodeInReturnedNode = findNodeInReturnedNode
    }

    constructor(atIndex: String?, findNodeInReturnedNode: Boolean?, className: String?) : this() {
        this.atIndex = atIndex
        this.findNodeInReturnedNode = findNodeInReturnedNode
        this.className = className
    }

    constructor(setNodeTextAsRecipient: Boolean?, setNodeTextAsMessage: Boolean?) : this() {
        this.setNodeTextAsRecipient = setNodeTextAsRecipient
        this.setNodeTextAsMessage = setNodeTextAsMessage
    }

    /**
     * A bare null argument is ambiguous between this Boolean? constructor and the String? one
     * below, so the caller must give the null a type.
     */
    constructor(containsRecipient: Boolean?) : this() {
        this.containsRecipient = containsRecipient
    }

    /**
     * A String argument resolves here: BlockInput("2") prints as BlockInput(clickPosition=2).
     */
    constructor(clickPosition: String?) : this() {
        this.clickPosition = clickPosition
    }

    /**
     * Builds the field list in a fixed order and appends previousOutput last, using that object's
     * own toString. For example, viewId "a" with findNodeInReturnedNode false gives
     * "BlockInput(viewId=a, findNodeInReturnedNode=false)", and an instance with no fields set
     * gives "BlockInput()".
     */
    override fun toString(): String {
        val list = mutableListOf<String>()
        customUrl?.let { list.add("customUrl=$it") }
        viewId?.let { list.add("viewId=$it") }
        fullViewId?.let { list.add("fullViewId=$it") }

        className?.let { list.add("className=$it") }
        atIndex?.let { list.add("atIndex=$it") }
        clickPosition?.let { list.add("clickPosition=$it") }
        findNodeInReturnedNode?.let { list.add("findNodeInReturnedNode=$it") }
        setNodeTextAsRecipient?.let { list.add("setNodeTextAsRecipient=$it") }
        setNodeTextAsMessage?.let { list.add("setNodeTextAsMessage=$it") }
        containsRecipient?.let { list.add("containsRecipient=$it") }
        valueStr1?.let { list.add("valueStr1=$it") }
        valueStr2?.let { list.add("valueStr2=$it") }
        valueInt1?.let { list.add("valueInt1=$it") }
        valueInt2?.let { list.add("valueInt2=$it") }
        previousOutput?.let { list.add("previousOutput=$it") }

        return "BlockInput(${list.joinToString(", ")})"
    }

    /**
     * Assigns each field by reference. Every copied value is an immutable String, Boolean or Int,
     * so later changes to one instance do not show in the other.
     */
    fun copy() = BlockInput().also {
        it.customUrl = customUrl

        it.viewId = viewId
        it.fullViewId = fullViewId

        it.className = className
        it.atIndex = atIndex
        it.clickPosition = clickPosition

        it.findNodeInReturnedNode = findNodeInReturnedNode
        it.setNodeTextAsRecipient = setNodeTextAsRecipient
        it.setNodeTextAsMessage = setNodeTextAsMessage

        it.containsRecipient = containsRecipient

        it.valueStr1 = valueStr1
        it.valueStr2 = valueStr2
        it.valueInt1 = valueInt1
        it.valueInt2 = valueInt2
    }
}
