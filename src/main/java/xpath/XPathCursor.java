/*
 * Runs an XPath selection over a document once and hands every result to a caller-supplied
 * builder, turning atomic values into small typed text documents. The constructor records the
 * document factory's version and keeps the builder returned by tempCopy; moveNext checks that
 * version, evaluates the selector, adds each result, then releases the document and drops the
 * selector. The pending flag lets moveNext produce results only on its first call.
 */
package xpath;

import viewmodel.ScheduleMoreViewModel;

import xmlvalues.BiStringHolder;
import xmlvalues.BiStringSource;
import types.BooleanValueType;
import types.DateTimeValueType;
import types.DoubleValueType;
import types.FloatValueType;
import types.HomeViewModel;
import types.IntValueType;
import types.LongValueType;
import types.RegisterViewModel;

import app.xsd.ValueBinding;

import xml.dom.ops.XmlBuilder;
import xml.dom.ops.XmlDocumentFactory;
import xml.dom.ops.XmlNode;

import selection.SelectionCursor;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Locale;

import net.sf.saxon.value.DateTimeValue;
import net.sf.saxon.value.GDateValue;

import org.w3c.dom.Node;

/** One-shot cursor: the first call adds every selected item to the given builder. */
public final class XPathCursor extends ScheduleMoreViewModel implements SelectionCursor {
    public XPathSelector selector;
    /**
     * Factory version taken at construction; moveNext throws if the factory reports a different
     * version by then.
     */
    public final long documentVersion;
    /**
     * Each cursor has its own formatter, since SimpleDateFormat keeps mutable state between format
     * calls; Locale.ROOT stops the output from varying with the default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    /**
     * True until the first moveNext call; afterwards every call returns false at once, without
     * touching the selector, which is null by then.
     */
    public boolean pending = true;
    public XmlBuilder document;

    public XPathCursor(XPathSelector selector, XmlBuilder document) {
        super(1);
        this.selector = selector;
        XmlDocumentFactory docFactory = document.factory;
        documentVersion = docFactory.version;
        this.document = document.tempCopy(this);
    }

    /**
     * Maps a result's Java class to the value binding applied to its text document, testing each
     * class in turn; any other class, Date included, falls through to BiStringSource.type.
     */
    public static ValueBinding typeFor(Object value) {
        if (value instanceof Integer) {
            return IntValueType.type;
        } else if (value instanceof Double) {
            return DoubleValueType.type;
        } else if (value instanceof Long) {
            return LongValueType.type;
        } else if (value instanceof Float) {
            return FloatValueType.type;
        } else if (value instanceof BigDecimal) {
            return HomeViewModel.type;
        } else if (value instanceof Boolean) {
            return BooleanValueType.type;
        } else if (value instanceof String) {
            return BiStringHolder.type;
        } else if (value instanceof GDateValue) {
            return RegisterViewModel.type;
        } else {
            return value instanceof DateTimeValue ? DateTimeValueType.type : BiStringSource.type;
        }
    }

    @Override
    public final boolean moveNext(XmlBuilder cursor) {
        if (!pending) {
            return false;
        } else {
            pending = false;

            XmlBuilder dest;
            XmlDocumentFactory poolStore;
            if (document != null) {
                poolStore = document.factory;
                long changeCount = poolStore.version;
                // If the version recorded at construction was 3 and the factory now reports 4, the
                // selection is refused rather than run over a changed document.
                if (documentVersion != changeCount) {
                    throw new ConcurrentModificationException("Document changed during select");
                }
            }

            ArrayList result = selector.select(document.getNode());

            for(int j = 0; j < result.size(); ++j) {
                // Atomic values become text: a Date uses the yyyy-MM-dd pattern, Saxon date values
                // their string value, and BigDecimal uses toPlainString, so new BigDecimal("1E+3")
                // yields 1000 rather than 1E+3.
                if (!(result.get(j) instanceof Node)) {
                    Object obj = result.get(j);
                    String str;
                    if (obj instanceof Date) {
                        str = dateFormat.format((Date) obj);
                    } else if (obj instanceof GDateValue) {
                        str = ((GDateValue) obj).getStringValue();
                    } else if (obj instanceof DateTimeValue) {
                        str = ((DateTimeValue) obj).getStringValue();
                    } else if (obj instanceof BigDecimal) {
                        str = ((BigDecimal) obj).toPlainString();
                    } else {
                        str = obj.toString();
                    }

                    // Each atomic value gets its own new document from the target builder's
                    // factory, and any failure while building or typing it is rethrown unchecked.
                    poolStore = cursor.factory;
                    try {
                        dest = poolStore.newDocument().tempCursor();
                        dest.insertText(str);
                        // typeFor receives the original object, not the string, so the binding
                        // follows the value's class even when its text came from a formatter.
                        ValueBinding vtype = typeFor(result.get(j));
                        XmlDocumentFactory.applyType(dest, vtype, null);
                        dest.moveToRoot();
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                } else {
                    // Node results are added through a temporary cursor on the node itself instead
                    // of being turned into text.
                    dest = ((XmlNode) result.get(j)).tempCursor();
                }

                cursor.add(dest);
                // dest is released straight after add on both paths, so add has to take what it
                // needs from dest before returning.
                dest.release();
            }

            // Because release and the nulling of selector come after the loop, an exception thrown
            // mid-loop leaves both set until release is called separately.
            release();
            selector = null;
            return true;
        }
    }

    @Override
    public final void release() {
        // A second call finds document null and does nothing.
        if (document != null) {
            document.release();
            document = null;
        }

    }
}
