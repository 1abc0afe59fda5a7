package purchase

import app.ui.errors.AuthResult

/** A purchase's source with the state of its server verification. */
data class PurchaseEvent(val outcome: PurchaseSource, val result: AuthResult<*>)
