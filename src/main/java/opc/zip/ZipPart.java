/*
 * Wraps one zip entry and works out its part name and content type once, when the object is built.
 * Directory entries, entries whose names start with "[trash]", and the content types entry
 * (matched without regard to case) get a null part name and a null content type. Other names gain
 * a leading slash and are resolved. A name that fails to resolve is logged as a warning and also
 * ends up with null fields, so any caller must check partName. compareTo puts relationship parts
 * ahead of all others and then orders by part name.
 */
package opc.zip;

import org.apache.commons.compress.archivers.zip.J_2;

import packaging.ContentTypeResolver;

import log.ExtendedLogger;

import logmanager.Level;

/**
 * A {@link ZipPart} represents a part in a ZIP package.
 */
public final class ZipPart implements Comparable {

    public final ZipPackage zipPackage;

    public final J_2 zipEntry;

    public final PartName partName;
    public final String contentType;

    public ZipPart(ZipPackage zipPackage, J_2 zipEntry,
                   ContentTypeResolver contentTypes) {
        this.zipPackage = zipPackage;
        this.zipEntry = zipEntry;

        String zipItemName = zipEntry.getName();

        // trash entries and directories are not parts
        String entryName = zipEntry.getName();
        boolean isTrash = entryName.startsWith("[trash]") || entryName.endsWith("/");

        PartName partName = null;
        if (!isTrash) {
            try {
                // ignore the content types part
                if (!"[Content_Types].xml".equalsIgnoreCase(zipItemName)) {
                    if (zipItemName == null) {
                        throw new IllegalArgumentException("zipItemName cannot be null");
                    }
                    // Example: "word/document.xml" becomes "/word/document.xml", and "/a.xml" is
                    // used unchanged.
                    partName = PartNameResolver.resolve(zipItemName.startsWith("/") ? zipItemName : "/".concat(zipItemName));
                }
            }
            catch (Exception e) { // Invalid part name
                ((ExtendedLogger) ZipPackage.LOG).atLevel(Level.WARN).withThrowable(e).log(zipItemName, "Entry {} is not valid, so this part won't be added to the package.");
            }
        }

        this.partName = partName;
        // The content type is looked up only for a resolved part name, so the resolver never
        // receives null.
        this.contentType = partName != null ? contentTypes.contentTypeOf(partName) : null;
    }

    @Override
    public int compareTo(Object o) {
        // Comparing with anything that is not a ZipPart throws ClassCastException.
        ZipPart other = (ZipPart) o;
        // relationship parts sort first
        int byRel = Integer.compare(
                "application/vnd.openxmlformats-package.relationships+xml".equals(this.contentType) ? -1 : 1,
                "application/vnd.openxmlformats-package.relationships+xml".equals(other.contentType) ? -1 : 1);
        if (byRel != 0) {
            return byRel;
        }

        return PartName.compare(this.partName, other.partName);
    }


}
