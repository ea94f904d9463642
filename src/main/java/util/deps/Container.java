/*
 * Holds four untyped fields whose contents depend on the constructor. The int constructor makes
 * empty collections, and for any variant but 3 its SimpleArrayMap graph lets visit order the nodes
 * so each one follows everything its edges reach. The Throwable constructor records a message, a
 * class name and a trimmed stack trace, nesting one Container for each cause; the third
 * constructor keeps an executor and a handler.
 */
package util.deps;

import app.tasks.StringFormat;
import app.transactions.DisplayHost;

import androidx.core.util.Pools;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

public final class Container {
  public final Object creations;
  public final Object graph;
  public final Object order;
  public final Object visited;

  public Container(int variant) {
    switch (variant) {
      case 3:
        creations = new ArrayMap<>();
        graph = new SparseArray<>();
        order = new LongSparseArray<>();
        visited = new ArrayMap<>();
        return;
      default:
        creations = new Pools.SimplePool<>(10);
        graph = new SimpleArrayMap<>();
        order = new ArrayList<>();
        visited = new HashSet<>();
        return;
    }
  }

  public void visit(Object visitable, ArrayList added, HashSet visited) {
    if (added.contains(visitable)) return;
    // The visited parameter, not the field, holds only the current path, so meeting a node on it
    // again means a cycle.
    if (visited.contains(visitable)) throw new RuntimeException("This graph contains cyclic dependencies");
    visited.add(visitable);
    // Requires graph to be a SimpleArrayMap; a node without an entry counts as a leaf.
    ArrayList<Object> edges = (ArrayList<Object>) ((SimpleArrayMap) graph).getOrDefault(visitable, null);
    if (edges != null) {
      int size = edges.size();
      for (int i = 0; i < size; i++) {
        visit(edges.get(i), added, visited);
      }
    }
    visited.remove(visitable);
    // Appending after the edges gives post-order: with A→[B] and B→[C], visiting A adds C, B, then
    // A.
    added.add(visitable);
  }

  public Container(Throwable e, DisplayHost trimmer) {
    creations = e.getLocalizedMessage();
    graph = e.getClass().getName();
    order = trimmer.trimStackTrace(e.getStackTrace());
    Throwable cause = e.getCause();
    visited = cause != null ? new Container(cause, trimmer) : null;
  }

  public Container(ExecutorService executor, StringFormat handler) {
    creations = null;
    graph = executor;
    order = handler;
    visited = null;
  }
}
