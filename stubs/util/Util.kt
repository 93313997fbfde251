// Working replacements for Media3's Util binary searches and Assertions.checkArgument.
package util

import java.util.Arrays

object ArraySearch {
    /** Last index with a[i] <= value (the first of a run equal to value); -1 if none (0 if stayInBounds). */
    @JvmStatic
    fun floorIndex(array: LongArray, value: Long, stayInBounds: Boolean): Int {
        var i = Arrays.binarySearch(array, value)
        if (i < 0) i = -(i + 2) else while (i > 0 && array[i - 1] == value) i--
        return if (stayInBounds) maxOf(0, i) else i
    }

    /** First index with a[i] > value; size if none (size - 1 if stayInBounds). */
    @JvmStatic
    fun ceilIndex(array: LongArray, value: Long, stayInBounds: Boolean): Int {
        var i = Arrays.binarySearch(array, value)
        if (i < 0) i = i.inv() else while (i < array.size && array[i] == value) i++
        return if (stayInBounds) minOf(array.size - 1, i) else i
    }
}

object Checks {
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }
}
