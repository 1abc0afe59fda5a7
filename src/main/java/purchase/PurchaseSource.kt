package purchase

/** Where a purchase came from: a new purchase's update, or a restore of the user's earlier purchases. */
enum class PurchaseSource { Update, Restore }
