// Stand-in for the server's collection utilities.
package weblogic.utils.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of several iterators, one after the other.
 */
public class CombinedIterator<T> implements Iterator<T> {
    private final Iterator<? extends Iterator<? extends T>> iterators;
    private Iterator<? extends T> current;

    public CombinedIterator(Collection<? extends Iterator<? extends T>> iterators) {
        this.iterators = iterators.iterator();
    }

    public boolean hasNext() {
        while ((current == null || !current.hasNext()) && iterators.hasNext()) {
            current = iterators.next();
        }
        return current != null && current.hasNext();
    }

    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return current.next();
    }
}
