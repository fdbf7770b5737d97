package app.view;

import app.reflect.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;

/**
 * Walks the edges of a node and hands matching edges to the owner's queue
 * whenever that queue is empty.
 */
final class ValidItemIterator implements ItemSource {

    private final EdgeCollector owner;
    private final EdgeCursor cursor;

    ValidItemIterator(EdgeCollector owner, Node node) {
	this.owner = owner;
	this.cursor = node.edges();
    }

    // Advances until the owner's queue holds an edge or the edges run out;
    // returns true while the queue holds an edge.
    public boolean hasNext() {
	// Stops as soon as the queue is non-empty, so at most one pass over the cursor is spread
	// across calls.
	while (cursor.ok() && owner.queue.isEmpty()) {
	    Edge edge = cursor.edge();
	    // An edge qualifies when its target's index is set in reached or the edge is marked; the
	    // cursor moves past it either way.
	    if (owner.reached.get(edge.target().index()) || edge.isMarked()) {
		owner.enqueue(edge);
	    }
	    cursor.next();
	}
	return !owner.queue.isEmpty();
    }
}
