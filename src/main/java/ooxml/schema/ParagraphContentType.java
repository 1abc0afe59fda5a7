/*
 * Declares an ElementFactory that is bound by type name in TypeSystemHolder's shared type system,
 * used to create and parse instances of this type.
 */
package ooxml.schema;

import org.apache.xmlbeans.impl.schema.ElementFactory;

import org.apache.xmlbeans.XmlObject;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

public interface ParagraphContentType extends XmlObject {
    ElementFactory paragraphType = new ElementFactory(TypeSystemHolder.typeSystem, "cttextparagraphcaf2type");
}
