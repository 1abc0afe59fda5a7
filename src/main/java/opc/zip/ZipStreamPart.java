/*
 * Read-only part whose bytes come from the package's ZipReader through zipEntry. The constructor
 * does not set zipEntry, so it must be assigned before getInputStream or getSize is called.
 * getOutputStream returns null, and content equality is left to ContentComparer.
 */
package opc.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.zip.J_2;
import org.apache.commons.compress.archivers.zip.Q_2;

import packaging.ZipEntrySource;

import comparison.ContentComparer;

/**
 * Read-only {@link OpcPart} backed by an entry of a Zip package.
 */
public final class ZipStreamPart extends OpcPart {

    public J_2 zipEntry;

    public ZipStreamPart(OpcPackage zipPackage, PartName partName,
                  ZipEntrySource source, boolean loadRelationships) {
        super(zipPackage, partName, source, loadRelationships);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // The cast requires opcPackage to be a ZipPackage. Each call opens a new stream on the
        // entry, and the caller must close it.
        return ((ZipPackage) opcPackage).zipReader.open(zipEntry);
    }

    @Override
    public OutputStream getOutputStream() {
        // Read-only
        return null;
    }

    @Override
    public long getSize() {
        // The size comes from the entry's q field.
        return zipEntry.q;
    }

    @Override
    public boolean isContentEqual(Q_2 otherPart) {
        return new ContentComparer().compare(this, otherPart);
    }


}
