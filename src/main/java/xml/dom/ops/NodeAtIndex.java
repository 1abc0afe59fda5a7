/*
 * Returns the child at a zero-based index of the XmlNode it is applied to, or null. Kind 0 gives
 * null for text-like nodes and throws for entity, doctype and notation nodes. For other nodes it
 * reaches the index through one of two NodeAxis objects kept on the factory, preferring the one
 * with the smaller distance. Any other kind walks a cursor forward counting children. A negative
 * index gives null on both paths.
 */
package xml.dom.ops;

import java.util.function.Function;

import org.w3c.dom.Node;

public final class NodeAtIndex implements Function
{
    public final int index;
    public final int kind;

    public NodeAtIndex(int index, int kind)
    {
        this.kind = kind;
        this.index = index;
    }

    @Override public final Object apply(Object o) {
        XmlNode it = (XmlNode) o;
        switch (kind)
        {
            case 0:
            {
                int index = this.index;

                // A negative index skips everything and reaches the null return at the end of this
                // case.
                if (index >= 0)
                {
                    switch (it.kind())
                    {
                        case Node.TEXT_NODE:
                        case Node.CDATA_SECTION_NODE:
                        case Node.PROCESSING_INSTRUCTION_NODE:
                        case Node.COMMENT_NODE:
                            // Text, CDATA, processing-instruction and comment nodes break out of
                            // the switch and so return null.
                            break;

                        case Node.ENTITY_REFERENCE_NODE:
                            throw new RuntimeException("Not impl");

                        case Node.ENTITY_NODE:
                        case Node.DOCUMENT_TYPE_NODE:
                        case Node.NOTATION_NODE:
                            throw new RuntimeException("Not impl");

                        default:
                        {
                            // Index zero is answered from firstChild without touching either axis.
                            if (index == 0)
                                return DomHelpers.firstChild(it);

                            XmlDocumentFactory f = it.factory();

                            // Both axes report a distance for this index, and the smaller distance
                            // decides which axis walks.
                            int primaryDistance = f.primaryAxis.distance(it, index);
                            int secondaryDistance = f.secondaryAxis.distance(it, index);
                            NodeAxis secondary = f.secondaryAxis;

                            // An axis counts as far when its distance exceeds half its size plus
                            // 40. With size 100, distance 95 gives 45, then 5 after subtracting
                            // 40, so it is far. Distance 85 gives -5, so it is not far.
                            int secondaryExcess = secondaryDistance - secondary.size / 2;
                            int primaryFar = 0;
                            int secondaryFar;
                            if (secondaryExcess > 0)
                            {
                                secondaryExcess -= 40;
                                if (secondaryExcess > 0)
                                    secondaryFar = 1;
                                else
                                    secondaryFar = 0;
                            }
                            else
                                secondaryFar = 0;

                            NodeAxis primary = f.primaryAxis;
                            int primaryExcess = primaryDistance - primary.size / 2;
                            if (primaryExcess > 0)
                            {
                                primaryExcess -= 40;
                                if (primaryExcess > 0)
                                    primaryFar = 1;
                            }

                            // Walk from the nearer axis unless it is too far off, then restart the other one
                            XmlNode node;
                            // Ties go to the primary axis. If the chosen axis is far, the other
                            // axis gets cachedPosition set to -1 before it walks.
                            if (primaryDistance <= secondaryDistance)
                            {
                                if (primaryFar == 0)
                                    node = primary.nodeAt(it, index);
                                else
                                {
                                    secondary.cachedPosition = -1L;
                                    node = secondary.nodeAt(it, index);
                                }
                            }
                            else if (secondaryFar == 0)
                                node = secondary.nodeAt(it, index);
                            else
                            {
                                primary.cachedPosition = -1L;
                                node = primary.nodeAt(it, index);
                            }

                            // On a tie the two axes swap roles, so the next tied lookup is served
                            // by the axis that was secondary.
                            if (primaryDistance == secondaryDistance)
                            {
                                NodeAxis a = f.primaryAxis;
                                f.primaryAxis = f.secondaryAxis;
                                f.secondaryAxis = a;
                            }

                            return (Node) node;
                        }
                    }
                }

                return null;
            }

            default:
            {
                int index = this.index;
                XmlNode nd = null;

                if (index >= 0)
                {
                    // The cursor starts before the first child. Each toNext moves to the next
                    // child until it returns false.
                    XmlBuilder b = it.cursor();

                    while (b.toNext())
                    {
                        // The post-decrement makes the first child match index 0. For index 2, the
                        // checks see 2, 1 and then 0, so the third child is chosen.
                        if (index-- == 0)
                        {
                            nd = b.current();
                            break;
                        }
                    }

                    // The cursor is released whether or not a child was found. If there are fewer
                    // than index+1 children, nd stays null.
                    b.release();

                    return (Node) nd;
                }

                return nd;
            }
        }
    }
}
