package keyguard

import ai.taldatec.core.services.AutomateService
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Unlocks the lock screen with the stored password through the accessibility service: the
 * password goes into the lock screen's password field, or is typed on its PIN pad key by key,
 * and is confirmed with the enter key. Without a password or a running service nothing happens.
 */
object KeyguardUnlocker {
    fun unlock(context: Context, password: String?) {
        if (password.isNullOrEmpty()) return
        val root = AutomateService.instance?.rootInActiveWindow ?: return
        val field = find(root) { it.isEditable }
        if (field != null) {
            val args = Bundle()
            args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, password)
            field.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args)
        } else {
            for (digit in password) {
                root.findAccessibilityNodeInfosByText(digit.toString())
                    .firstOrNull { it.isClickable }?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
            }
        }
        val enter = root.findAccessibilityNodeInfosByViewId("com.android.systemui:id/key_enter").firstOrNull()
        if (enter != null) {
            enter.performAction(AccessibilityNodeInfo.ACTION_CLICK)
        } else if (field != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            field.performAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER.id)
        }
    }

    private fun find(node: AccessibilityNodeInfo, match: (AccessibilityNodeInfo) -> Boolean): AccessibilityNodeInfo? {
        if (match(node)) return node
        for (i in 0 until node.childCount) {
            val found = node.getChild(i)?.let { find(it, match) }
            if (found != null) return found
        }
        return null
    }
}
