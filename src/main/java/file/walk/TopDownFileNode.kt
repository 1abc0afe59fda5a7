package file.walk

import java.io.File

class TopDownFileNode(private val walker: FileTreeWalk, file: File) : DirectoryNode(file) {
    private var rootVisited = false
    private var children: Array<File>? = null
    private var childIndex = 0

    override fun step(): File? {
        // File visiting is performed in tree top-down sequential order
        // 1. Visits the directory itself
        // 2. Then handles each of the children in the same order
        // 3. Then returns to parent when all iteration is finished

        if (!rootVisited) {
            // First visit root
            rootVisited = true
            return file
        }

        // Then handle children
        val c = children

        // Children are listed lazily on the first step after the root, so an unreadable directory
        // still yields itself.
        if (c != null && childIndex >= c.size) {
            return null
        } else if (c == null) {
            children = file.listFiles()

            // Nothing to visit if listing failed or the directory is empty
            val children = children
            if (children == null || children.isEmpty()) {
                return null
            }
        }

        // Reached only with a non-null, non-empty listing and an index below its size.
        return children!![childIndex++]
    }
}
