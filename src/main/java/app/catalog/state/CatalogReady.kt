package app.catalog.state

import ai.taldatec.app.module.corecatalog.model.CoreCatalog

/**
 * Loaded state; stale travels with the catalog and is not read in this class.
 */
data class CatalogReady(val data: CoreCatalog, val stale: Boolean) : CatalogState() {
    // Reports itself under the "Ready" state name.
    override fun toString(): String = "Ready(data=$data, stale=$stale)"
}
