/*
 * Copies a collection into an array by walking its iterator rather than trusting size, so the
 * result holds exactly the elements that were read. a returns an Object array. b fills the
 * caller's array when it fits, or else a new array of the same component type. Both grow by about
 * half when the iterator outruns the array and trim to the count at the end.
 */
package kotlin.jvm.internal

import java.lang.reflect.Array as JavaArray

object k_2 {
    /**
     * Shared zero-length array returned for every empty input.
     */
    @JvmField
    val a: Array<Any?> = arrayOfNulls(0)

    @JvmStatic
    fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        val emptyArray = a

        if (size == 0)
            return emptyArray

        val it = collection.iterator()

        // size can be stale, so an iterator that yields nothing still gets the shared empty array.
        if (!it.hasNext())
            return emptyArray

        var result = arrayOfNulls<Any?>(size)
        var i = 0

        while(true) {
            result[i++] = it.next()

            if (i >= result.size) {
                if (!it.hasNext())
                    break

                // grow by roughly half when the collection yields more than its size
                var newSize = (i * 3 + 1) ushr 1

                // For i = 4 the new size is (4*3+1) ushr 1 = 6. Once i*3+1 overflows Int, the
                // shift can give a value no larger than i. In that case the size is capped at
                // Int.MAX_VALUE - 2, and an i already at that cap throws.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()

                    newSize = Int.MAX_VALUE - 2
                }

                result = result.copyOf(newSize)
                continue
            }

            // The iterator ended before size was reached, so only the i stored elements are kept.
            if (!it.hasNext())
                return result.copyOf(i)
        }

        // Reached only when the array is exactly full, so no copy is needed.
        return result
    }

    @JvmStatic
    fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // On empty input the first slot is nulled and the caller's own array is returned.
            if (array.size > 0)
                array[0] = null
            return array
        }

        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0)
                array[0] = null
            return array
        }

        // Reflection keeps the caller's component type, so a String array in gives a String array
        // out.
        var result: Array<Any?> = if (size <= array.size)
            array
        else
            JavaArray.newInstance(array.javaClass.componentType, size) as Array<Any?>

        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext())
                    return result
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!it.hasNext()) {
                // Breaking here means i < result.size, so the null marker below stays in bounds.
                // An exactly filled array has already returned above without a marker.
                break
            }
        }

        // the caller's array was large enough: mark the end with null
        if (result === array) {
            array[i] = null
            return array
        }

        // A grown or reflectively created array is trimmed to the count.
        return result.copyOf(i)
    }
}
