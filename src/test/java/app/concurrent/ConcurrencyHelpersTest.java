/*
 * Unit tests of the concurrency helpers: ResizableAtomicArray growing on a write past its
 * capacity, CountedSegment counting and removal in a linked chain, and DirectContinuation passing
 * a result to its delegate.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class ConcurrencyHelpersTest {

    /**
     * The smallest usable segment: two slots and a cancellation hook that does nothing.
     */
    static final class Segment extends CountedSegment<Segment> {
        Segment(long id, Segment prev, int pointers) {
            super(id, prev, pointers);
        }

        @Override
        public int getSegmentSize() {
            return 2;
        }

        @Override
        public void onCancellation(int index, CoroutineContext context) {
        }
    }

    @Test
    public void arrayGrowsAndKeepsItsSlots() {
        ResizableAtomicArray<String> array = new ResizableAtomicArray<>(2);
        array.setAt(1, "a");
        // Writing index 5 into capacity 2 grows the array; size becomes index + 1 = 6, and reads
        // past the size give null.
        array.setAt(5, "b");
        assertEquals(6, array.size());
        assertEquals("a", array.getOrNull(1));
        assertEquals("b", array.getOrNull(5));
        assertNull(array.getOrNull(9));
    }

    @Test
    public void segmentIsRemovedOnceCleanedAndUnpinned() {
        // The third argument is the starting pointer count, so first begins pinned once.
        Segment first = new Segment(0, null, 1);
        Segment tail = new Segment(1, first, 0);
        assertTrue(first.trySetNext(tail));
        // Two calls for a two-slot segment; while one pointer is still held the segment is not
        // removed.
        first.incrementPointers();
        first.incrementPointers();
        assertFalse(first.getRemoved());
        // Dropping the last pointer returns true and marks the segment removed.
        assertTrue(first.decrementPointers());
        assertTrue(first.getRemoved());
        // A removed segment cannot be pinned again, while the live tail still can.
        assertFalse(first.tryIncrementPointers());
        assertTrue(tail.tryIncrementPointers());
    }

    @Test
    public void cleanedTailStaysLinkedAndCleanedInnerSegmentUnlinks() {
        Segment head = new Segment(0, null, 1);
        Segment inner = new Segment(1, head, 0);
        Segment tail = new Segment(2, inner, 0);
        assertTrue(head.trySetNext(inner));
        assertTrue(inner.trySetNext(tail));
        // The tail reaches the same count but keeps its place in the chain.
        tail.incrementPointers();
        tail.incrementPointers();
        assertFalse(tail.getRemoved());
        assertEquals(tail, inner.getNext());
        inner.incrementPointers();
        // Counting up the inner segment with no pointers held unlinks it, so head's next jumps
        // straight to the tail.
        inner.incrementPointers();
        assertEquals(tail, head.getNext());
    }

    @Test
    public void directContinuationResumesItsDelegate() {
        Object[] received = new Object[1];
        Continuation<Object> delegate = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                received[0] = result;
            }
        };
        // The result given to resumeWith reaches the delegate unchanged.
        new DirectContinuation<Object>(delegate, EmptyCoroutineContext.INSTANCE).resumeWith("done");
        assertEquals("done", received[0]);
    }
}
