/*
 * Imports the stored DOM node into the XmlNode it is applied to through DomHelpers.importNode,
 * copying deeply or shallowly as deep says.
 */
package xml.dom.ops;

import java.util.function.Function;

import org.w3c.dom.Node;

public final class NodeImporter implements Function
{
    public final Node node;
    public final boolean deep;

    public NodeImporter(Node node, boolean deep)
    {
        this.node = node;
        this.deep = deep;
    }

    @Override
    public final Object apply(Object o) {
        return DomHelpers.importNode((XmlNode) o, this.node, this.deep);
    }
}
