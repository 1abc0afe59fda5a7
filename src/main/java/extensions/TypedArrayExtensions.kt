package extensions

import android.content.res.ColorStateList
import android.content.res.TypedArray

// Attributes read by index that may be absent: each gives null when the attribute has no value.

fun TypedArray.getColorOrNull(index: Int): Int? =
    if (hasValue(index)) getColor(index, 0) else null

fun TypedArray.getColorStateListOrNull(index: Int): ColorStateList? =
    if (hasValue(index)) getColorStateList(index) else null

fun TypedArray.getDimensionOrNull(index: Int): Float? =
    if (hasValue(index)) getDimension(index, 0f) else null

fun TypedArray.getDimensionPixelSizeOrNull(index: Int): Int? =
    if (hasValue(index)) getDimensionPixelSize(index, 0) else null
