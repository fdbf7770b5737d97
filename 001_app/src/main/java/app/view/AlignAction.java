package app.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
	  Action class for the AlignmentController.
	 */
	class AlignAction extends AbstractAction {
		/**
		 * Fixed at construction, so each action instance always performs the same alignment.
		 */
		private final boolean vertical;
		private final byte mode;
		private final AlignmentController alignmentController;
		AlignAction(AlignmentController alignmentController,
			String name, boolean vertical, byte mode) {
			super(name);
			this.alignmentController = alignmentController;
			this.vertical = vertical;
			this.mode = mode;
		}
		
		/**
		  Dispatches an alignment operation of the controlled
		  {@link AlignmentController} instance.
		 */
		public void actionPerformed(ActionEvent e) {
			// The selection is read from each event, not cached.
			alignmentController.align(alignmentController
				.getSelection(e), vertical, mode);
		}
	}
