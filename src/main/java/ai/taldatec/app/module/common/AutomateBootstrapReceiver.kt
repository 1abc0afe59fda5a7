/*
 * Bridges broadcasts from an automation service into the app, choosing behaviour by action string.
 * A bootstrap request publishes the injected data port and a stored receiver class name into
 * ListFactory's static fields, then replies with a ready broadcast. Recipient-selected and
 * link-copied actions forward their extras to RecipientSelector or the event bus, and all other
 * actions are ignored.
 */
package ai.taldatec.app.module.common

import events.BroadcastEventBus
import ai.taldatec.core.data.CoreDataPort
import recipients.RecipientSelector
import automate.ListFactory

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import bootstrap.BootstrapEntryPoint
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

import javax.inject.Inject

@AndroidEntryPoint
class AutomateBootstrapReceiver : BroadcastReceiver() {
    @Inject
    lateinit var coreDataPort: CoreDataPort

    override fun onReceive(context: Context, intent: Intent) {
        // When the field is still uninitialized, injection is done by hand through the generated
        // component cast to BootstrapEntryPoint, so that the bootstrap branch can read
        // coreDataPort.
        if (!this::coreDataPort.isInitialized) {
            (BroadcastReceiverComponentManager.generatedComponent(context) as BootstrapEntryPoint)
                .injectAutomateBootstrapReceiver(this)
        }
        when (intent.action) {
            "AUTOMATE_SERVICE.ACTION_SERVICE_CREATED" -> {
                // No action needed.
            }

            "AUTOMATE_SERVICE.ACTION_SERVICE_CONNECTED" -> {
                // No action needed.
            }

            "AUTOMATE_SERVICE.ACTION_BOOTSTRAP_REQUEST" -> {
                // Both ListFactory fields are set before the ready broadcast below is sent.
                ListFactory.coreDataPort = coreDataPort
                // This becomes null when nothing was stored under that key.
                ListFactory.receiverClassName = context.getSharedPreferences(
                    "automate_bridge_prefs", Context.MODE_PRIVATE
                ).getString("automate_receiver_class_name", null)

                // setPackage limits delivery to receivers in this app's own package.
                val readyIntent = Intent("AUTOMATE_SERVICE.ACTION_BOOTSTRAP_READY").setPackage(context.packageName)
                context.sendBroadcast(readyIntent)
            }

            "AUTOMATE_SERVICE.ACTION_SERVICE_DESTROYED" -> {
                // No action needed.
            }

            "AUTOMATE_SERVICE.ACTION_RECIPIENT_SELECTED" -> {
                // This is null when the extra is missing, and in that case the current recipients
                // are left untouched.
                val recipients = intent.getParcelableArrayListExtra<Parcelable>("AUTOMATE_SERVICE.EXTRA_RECIPIENT_LIST")
                if (recipients != null) {
                    RecipientSelector.instance.setRecipients(recipients)
                }
            }

            "AUTOMATE_SERVICE.ACTION_RECIPIENT_LINK_COPIED" -> {
                // This falls back to 0 when the extra is absent.
                val rawType = intent.getIntExtra("AUTOMATE_SERVICE.EXTRA_CHANNEL_TYPE", 0)
                val linkText = intent.getStringExtra("AUTOMATE_SERVICE.EXTRA_LINK_TEXT")
                val extras = Bundle()
                // EXTRA_LINK is added only when link text is present, while the channel type is
                // always added.
                linkText?.let { extras.putString("EXTRA_LINK", it) }
                extras.putInt("EXTRA_CHANNEL_TYPE", rawType)
                BroadcastEventBus.send(context, extras, "BROADCAST_RECIPIENT_RECIPIENT_LINK_COPIED")
            }
        }
    }
}
