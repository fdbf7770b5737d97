package app.view;

import app.reflect.EdgeMarkers;
import app.util.BooleanPredicate;

class MarkedEdgeFilter extends BooleanPredicate {
		private final EdgeMarkers markedInterEdges;
		private final EdgeFilterHost host;
		MarkedEdgeFilter(EdgeFilterHost host, EdgeMarkers markers) {
			this.host = host;
			markedInterEdges = markers;
		}
		public boolean getBool(Object o) {
			// Only MARKED counts; any other value, including no marker, gives false.
			return markedInterEdges.get(o) == MarkerValue.MARKED;
		}
	}
