/*
 * Lists the columns an import can carry, each tied to an Android string resource for its label.
 * ImportIssueCatalog reads labelResId through Context.getString when an issue argument names a
 * column.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

import ai.taldatec.app.R
import androidx.annotation.StringRes

enum class ImportColumn(@param:StringRes val labelResId: Int) {
    DISPLAY_NAME(R.string.import_col_display_name),
    EMAIL(R.string.import_col_email),
    PHONE_NUMBER(R.string.import_col_phone_number),
    PROFILE_OR_CHANNEL_URL(R.string.import_col_profile_or_channel_url),
    POST_URL(R.string.import_col_post_url),
    BROADCAST_LIST_NAME(R.string.import_col_broadcast_list_name),
    INSTAGRAM_HANDLE(R.string.import_col_instagram_handle),
    X_TWITTER_HANDLE(R.string.import_col_x_twitter_handle),
    ;

}
