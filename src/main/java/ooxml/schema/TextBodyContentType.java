package ooxml.schema;

import factory.DatabaseFactory;

import xmlvalues.PropertyProvider;

import logging.ClassLogger;

public interface TextBodyContentType extends PropertyProvider {

    /**
     * Interface field: implicitly public static final, created once on initialization.
     */
    DatabaseFactory textBodyType = new DatabaseFactory(ClassLogger.logger, "cttextbodya3catype");

}
