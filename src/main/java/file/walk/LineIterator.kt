package file.walk

import collections.LineSource
import java.io.BufferedReader

class LineIterator(private val source: LineSource) : Iterator<String> {
    private var nextLine: String? = null
    /**
     * Stops readLine from being called again after the end was reached.
     */
    private var eof = false

    // Reads ahead one line and remembers when the reader is exhausted
    override fun hasNext(): Boolean {
        if (nextLine == null && !eof) {
            // source.reader must be a BufferedReader, or this cast throws.
            nextLine = (source.reader as BufferedReader).readLine()
            if (nextLine == null) {
                eof = true
            }
        }
        return nextLine != null
    }
    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = nextLine
        // Clearing makes the next hasNext read a fresh line.
        nextLine = null

        // This should always be true
        return answer!!
    }
}
