package app.items

/**
 * An entry of a SearchableDropdown, such as a language: label is the text shown in the list.
 */
interface ContactItem {
    val displayName: String
    val label: String
}
