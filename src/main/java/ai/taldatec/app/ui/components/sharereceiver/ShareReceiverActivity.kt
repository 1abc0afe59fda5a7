package ai.taldatec.app.ui.components.sharereceiver

import ai.taldatec.core.services.AutomateService
import android.content.Intent
import android.os.Bundle
import events.ShareTextEvent
import events.SharedEventFlows
import app.ui.BaseActivity

/**
 * Receives a share and forwards it without showing anything; it finishes within onCreate.
 */
class ShareReceiverActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read the shared URL or text from the incoming intent
        val sharedUrl: String? = intent.getStringExtra(Intent.EXTRA_TEXT)?.takeIf { it.isNotBlank() }
            ?: intent.clipData?.takeIf { it.itemCount > 0 }
                ?.getItemAt(0)
                ?.coerceToText(this)
                ?.toString()
                ?.takeIf { it.isNotBlank() }

        // Publish the shared text as an event
        sharedUrl?.takeIf { it.isNotBlank() }?.let { url ->
            SharedEventFlows.post(ShareTextEvent(url))
        }

        // Hand the shared text to the running service, if any
        AutomateService.instance?.let { service ->
            service.notifyLinkCopied(0, service.mode, sharedUrl)
        }

        // Finish immediately — no UI shown
        finish()
        // Zero animations after finish so the invisible activity leaves no visible transition.
        overridePendingTransition(0, 0)
    }
}
