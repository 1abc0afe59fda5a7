/*
 * Lists the fields a row can be imported into, each tied to the ImportColumn of the same name.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

enum class ImportTarget(val column: ImportColumn) {
    DISPLAY_NAME(ImportColumn.DISPLAY_NAME),
    INSTAGRAM_HANDLE(ImportColumn.INSTAGRAM_HANDLE),
    X_TWITTER_HANDLE(ImportColumn.X_TWITTER_HANDLE),
    EMAIL(ImportColumn.EMAIL),
    PHONE_NUMBER(ImportColumn.PHONE_NUMBER),
    PROFILE_OR_CHANNEL_URL(ImportColumn.PROFILE_OR_CHANNEL_URL),
    POST_URL(ImportColumn.POST_URL),
    BROADCAST_LIST_NAME(ImportColumn.BROADCAST_LIST_NAME),
    /**
     * The semicolon ends the entry list, so members can follow.
     */
    ;
}
