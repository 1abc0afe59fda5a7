package xmlschema;

import factories.DatabaseFactory;

import schemas.SchemaNamespace;

import xmlvalues.PropertyProvider;

public interface GroupDefinitions extends PropertyProvider {
    /**
     * Implicitly public static final, so every implementor sees this same instance.
     */
    DatabaseFactory groupType = new DatabaseFactory(SchemaNamespace.typeSystem, "group6eb6doctype");
}
