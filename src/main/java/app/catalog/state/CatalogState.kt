package app.catalog.state

import ai.taldatec.app.module.corecatalog.model.CoreCatalog

/** Where the catalogue load stands. */
sealed class CatalogState

/** Nothing loaded yet, or the catalogue was dropped. */
object CatalogIdle : CatalogState()

/** A load is under way; previous is the catalogue held before it, if any. */
data class CatalogLoading(val previous: CoreCatalog?) : CatalogState()
