/*
 * Sets a namespaced attribute on the XmlNode it is applied to. It resolves the qualified name into
 * a local part and prefix, reuses a matching attribute or creates one in the node's owner
 * document, then writes the prefix and the stored value.
 */
package xml.dom.ops;

import java.util.function.Consumer;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public final class ElementValueSetter implements Consumer
{
    public final String namespaceUri;
    public final String qualifiedName;
    public final String value;

    public ElementValueSetter(String namespaceUri, String qualifiedName, String value)
    {
        this.namespaceUri = namespaceUri;
        this.qualifiedName = qualifiedName;
        this.value = value;
    }

    @Override public final void accept(Object o)
    {
        XmlNode node = (XmlNode) o;
        var nss = qualifiedName;

        DomHelpers.checkName(nss, namespaceUri, true);

        QName qn = node.factory().qName(namespaceUri, nss);
        var ln = qn.getLocalPart();
        var px = DomHelpers.resolvePrefix(qn.getPrefix(), namespaceUri, ln, true);

        // Lookup uses the namespace and local name only, so an existing attribute keeps its node
        // and just gets a new prefix and value.
        Node local = DomHelpers.findAttribute(node, namespaceUri, ln);
        if (local == null)
        {
            // The new attribute is created in the owner document and attached before its prefix
            // and value are set.
            local = DomHelpers.createAttribute((XmlNode) DomHelpers.ownerDocument(node), namespaceUri, ln);
            DomHelpers.putAttribute(node, (XmlNode) local);
        }

        XmlNode target = (XmlNode) local;
        DomHelpers.setPrefix(target, px);
        DomHelpers.setValue(target, value);
    }
}
