package ai.taldatec.app.ui.components.sharereceiver

import ai.taldatec.core.services.AutomateService

// Stand-ins for the members of AutomateService that issue 21 writes (the mode the service runs in,
// and the link it was handed); the service's own members take over once they are there, and this
// file goes then.
internal val AutomateService.mode: Int? get() = null

internal fun AutomateService.notifyLinkCopied(type: Int, mode: Int?, text: String?) = Unit
