/*
 * Compiles and evaluates an XPath expression with Saxon against a DOM node and returns the results
 * as DOM nodes or plain Java objects. The constructor splits the caller's namespace map into a
 * default element namespace and prefix bindings; openCursor wraps this selector in an XPathCursor,
 * which calls select once. Each select builds a fresh Saxon Configuration, static context and
 * compiled expression, so nothing compiled is shared between calls.
 */
package xpath;

import selection.SelectionCursor;
import selection.SelectionPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import net.sf.saxon.Configuration;
import net.sf.saxon.dom.DOMNodeWrapper;
import net.sf.saxon.om.Item;
import net.sf.saxon.om.NamespaceUri;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.SequenceTool;
import net.sf.saxon.sxpath.IndependentContext;
import net.sf.saxon.sxpath.XPathDynamicContext;
import net.sf.saxon.sxpath.XPathEvaluator;
import net.sf.saxon.sxpath.XPathExpression;
import net.sf.saxon.sxpath.XPathVariable;
import net.sf.saxon.tree.wrapper.VirtualNode;
import net.sf.saxon.value.DateTimeValue;
import net.sf.saxon.value.GDateValue;

import org.w3c.dom.Node;

import xml.dom.ops.XmlBuilder;
import xml.dom.ops.XmlNode;

/** XPath expression evaluated with Saxon over a DOM node. */
public final class XPathSelector implements SelectionPath {
    public final String xpath;
    public final String contextName;
    public final String defaultNamespace;
    /**
     * Prefix-to-URI bindings copied from the caller's map by putAll, so later changes to that map
     * do not reach this selector.
     */
    public final HashMap namespaces = new HashMap();

    public XPathSelector(String xpath, String variableName, Map namespaces) {
        this.xpath = xpath;
        this.contextName = variableName;
        // The entry under $xmlbeans!default_uri becomes the default element namespace and is then
        // removed from the prefix map so it is never declared as a prefix; the map itself must not
        // be null.
        this.defaultNamespace = (String) namespaces.get("$xmlbeans!default_uri");
        this.namespaces.putAll(namespaces);
        this.namespaces.remove("$xmlbeans!default_uri");
    }

    /** Follows the chain of wrappers down to the underlying DOM node. */
    public static Node unwrap(VirtualNode node) {
        Object current;
        // Loops until the value is no longer a VirtualNode; the final object must be a DOM Node,
        // or the cast throws ClassCastException.
        for (current = node; current instanceof VirtualNode; current = ((VirtualNode) current).getUnderlyingNode()) {}
        return (Node) current;
    }

    @Override
    public final SelectionCursor openCursor(XmlBuilder document) {
        // Each call creates a new cursor, which records the document's version at that moment.
        return new XPathCursor(this, document);
    }

    public final ArrayList select(XmlNode xmlNode) {
        try {
            Node node = (Node) xmlNode;
            Configuration configuration = new Configuration();
            IndependentContext staticContext = new IndependentContext(configuration);
            if (defaultNamespace != null) {
                staticContext.setDefaultElementNamespace(NamespaceUri.of(defaultNamespace));
            }

            Object entry;
            // The update clause runs after each body, so every entry is declared just after it is
            // fetched; an empty map declares nothing.
            for (Iterator iter = namespaces.entrySet().iterator();
                    iter.hasNext(); staticContext.declareNamespace((String) ((Map.Entry) entry).getKey(), NamespaceUri.of((String) ((Map.Entry) entry).getValue()))) {
                entry = iter.next();
            }

            NodeInfo sourceNode = configuration.unravel(new DOMSource(node));
            XPathEvaluator evaluator = new XPathEvaluator(configuration);
            evaluator.setStaticContext(staticContext);
            // The variable has no namespace and the name given to the constructor, and it is
            // declared before createExpression so the compiled expression can refer to it; it and
            // the context item are bound to the same source node.
            XPathVariable var = staticContext.declareVariable(NamespaceUri.of(""), contextName);
            XPathExpression expression = evaluator.createExpression(xpath);
            XPathDynamicContext dynamicContext = expression.createDynamicContext((Item) null);
            dynamicContext.setContextItem(sourceNode);
            dynamicContext.setVariable(var, sourceNode);
            List items = expression.evaluate(dynamicContext);
            ArrayList result = new ArrayList(items.size());
            for (Iterator iter = items.iterator(); iter.hasNext(); ) {
                Item item = (Item) iter.next();
                // DOM-backed nodes are unwrapped to their DOM Node, other nodes collapse to their
                // string value, Saxon date and date-time values stay as they are so XPathCursor
                // can print their string value, and everything else goes through
                // SequenceTool.convertToJava.
                if (item instanceof DOMNodeWrapper)
                    result.add(unwrap((VirtualNode) item));
                else if (item instanceof NodeInfo) {
                    result.add(((NodeInfo) item).getStringValue());
                } else if (item instanceof GDateValue) {
                    result.add(item);
                } else if (item instanceof DateTimeValue) {
                    result.add(item);
                } else {
                    result.add(SequenceTool.convertToJava(item));
                }
            }

            return result;
        } catch (TransformerException ex) {
            throw new RuntimeException(ex);
        }
    }
}
