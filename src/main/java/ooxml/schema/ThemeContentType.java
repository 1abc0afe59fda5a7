/*
 * Declares a DocumentFactory that is bound by type name in TypeSystemHolder's shared type system,
 * used to create and parse whole theme documents.
 */
package ooxml.schema;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.xmlbeans.XmlObject;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

public interface ThemeContentType extends XmlObject {
    DocumentFactory themeType = new DocumentFactory(TypeSystemHolder.typeSystem, "themefd26doctype");
}
