package events

/** A text (a chat link) shared into the app, posted on [SharedEventFlows.eventFlow]. */
data class ShareTextEvent(val text: String)
