/*
 * Error catalog state that keeps the failure and any previously loaded catalog.
 */
package app.catalog.state

import ai.taldatec.app.module.corecatalog.model.CoreCatalog

data class CatalogError(val error: Throwable, val previous: CoreCatalog?) : CatalogState()
