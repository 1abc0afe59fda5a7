/*
 * Read interface for a single typed value. It offers the value as text, as several numeric types,
 * as a boolean, QName, bytes or list, and as a reference binding. It also reports the value's
 * schema type and kind, on top of the PropertyProvider methods it inherits.
 */
package xmlvalues;

import app.xsd.ValueBinding;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import javax.xml.namespace.QName;

public interface XmlValue extends PropertyProvider {

    BigInteger getBigInteger();
    ValueKind getValueKind();
    short getShort();
    int getInt(); 
    String getText();
    QName getQName();
    ValueBinding getRef();
    long getLong();
    byte getByte();
    BigDecimal getDecimal();
    byte[] getBytes();
    SchemaType getSchemaType();
    boolean getBoolean();
    double getDouble();
    float getFloat();
    List getList();
}
