/*
 * Holds an array of atomic references that grows when written past its end; reads past the end
 * return null instead of throwing.
 */
package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ResizableAtomicArray<T>
{
  private volatile AtomicReferenceArray<T> array;
  public ResizableAtomicArray(int initialSize)
  {
    this.array = new AtomicReferenceArray<>(initialSize);
  }

  public final int size()
  {
    return this.array.length();
  }

  public final T getOrNull(int index)
  {
    AtomicReferenceArray<T> a = this.array;
    return (index < a.length()) ? a.get(index) : null;
  }

  public final void setAt(int index, T value)
  {
    AtomicReferenceArray<T> a  = this.array;
    int n = a.length();
    if(index < n)
    {
      a.set(index, (T) value);
      return;
    }
    // grow to the larger of index + 1 and twice the current length
    int newSize = index + 1;
    // For example, length 4 and index 5 give index + 1 = 6 and doubled 8, so the new length is 8.
    // With length 0, doubling gives 0 and index + 1 wins.
    int doubled = n * 2;
    if(newSize < doubled)
    {
      newSize = doubled;
    }

    AtomicReferenceArray<T> grown = new AtomicReferenceArray<>(newSize);
    for(int i = 0; i < n; ++i)
    {
      grown.set(i, a.get(i));
    }

    grown.set(index, (T) value);
    // The grown array is copied and given its new value before the volatile field points to it.
    this.array = grown;

  }
}
