package app.concurrent;

import kotlinx.coroutines.NotCompleted;
import kotlinx.coroutines.internal.ConcurrentLinkedListNode;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * A linked segment whose pointer count and cleaned-slot count are packed into one int, so both can
 * be checked in a single atomic read.
 */
public abstract class CountedSegment<S extends CountedSegment<S>> extends ConcurrentLinkedListNode<S> implements NotCompleted
{
    // upper 16 bits hold the pointer count, lower bits the cleaned slot count
    public static final AtomicIntegerFieldUpdater CLEANED_AND_POINTERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CountedSegment.class, "cleanedAndPointers");
    public final long id;

    private volatile int cleanedAndPointers;

    public CountedSegment(long id, S prev, int pointers)
    {
        super(prev);
        this.id = id;
        // For example, 2 pointers give 2 << 16 = 131072, with zero slots cleaned.
        this.cleanedAndPointers = pointers << 16;
    }

    @Override
    public final boolean getRemoved()
    {
        // The packed value equals the segment size only when every slot is cleaned and no pointer
        // remains. The tail, whose next is null, is never reported as removed.
        return CLEANED_AND_POINTERS_UPDATER.get(this) == getSegmentSize() && getNext() != null;
    }

    public final boolean decrementPointers()
    {
        // Subtracting 65536 drops one pointer. The result is true only when this was the last
        // pointer on a fully cleaned segment that is not the tail.
        return CLEANED_AND_POINTERS_UPDATER.addAndGet(this, -65536) == getSegmentSize() && getNext() != null;
    }

    public final void incrementPointers()
    {
        // This adds one to the low bits, which is the cleaned count. Once every slot is cleaned
        // and no pointers remain, the segment unlinks itself unless it is the tail.
        if(CLEANED_AND_POINTERS_UPDATER.incrementAndGet(this) == getSegmentSize() && getNext() != null)
        {
            remove();
        }
    }

    public final boolean tryIncrementPointers()
    {
        while(true)
        {
            AtomicIntegerFieldUpdater updater =CountedSegment.CLEANED_AND_POINTERS_UPDATER;
            int old = updater.get(this);
            // A segment that is already logically removed is never pinned again.
            if (old == getSegmentSize() && getNext() != null)
            {
                return false;
            }
            int inc = 65536 + old;
            // Retry on contention so that a concurrent clean or decrement is not overwritten.
            if(updater.compareAndSet(this, old, inc))
            {
                return true;
            }
        }
    }

    public abstract int getSegmentSize();

    public abstract void onCancellation(int index, kotlin.coroutines.CoroutineContext context);
}
