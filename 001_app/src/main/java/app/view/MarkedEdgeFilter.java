/*
 * Predicate that is true for objects whose value in the given data provider is MarkerValue.MARKED.
 */
package app.view;

import graph.base.DataProvider;
import app.util.BooleanPredicate;

class MarkedEdgeFilter extends BooleanPredicate {
		private final DataProvider markedInterEdges;
		private final EdgeFilterHost host;
		MarkedEdgeFilter(EdgeFilterHost host, DataProvider markers) {
			this.host = host;
			markedInterEdges = markers;
		}
		public boolean getBool(Object o) {
			// Uses reference equality, so only the MARKED constant itself matches.
			return markedInterEdges.get(o) == MarkerValue.MARKED;
		}
	}
