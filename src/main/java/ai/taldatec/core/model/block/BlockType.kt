/*
 * Describes one kind of block as a numeric id with an optional name and description, serialized
 * through Gson. The companion object holds the known ids as named Int constants, numbered 1 to 46
 * and 100 to 122. The class stores any Int in id, so the constant list does not limit what a
 * deserialized value can hold.
 */
package ai.taldatec.core.model.block

import com.google.gson.annotations.Expose

/**
 * Every property has a default, so the class also has a no-argument constructor, and the generated
 * equals and hashCode compare all three fields.
 */
data class BlockType(
    @Expose
    var id: Int = 0,

    @Expose
    var name: String? = null,

    @Expose
    var description: String? = null
) {
    /**
     * Const values are inlined into calling code at compile time, so renumbering one changes
     * callers only after they are recompiled; any stored ids also keep their old numbers.
     */
    companion object {
        const val launchMain = 1

        const val launchSend = 2

        const val launchView = 3

        const val getDualVersion = 4

        const val isLaunched = 5

        const val findNodesById = 6

        const val findNodeById = 7

        const val findNodesByText = 8

        const val findNodeByText = 9

        const val findNodeAtIndex = 10

        const val findNodeAtLastIndex = 11

        const val getNodeAtIndex = 12

        const val getNodeChildren = 13

        const val getNodeChildAtIndex = 14

        const val clickNode = 15

        const val clickPosition = 16

        const val setNodeText = 17

        const val isContains = 18

        /**
         * The number 19 is not used: isContains is 18 and hasText is 20.
         */
        const val hasText = 20

        const val hasAttachments = 21

        const val hasAudioAttachmentsOnly = 22

        const val hasAudioDocAttachmentsOnly = 23

        const val hasImageVideoAttachmentsOnly = 24

        const val hasAnyAudioDocAttachments = 25

        const val hasAnyImageVideoAttachments = 26

        const val hasOneRecipient = 27

        const val findNodesByContentDescription = 28

        const val findNodeByContentDescription = 29

        const val globalBack = 30

        const val globalHome = 31

        const val performSwipeUp = 32

        const val performSwipeDown = 33

        const val clickBottomNavBarTab = 34

        const val findNodeParentByViewId = 35

        const val findAllNodesByIds = 36

        const val findAnyNodesByIds = 37

        const val isBottomNavBarTabClicked = 38

        const val isSwitchAccountRequired = 39

        const val longClickNode = 40

        const val longClickPosition = 41

        const val doubleClickNode = 42

        const val packageNameIn = 43

        const val isMultipleOptionsAllowed = 44

        const val fillMultipleValueSequentially = 45

        const val hasOneAttachment = 46

        /**
         * A second range of ids begins at 100.
         */
        const val isLongClickEvent = 100

        const val isClickEvent = 101

        const val isWindowStateChangedEvent = 102

        const val isWindowContentChangedEvent = 103

        const val isEventClassNameEqual = 104

        const val isSourceNodeViewIdEqual = 105

        const val isSourceNodeClassNameEqual = 106

        const val isNodeViewIdResourceNameEqual = 107

        const val getEventSourceNode = 108

        const val getRecipientByNodeText = 109

        const val getRecipientByNodeContentDescription = 110

        const val getRecipientByNodePairText = 111

        const val activateMultiSelection = 112

        const val deactivateMultiSelection = 113

        const val isMultiSelectionActivated = 114

        const val addRecipientToSelection = 115

        const val removeRecipientFromSelection = 116

        const val toggleRecipientSelection = 117

        const val clearSelectionList = 118

        const val dispatchSelection = 119

        const val setSelectionVariable = 120

        const val isSelectionVariableEqual = 121

        /**
         * This is the highest id defined, so a new constant after it would take 123 without
         * clashing.
         */
        const val broadcastLinkCopiedAction = 122
    }
}
