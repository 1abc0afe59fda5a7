/*
 * Read-only List view over a delegate list. Queries such as size, get, contains and indexOf
 * forward to the delegate. Every mutator throws UnsupportedOperationException. Iterators,
 * sub-lists and toString are built on top of this wrapper rather than handed out from the
 * delegate.
 */
package xmlvalues;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class UnmodifiableList implements List, Serializable {
    /**
     * The constructor stores this reference without copying, so later changes made directly to the
     * delegate show through this view.
     */
    public final List delegate;

    public UnmodifiableList(List delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object object) {
        return delegate.contains(object);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return delegate.containsAll(collection);
    }

    /**
     * Only another UnmodifiableList can compare equal; a plain List with the same elements returns
     * false. Elements are compared pairwise with Objects.equals after the sizes match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UnmodifiableList)) {
            return false;
        }
        List other = ((UnmodifiableList) object).delegate;
        List current = delegate;
        int size = current.size();
        if (size != other.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!Objects.equals(current.get(i), other.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object get(int index) {
        return delegate.get(index);
    }

    /**
     * Folds element hashes left to right with multiplier 19, starting from 0: elements hashing to
     * 1 and 2 give 19*(19*0+1)+2 = 21.
     */
    @Override
    public int hashCode() {
        int result = 0;
        Iterator iterator = delegate.iterator();
        while (iterator.hasNext()) {
            result = 19 * result + iterator.next().hashCode();
        }
        return result;
    }

    @Override
    public int indexOf(Object object) {
        return delegate.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    /**
     * Passes this wrapper rather than the delegate, so iteration goes through the read-only list.
     */
    @Override
    public Iterator iterator() {
        return new iterators.UnmodifiableIterator(this);
    }

    @Override
    public int lastIndexOf(Object object) {
        return delegate.lastIndexOf(object);
    }

    @Override
    public ListIterator listIterator() {
        return new iterators.UnmodifiableListIterator(this, 0);
    }

    /**
     * The start index is handed to the iterator unchecked here; range handling is left to that
     * iterator.
     */
    @Override
    public ListIterator listIterator(int index) {
        return new iterators.UnmodifiableListIterator(this, index);
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object set(int index, Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        // The sub-list is itself wrapped, so a view taken from this list stays read-only while
        // still reflecting the delegate's range.
        return new UnmodifiableList(delegate.subList(fromIndex, toIndex));
    }

    @Override
    public Object[] toArray() {
        // A zero-length array makes the delegate allocate one of the right size.
        return delegate.toArray(new Object[0]);
    }

    @Override
    public Object[] toArray(Object[] template) {
        return delegate.toArray(template);
    }

    /**
     * Joins the elements with single spaces, using getText for XmlValue elements and toString
     * otherwise: an empty list gives "", one element gives its text alone, and the elements "a"
     * and "b" give "a b".
     */
    @Override
    public String toString() {
        List list = delegate;
        int size = list.size();
        if (size == 0) {
            return "";
        }
        Object first = list.get(0);
        String first2 = (first instanceof XmlValue) ? ((XmlValue) first).getText() : first.toString();
        if (size == 1) {
            return first2;
        }
        StringBuilder builder = new StringBuilder(first2);
        for (int i = 1; i < size; i++) {
            builder.append(' ');
            Object next = list.get(i);
            builder.append(next instanceof XmlValue ? ((XmlValue) next).getText() : next.toString());
        }
        return builder.toString();
    }
}
