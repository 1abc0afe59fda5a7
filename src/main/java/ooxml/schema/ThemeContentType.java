package ooxml.schema;

import factory.DatabaseFactory;

import xmlvalues.PropertyProvider;

import logging.ClassLogger;

public interface ThemeContentType extends PropertyProvider {
    /**
     * Interface field: implicitly public static final, created once on initialization.
     */
    DatabaseFactory themeType = new DatabaseFactory(ClassLogger.logger, "themefd26doctype");
}
