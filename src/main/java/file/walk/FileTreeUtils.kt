package file.walk

import java.io.File

// Deletes the file or directory with all of its contents, children first
fun File.deleteRecursively() {
    // Bottom-up order empties each directory before deleting it.
    val walk: Iterator<File> = FileTreeWalk(MentionFilter(0, this, WalkDirection.BOTTOM_UP))
    var result = true
    for (file in walk) {
        // A file already gone counts as deleted.
        result = (file.delete() || !file.exists()) && result
    }
}
