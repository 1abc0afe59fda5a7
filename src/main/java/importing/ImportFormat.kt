package importing

/** The file formats the recipient import reads. */
enum class ImportFormat { CSV, XLSX }
