package app.country

/** Flags of regions: the two regional indicator symbols of an ISO 3166 code. */
object CountryLookup {
    /** "DE" gives the German flag; null for anything but two letters A to Z. */
    fun get(region: String): String? {
        if (region.length != 2 || region.any { it !in 'A'..'Z' }) return null
        return region.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }
}
