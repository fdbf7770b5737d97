package app.view;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
	  The required drag source to clear stored data.
	 */
	class DragEndListener extends DragSourceAdapter {
		private final DragSourceHolder holder;
		DragEndListener(DragSourceHolder holder) {
			this.holder = holder;
		}
	
		/**
		 * Runs when the drag ends whether or not the drop succeeded, so stored data never outlives
		 * it.
		 */
		public void dragDropEnd(DragSourceDropEvent e) {
			DragSourceHolder.setSource(holder, null);
		}
	}
