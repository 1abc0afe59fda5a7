/*
 * Works as an iterator in one of two modes chosen by the constructor: walking a file tree from a
 * root, or passing through another iterator's elements while dropping repeats. In walk mode the
 * stack holds one node per directory being visited. computeNext asks the top node for its next
 * file, pops nodes that are exhausted and pushes a node for each child directory. The filter's
 * direction therefore decides whether a directory comes before or after its contents.
 */
package file.walk

import app.mappers.ObjectMapper
import java.io.File
import java.util.ArrayDeque
import java.util.HashSet

class FileTreeWalk private constructor(
    private val mode: Int,
    // Node stack when walking files, source iterator when filtering distinct elements
    private val stack: Any,
    // Walk settings when walking files, set of already returned elements when filtering distinct elements
    private val config: Any,
) : AbstractIterator<File>() {
    constructor(filter: MentionFilter): this(
        MODE_WALK,
        ArrayDeque<FileNode>(),
        filter) {
        // A root that is neither a directory nor a file, such as a missing path, ends the
        // iteration before any element.
        val root = filter.root as File
        if (root.isDirectory) {
            (stack as ArrayDeque<FileNode>).push(newNode(root))
        } else if (root.isFile) {
            (stack as ArrayDeque<FileNode>).push(SingleFileNode(root))
        } else {
            done()
        }
    }

    constructor(source: Iterator<File>, keySelector: ObjectMapper?): this(
        mode = MODE_DISTINCT,
        stack = source,
        config = HashSet<File>(),
    )

    override fun computeNext() {
        when(mode) {
            MODE_WALK -> {
                val stack = stack as ArrayDeque<FileNode>
                while (true) {
                    val topNode = stack.peek()
                    if (topNode == null) {
                        done()
                        return
                    }
                    val nextFile = topNode.step()

                    if (nextFile == null) {
                        stack.pop()
                    } else if (nextFile == topNode.file || !nextFile.isDirectory || stack.size >= Int.MAX_VALUE) {
                        setNext(nextFile)
                        return
                    } else {
                        stack.push(newNode(nextFile))
                    }
                }
            }
            else -> {
                val source = stack as Iterator<File>
                val seen = config as HashSet<File>
                while (source.hasNext()) {
                    val next = source.next()
                    // add returns false for an element already returned, so repeats are skipped
                    // and the loop reads on.
                    if (seen.add(next)) {
                        setNext(next)
                        return
                    }
                }
                done()
            }
        }
    }

    private fun newNode(file: File): DirectoryNode {
        val filter = config as MentionFilter
        return when (filter.direction as WalkDirection) {
            WalkDirection.TOP_DOWN -> TopDownFileNode(this, file)
            WalkDirection.BOTTOM_UP -> BottomUpFileNode(this, file)
        }
    }

    companion object {
        private const val MODE_WALK = 0
        private const val MODE_DISTINCT = 1
    }
}
