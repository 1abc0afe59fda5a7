/*
 * Yields one directory's entries in bottom-up order: each step returns the next listed child, then
 * the directory itself once, then null from then on.
 */
package file.walk

import java.io.File

class BottomUpFileNode(private val walker: FileTreeWalk, file: File) : DirectoryNode(file) {
    private var rootVisited = false
    private var children: Array<File>? = null
    private var childIndex = 0
    private var listingFailed = false

    override fun step(): File? {
        // Fill children
        if (!listingFailed && children == null) {
            children = file.listFiles()
            if (children == null) {
                // A null listing is remembered so listFiles is not retried, and the node then
                // yields only its own directory.
                listingFailed = true
            }
        }

        val c = children
        if (c != null && childIndex < c.size) {
            // Successor is the next child
            return c[childIndex++]
        }
        else {
            // All children returned, so the directory itself comes last
            if (!rootVisited) {
                rootVisited = true
                return file
            } else {
                return null
            }
        }
    }
}
