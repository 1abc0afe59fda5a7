/*
 * Holds a version as a list of integers, exposing the first three as major, minor and patch (-1
 * when missing) and the rest as extraComponents. Equality and hashCode use those four parts and
 * require the same runtime class.
 */
package app.metadata

abstract class BinaryVersion(vararg numbers: Int) {

    @JvmField
    val numbers: IntArray = numbers

    @JvmField
    val major: Int = this.numbers.getOrElse(0) { -1 }

    @JvmField
    val minor: Int = this.numbers.getOrElse(1) { -1 }

    @JvmField
    val patch: Int = this.numbers.getOrElse(2) { -1 }

    @JvmField
    val extraComponents: List<Int> =
        if (this.numbers.size > 3) {
            if (this.numbers.size > 1024) {
                throw IllegalArgumentException(
                    "BinaryVersion with length more than 1024 are not supported. " +
                        "Provided length ${this.numbers.size}.",
                )
            }
            // Four to 1024 numbers keep everything after patch; more than 1024 makes the
            // constructor throw.
            this.numbers.drop(3)
        } else {
            emptyList()
        }

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        // Compares part by part from major down, ignoring extra components; an equal patch counts,
        // so 1.4.2 passes (1, 4, 2) but fails (1, 4, 3).
        return when {
            this.major > major -> true
            this.major < major -> false
            this.minor > minor -> true
            this.minor < minor -> false
            this.patch < patch -> false
            else -> true
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false
        val version = other as BinaryVersion
        return major == version.major &&
            minor == version.minor &&
            patch == version.patch &&
            extraComponents == version.extraComponents
    }

    final override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraComponents.hashCode()
        return result
    }

    /**
     * Stops at the first -1, so BinaryVersion(1, 4) prints "1.4" and no numbers prints "unknown".
     */
    final override fun toString(): String = numbers.takeWhile { it != -1 }
        .joinToString(separator = ".", prefix = "", postfix = "").ifEmpty { "unknown" }
}
