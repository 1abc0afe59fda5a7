package xmlschema;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.xmlbeans.metadata.system.sXMLSCHEMA.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface AttributeGroupDefinitions extends XmlObject {
    /**
     * A field in an interface is implicitly public, static and final, so this is one shared
     * instance.
     */
    DocumentFactory attributeGroupType = new DocumentFactory(TypeSystemHolder.typeSystem, "attributegroup4520doctype");
}
