/*
 * Binary-searches the first len elements of sorted int or long arrays, and also provides shared
 * empty arrays. A hit returns the index of a matching element. A miss returns the bitwise inverse
 * of the insertion point, which is always negative.
 */
package collections

object ArrayBinarySearch {
    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    @JvmStatic
    fun binarySearchInts(array: IntArray, len: Int, key: Int): Int {
        var low = 0
        var high = len - 1
        while (low <= high) {
            // ushr 1 halves the sum correctly even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            when {
                midVal < key -> low = mid + 1
                // This case is reached only when midVal is not below key, so <= here means equal.
                midVal <= key -> return mid
                else -> high = mid - 1
            }
        }
        // Searching 5 in [1, 3, 7] ends with low 2 and returns -3, and len 0 returns -1.
        return low.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, len: Int, key: Long): Int {
        var low = 0
        var high = len - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            when {
                midVal < key -> low = mid + 1
                midVal <= key -> return mid
                else -> high = mid - 1
            }
        }
        return low.inv()
    }
}
