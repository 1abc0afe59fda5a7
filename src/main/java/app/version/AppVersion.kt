package app.version

import app.metadata.BinaryVersion

class AppVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    companion object {
        @JvmField
        val VERSION = AppVersion(1, 0, 7)

        init {
            // An empty version is built here but not stored
            AppVersion()
        }
    }
}
