/*
 * Acts as one Function whose behaviour is picked by the kind given at construction. apply switches
 * on that kind, casts its argument to the type the branch expects, and returns a copy, a property,
 * or a node found by walking a DOM-style tree. The tree branches test node kinds using the
 * standard DOM node type numbers. Where they borrow an XmlBuilder from a node, they release it
 * before returning. Kind 7 can also swap the two counters held by the node's factory, so those
 * calls change state shared with every node of that factory. Any kind not listed, including
 * negative ones, formats a Date.
 */
package app.xsd;

import dom.ChainedNode;
import dom.ContainerNode;
import xml.dom.ops.DomHelpers;
import dom.NodeCounter;
import xml.dom.ops.XmlBuilder;
import xml.dom.ops.XmlDocumentFactory;
import xml.dom.ops.XmlNode;

import events.Event;
import events.EventItem;

import model.Entry;
import model.Item;
import model.Snapshot;

import records.Details;

import time.TimeZones;

import viewmodel.RegisterViewModel;
import viewmodel.ScheduleViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Stream;

import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.Sequence;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import xmlvalues.BiStringSource;
import xmlvalues.XmlValue;

/**
 * A raw Function: the argument is cast without checks, so passing the wrong type for a kind fails
 * with ClassCastException.
 */
public final class NodeMapper implements Function
{
	/**
	 * Selects the branch of apply and is fixed for the life of the mapper.
	 */
	public final int kind;

    public NodeMapper(int kind)
    {
		this.kind = kind;
	}

    @Override
	public final Object apply(Object a)
	{
		switch (kind)
		{
		case 0:
			// Returns the pair's code autoboxed as an Integer; XsdParticleMapper's static block
			// uses it as a map value function.
			return ((NameCode) a).code;
		case 1:
		{
            Event sciEvent = (Event) a;
            Event copy = new Event(sciEvent);
            // After the copy is built, its extras field is set to the source's own reference, so
            // the copy and the source share that object.
            copy.extras = sciEvent.extras;
            return copy;
		}
		case 2:
			return ((Snapshot) a).copy();
		case 3:
            return ((EventItem) a).copy();
        case 4:
        {
            XmlNode node = (XmlNode) a;
            return null;
        }
        case 5:
        {
            XmlNode node = (XmlNode) a;
            boolean r = false;
            // Only element nodes (DOM type 1) are examined; any other kind answers false without
            // borrowing a builder.
            if (node.nodeKind() == 1)
            {
                XmlBuilder dat = node.builder();
				r = dat.state.hasAttributes();
				// The builder is handed back once its state has been read.
				dat.release();
			}
            return r;
        }
        case 6:
            return DomHelpers.nextSibling((XmlNode) a);
		case 7:
        {
            XmlNode node = (XmlNode) a;
            int r = 0;
            switch (node.nodeKind())
            {
            case 6: /* Entity node */
                throw new RuntimeException("Not impl");
            // Text, CDATA, processing instruction and comment nodes fall through with the initial
            // 0.
            case 3: /* Text node */
            case 4: /* CDATA section node */
            case 7: /* Processing instruction node */
            case 8: /* Comment node */
                break;
            case 5: /* Entity reference node */
                throw new RuntimeException("Not impl");
            case 10: /* DTD declaration node */
            case 12: /* Notation node */
                throw new RuntimeException("Not impl");
            default:
            	ContainerNode n = (ContainerNode) node;
                n.ensureChildren();
                r = n.childCount();
                // With fewer than two children, the direct count is returned and the factory's
                // counters are not consulted.
                if (r < 2)
					break;
                XmlDocumentFactory name = node.factory();

                // Both counters estimate the cost of counting this node; the cheaper one does the
                // count, and primary wins ties.
                int nch = name.primary.cost(node, 0);
                int nat = name.secondary.cost(node, 0);

                r = nch <= nat ? name.primary.count(node): name.secondary.count(node);
                // On a tie the factory's primary and secondary counters swap, so the next tied
                // call counts with the other one. For example, costs 3 and 3 count with primary
                // and then swap; this mutates the factory shared by all its nodes.
                if (nch == nat)
				{
					NodeCounter tmp = name.primary;
					name.primary = name.secondary;
					name.secondary = tmp;
				}
            }
            return r;
        }
        case 8:
            return DomHelpers.parentNode((XmlNode) a);
		case 9:
        {
            XmlNode node = (XmlNode) a;
            Node r = null;
            switch (node.nodeKind())
            {
            // Kinds not listed below, such as elements, take this branch.
            default:
            {
            	Object found = null;
            	ChainedNode orph = null;
            	XmlBuilder dat = node.builder();

                // With no value in the builder state, the builder moves to the end of the content,
                // and the chain found there is followed to its last link.
                if (!dat.state.hasValue())
                {
                    dat.toContentEnd();
                    orph = dat.chain();
                }
                else
                {
                    // With a value, the node at that position is the candidate. Stepping back one
                    // place and finding a chain there replaces the candidate with that chain's
                    // last link.
                    dat.moveTo(dat.state.value, 0);
					found = dat.currentNode();
                    dat.toPrevious();
                    orph = dat.chain();

                    if (orph != null)
						found = null;
				}
                if (found == null && orph != null)
                {
                    ChainedNode tmp = orph;

                    /* follow the chain to its last link */
                    while (tmp.next != null)
						tmp = tmp.next;

					found = tmp;
                }
                // The builder is released before the result is cast; found is null, the node at
                // the value position, or the final ChainedNode link.
                dat.release();
                r = (Node) found;
                break;
            }
            case 5: /* Entity reference node */
                throw new RuntimeException("Not impl");
            case 3: /* Text node */
            case 4: /* CDATA section node */
            case 7: /* Processing instruction node */
            case 8: /* Comment node */
                break;
            case 6: /* Entity node */
            case 10: /* DTD declaration node */
            case 12: /* Notation node */
                throw new RuntimeException("Not impl");
            }
            return r;
		}
        case 10:
            return DomHelpers.previousSibling((XmlNode) a);
		case 11:
        {
            XmlNode node = (XmlNode) a;
            int r = 0;

            XmlBuilder dat = node.builder();

            // Each successful toNextChild adds one, so a node with no children yields 0.
            while (dat.toNextChild())
				r++;

			dat.release();
            return r;
		}
        case 12:
        {
            Node cur = DomHelpers.firstChild((XmlNode) a);
            Element r = null;

            // Walks siblings from the first child and stops at the first element; the result is
            // null when there are no children or none of them is an element.
            while (cur != null)
            {
                XmlNode n2 = (XmlNode) cur;

                if (n2.nodeKind() == 1)
                {
                    r = (Element) cur;
                    break;
                }
                cur = DomHelpers.nextSibling(n2);
            }
            return r;
		}
        case 13:
			return DomHelpers.nextElementSibling((XmlNode) a);
		case 14:
		{
            XmlBuilder dat = ((XmlNode) a).factory().newBuilder();
			// A fresh builder from the node's factory starts a fragment, and the fragment node is
			// read before the builder is released.
			dat.beginFragment();

			XmlNode r = dat.currentNode();
			dat.release();
			return (DocumentFragment) r;
		}
        case 15:
            return DomHelpers.lastElementChild((XmlNode) a);
        case 16:
            return DomHelpers.previousElementSibling((XmlNode) a);
        case 17:
            return DomHelpers.firstChild((XmlNode) a);
        case 18:
            return new ScheduleViewModel((ScheduleViewModel) a);
		case 19:
		{
			RegisterViewModel source = (RegisterViewModel) a;
			RegisterViewModel r = new RegisterViewModel();
            // Only first and second are copied from the source; any other field keeps what the
            // no-argument constructor gives it.
            r.first = source.first;
            r.second = source.second;

            return r;
		}
        case 20:
            return new Entry((Entry) a);
        case 21:
            return new Item((Item) a);
        case 22:
        {
            /* Function to getText as string */
            BiStringSource b = (BiStringSource) a;
            // XmlValue sources give their text, and other sources fall back to toString.
            String r = b instanceof XmlValue ? ((XmlValue) b).getText() : b.toString();

            // A null text becomes the empty string, so this branch does not return null.
            if (r == null)
				r = "";

			return r;
		}
        case 23:
        {
            Details o = (Details) a;
            Details copy = new Details();

            // A shallow copy of the three fields onto a new Details.
            copy.first = o.first;
            copy.second = o.second;
            copy.third = o.third;

            return copy;
        }
        case 24:
            return ((DateProperty) a).getName();
        case 25:
            return ((DateProperty) a).getDate();
        case 26:
            return ((Sequence) a).getName();
        case 27:
            return ((Sequence) a).getSequenceNo();
        case 28:
            // Stream.of with an array argument streams its elements; for example, {"a","b"} gives
            // two elements, not one array.
            return Stream.of((String[]) a);
        default:
        {
            // Formats the Date in UTC with a literal Z suffix. A new SimpleDateFormat per call
            // avoids sharing that class, which is not thread-safe, between calls.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            format.setTimeZone(TimeZones.UTC);
            return format.format((Date) a);
        }
        }
	}
}
