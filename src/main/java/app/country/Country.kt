package app.country

/**
 * A country of CountryDetector's table: English and native name, ISO 3166 code ("DE") and dialling
 * code ("+49").
 */
data class Country(
    val name: String,
    val nativeName: String,
    val isoCode: String,
    val dialCode: String
)
