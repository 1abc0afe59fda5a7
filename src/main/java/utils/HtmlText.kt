package utils

private val htmlTag = Regex("<\\s*/?\\s*[a-zA-Z][^>]*>")

/** Whether [text] holds an HTML tag (the job filter's "formatted text" flag). */
fun isHtml(text: String?): Boolean = text != null && htmlTag.containsMatchIn(text)
