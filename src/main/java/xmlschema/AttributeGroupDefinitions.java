package xmlschema;

import factories.DatabaseFactory;

import schemas.SchemaNamespace;

import xmlvalues.PropertyProvider;

public interface AttributeGroupDefinitions extends PropertyProvider {
    /**
     * A field in an interface is implicitly public, static and final, so this is one shared
     * instance.
     */
    DatabaseFactory attributeGroupType = new DatabaseFactory(SchemaNamespace.typeSystem, "attributegroup4520doctype");
}
