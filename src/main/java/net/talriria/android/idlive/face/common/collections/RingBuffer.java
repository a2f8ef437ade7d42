package net.talriria.android.idlive.face.common.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Fixed-capacity FIFO buffer. Iteration runs from the oldest element to the newest. Callers make
 * room with {@link #removeFirst(int)} before adding to a full buffer. Not thread-safe: callers
 * synchronize on the buffer.
 *
 * @param <T> element type
 */
public class RingBuffer<T> implements Iterable<T> {
    private final Object[] elements;
    private int start = 0;
    private int size = 0;

    public RingBuffer(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("Capacity must be positive: " + capacity);
        }
        elements = new Object[capacity];
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean isFull() {
        return size == elements.length;
    }

    /**
     * Appends an element as the newest one.
     *
     * @throws IllegalStateException if the buffer is full
     */
    public void add(T element) {
        if (isFull()) {
            throw new IllegalStateException("Ring buffer is full");
        }
        elements[(start + size) % elements.length] = element;
        size++;
    }

    /**
     * Removes the {@code n} oldest elements.
     */
    public void removeFirst(int n) {
        if (n < 0 || n > size) {
            throw new IllegalArgumentException("Can't remove " + n + " of " + size + " elements");
        }
        for (int i = 0; i < n; i++) {
            elements[(start + i) % elements.length] = null;
        }
        start = (start + n) % elements.length;
        size -= n;
    }

    /**
     * @return the newest element
     * @throws NoSuchElementException if the buffer is empty
     */
    @SuppressWarnings("unchecked")
    public T last() {
        if (size == 0) {
            throw new NoSuchElementException("Ring buffer is empty");
        }
        return (T) elements[(start + size - 1) % elements.length];
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int index = 0;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T next() {
                if (index >= size) {
                    throw new NoSuchElementException();
                }
                return (T) elements[(start + index++) % elements.length];
            }
        };
    }
}
