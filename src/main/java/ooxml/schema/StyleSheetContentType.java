package ooxml.schema;

import factory.DatabaseFactory;

import xmlvalues.PropertyProvider;

import logging.ClassLogger;

public interface StyleSheetContentType extends PropertyProvider {

    /**
     * Interface field: implicitly public static final, created once on initialization.
     */
    DatabaseFactory styleSheetType = new DatabaseFactory(ClassLogger.logger, "ctofficestylesheetce25type");

}
