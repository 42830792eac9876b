/*
 * Presents a one-pass Iterator as a read-only Collection by caching every element it pulls in
 * seenList. Iterators from iterator() read the cache first and only then draw from the wrapped
 * iterator, appending what they take, so repeated iterations see the same elements in the same
 * order. Methods that need the whole contents, such as size and contains, drain the iterator
 * first, and every mutator throws UnsupportedOperationException. If the wrapped iterator is also
 * advanced elsewhere, the elements it yields there never reach the cache.
 */
package weblogic.security.providers.xacml.authorization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * This class wraps an iterator and incrementally reads values from the iterator and returns them.
 * You can use it as a collection.  It cannot be used as a modifiable collection.
 * @param <E> the entry type.
 */
public class CollectionFromIterator<E> implements Collection<E> {
    private final Iterator<E> it;
    /**
     * Every element taken from the wrapped iterator so far, in order; it only grows.
     */
    private final List<E> seenList;

    public CollectionFromIterator(Iterator<E> it) {
        this.it = it;
        seenList = new ArrayList<E>();
    }

    private void loadAll() {
        while (it.hasNext())
            seenList.add(it.next());
    }

    public int size() {
        loadAll();
        return seenList.size();
    }

    public boolean isEmpty() {
        // Answers without draining: the collection is empty only if nothing was cached and the
        // iterator has nothing more.
        return seenList.isEmpty() && !it.hasNext();
    }

    public boolean contains(Object o) {
        loadAll();
        return seenList.contains(o);
    }

    public Iterator<E> iterator() {
        return new Iterator<E>() {

            private int nextIndex = 0;

            public boolean hasNext() {
                return (nextIndex < seenList.size()) || it.hasNext();
            }

            public E next() {
                // An index past the cache end pulls one fresh element, appends it and advances;
                // for example, with 2 cached and nextIndex 2, the third element is read and
                // nextIndex becomes 3.
                if (nextIndex < seenList.size())
                    return seenList.get(nextIndex++);
                else if (it.hasNext()) {
                    E o = it.next();
                    seenList.add(o);
                    ++nextIndex;
                    return o;
                }
                else
                    throw new NoSuchElementException();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    public Object[] toArray() {
        loadAll();
        return seenList.toArray();
    }

    public <T> T[] toArray(T[] os) {
        loadAll();
        return seenList.toArray(os);
    }

    public boolean add(E o) {
        throw new UnsupportedOperationException();
    }

    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    public boolean containsAll(Collection collection) {
        loadAll();
        return seenList.containsAll(collection);
    }

    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

}
