package ai.taldatec.app.ui.sysmonitor

import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * The feature list sheet's secondary action, that sends the user to fix a permission: the clicked
 * view and the sheet. A true result keeps the sheet open.
 */
typealias PermissionFixAction = (View, AppCompatDialog) -> Any?
