package app.view;

import app.reflect.Edge;
import app.reflect.GraphEvent;
import app.reflect.GraphListener;

/**
	  Notifies the edge controller when an event of type 5
	  arrives for the watched edge.
	 */
	class EdgeRemovalListener implements GraphListener {
		private final EdgeController edgeController;
		private final Edge edge;
		EdgeRemovalListener(EdgeController edgeController, Edge edge) {
			this.edgeController = edgeController;
			this.edge = edge;
		}
	
		public void onGraphEvent(GraphEvent e) {
			// Events of other types, or type 5 for another edge, are ignored; edges are matched
			// with equals, not identity.
			if (e.getType() == 5 &&
				e.getEdge().equals(edge)) {
				EdgeController.handleEdgeRemoved(edgeController);
			}
		}
	}
