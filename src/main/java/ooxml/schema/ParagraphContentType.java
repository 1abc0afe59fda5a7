package ooxml.schema;

import factory.DatabaseFactory;

import xmlvalues.PropertyProvider;

import logging.ClassLogger;

public interface ParagraphContentType extends PropertyProvider {
    /**
     * Interface field: implicitly public static final, created once on initialization.
     */
    DatabaseFactory paragraphType = new DatabaseFactory(ClassLogger.logger, "cttextparagraphcaf2type");
}
