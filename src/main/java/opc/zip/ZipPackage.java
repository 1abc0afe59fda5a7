/*
 * Package class whose content is reached through a ZipReader. The no-argument constructor creates
 * a package with no archive behind it and only sets up a content-type resolver. The stream
 * constructors pass the initializer to the parent, wrap the stream in a ZipDataSource through
 * DateFormatUtils.open, and build the ZipReader from that source. ZipStreamPart reads its entries
 * through that reader, and ZipPart writes its warnings to this class's logger.
 */
package opc.zip;

import java.io.IOException;
import java.io.InputStream;

import log.ExtendedLogger;
import log.Logger;

import logmanager.Level;
import logmanager.LoggerFactory;

import exceptions.PackageParseException;

import packaging.ContentTypeResolver;

import archive.ZipDataSource;
import archive.ZipReader;

import util.DateFormatUtils;

/**
 * <p>Zip based implementation class of {@link OpcPackage}.</p>
 */
public final class ZipPackage extends OpcPackage {

    public static final Logger LOG = LoggerFactory.getLogger(ZipPackage.class);


    public final ZipReader zipReader;

    public ZipPackage() {
        super(DEFAULT_ACCESS);

        // zipReader is final, so every constructor must assign it. Null here means that no archive
        // backs the package.
        this.zipReader = null;

        try {
            // A parse failure is logged as a warning and is not thrown, so construction still
            // succeeds. In that case contentTypes keeps whatever value it had before.
            this.contentTypes = new ContentTypeResolver(null, this);
        } catch (PackageParseException e) {
            ((ExtendedLogger) LOG).atLevel(Level.WARN).withThrowable(e).log("Could not parse ZipPackage");
        }
    }

    public ZipPackage(InputStream docxPackage, BindingInitializer pkgInitializer) throws IOException {
        super(pkgInitializer);
        // try-with-resources closes the ZipDataSource when the block exits. If opening or reading
        // fails, the IOException reaches the caller.
        try (ZipDataSource source = DateFormatUtils.open(docxPackage)) {
            this.zipReader = new ZipReader(source);
        }
    }

    public ZipPackage(InputStream in, BindingInitializer binder,
               int perms) throws IOException {
        super(binder);


        try (ZipDataSource source = DateFormatUtils.open(in)) {
            this.zipReader = new ZipReader(source);

        }
    }


}
