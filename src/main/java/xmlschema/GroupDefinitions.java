package xmlschema;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.xmlbeans.metadata.system.sXMLSCHEMA.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface GroupDefinitions extends XmlObject {
    /**
     * Implicitly public static final, so every implementor sees this same instance.
     */
    DocumentFactory groupType = new DocumentFactory(TypeSystemHolder.typeSystem, "group6eb6doctype");
}
