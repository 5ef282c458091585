package com.ellelia.reporting.iterated;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing. {@link IteratedTest} and {@link IteratedTestGroup} return it from
 * getChildren when they have no children.
 */
class EmptyIterator implements Iterator
{

    public boolean hasNext()
    {
        return false;
    }

    public Object next()
    {
        throw new NoSuchElementException();
    }
}
