/*
 * Adds one shared constant to the property-provider contract: a DatabaseFactory built from the
 * class logger and a fixed name.
 */
package app.config;

import storage.DatabaseFactory;

import xmlvalues.PropertyProvider;

import logging.ClassLogger;

public interface DocTypeProperties extends PropertyProvider {
    DatabaseFactory doctypeKey = new DatabaseFactory(ClassLogger.logger, "properties288cdoctype");
}
