package app.view;

import app.reflect.ModeCollection;
import diagram.base.ObjectList;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Stack;

/**
	  A class that encapsulates and handles the logic to
	  manage the {@link EditMode} instances for a
	  {@link GraphView}.
	 */
	public class ModeManager implements ModeController {
		
		/**
		 * May hold null, since pushMode pushes whatever mode is current; popping it leaves no
		 * mode.
		 */
		private Stack modeStack = new Stack();
		private EditMode mode;
		private ViewAdapter currentView;
		private ObjectList modeList = new ObjectList();
		/**
		  The current GraphView.
		 */
		protected GraphView graphView;
		
		private PropertyChangeSupport changeSupport;
		
		public ModeManager() {
			this.mode = null;
			changeSupport = new PropertyChangeSupport(this);
		}
		
		/**
		  Constructs a newly allocated instance for the specified
		  GraphView.
		 */
		public ModeManager(GraphView graphView) {
			this();
			setGraphView(graphView);
		}
		
		/**
		  Returns the GraphView for which this object
		  manages the ViewAdapter.
		 */
		public GraphView getGraphView() {
			return this.graphView;
		}
		
		
		/**
		  Sets a new GraphView for which this object
		  manages the ViewAdapter.
		 */
		public void setGraphView(GraphView graphView) {
			if (this.graphView != null) {
				detachView();
			}
			if (graphView != null) {
				// Done before graphView is assigned here.
				graphView.setModeController(this);
				this.graphView = graphView;
				currentView = null;
				// Only a ViewAdapter becomes the current view; anything else leaves none.
				ViewChange change = graphView.getViewChange();
				if (change != null && change instanceof ViewAdapter) {
					currentView = (ViewAdapter)change;
				}
				if (currentView != null && mode != null) {
					// Moves the existing mode onto the new view; no change event fires because old
					// and new are the same object.
					setMode(mode);
				}
			}
		}
		
		/**
		  Sets the graphView instance to null,
		  deactivating the EditMode if any is currently activated.
		 */
		public void detachView() {
			this.graphView = null;
			if (currentView != null && mode != null) {
				currentView.deactivate(mode);
			}
		}
		
		
		/**
		  Sets the top element of the
		  {@link #pushMode(EditMode) mode stack}
		  as the new current mode.
		 */
		public void popMode() {
			// Throws EmptyStackException when nothing was pushed.
			setMode((EditMode)modeStack.pop());
		}
		
		
		/**
		  Pushes the current {@link EditMode} to this object's
		  mode stack, dissociating it from
		  the active internal {@link ViewAdapter}
		  and making the specified mode the new current mode.
		 */
		public void pushMode(EditMode mode) {
			mode.setPushed(true);
			// The previous mode is kept only on the stack; setMode deactivates it.
			modeStack.push(this.mode);
			setMode(mode);
		}
		
		
		/**
		  Clears the mode stack and sets the specified mode
		  as the current and single mode of this object.
		 */
		public void replaceMode(EditMode mode) {
			// Discarded modes are not touched; only the current mode is deactivated by setMode.
			modeStack.clear();
			setMode(mode);
		}
		
		/**
		  Sets a new mode for the currently managed GraphView
		  instance.
		 */
		protected void setMode(EditMode mode) {
			if (this.mode != null) {
				// Order matters: old mode deactivated, then the event fires while getMode still
				// returns the old mode, then the new one is activated.
				deactivateMode(currentView, this.mode);
			}
			changeSupport.firePropertyChange("Mode",
				this.mode, mode);
			this.mode = mode;
			// Skipped when there is no current view or the mode is null.
			activateMode(currentView, this.mode);
		}
		
		
		/**
		  Returns the current controlled mode.
		 */
		public EditMode getMode() {
			return mode;
		}
		
		/**
		  Adds a new edit mode that is managed by
		  this mode manager.
		 */
		public void addMode(EditMode mode) {
			modeList.add(mode);
		}
		
		/**
		  Removes an edit mode from the modes managed by
		  this mode manager.
		 */
		public void removeMode(EditMode mode) {
			modeList.remove(mode);
		}
		
		/**
		  Returns the {@link ModeCollection} instance of all
		  known modes.
		 */
		public ModeCollection getModeCollection() {
			return modeList.toCollection();
		}
		
		/**
		  Moves the current edit mode from the previous view
		  to the specified one, if it is a
		  <code>ViewAdapter</code> instance.
		 */
		public void currentViewChanged(ViewChange view) {
			deactivateMode(currentView, mode);
			if (view instanceof ViewAdapter) {
				currentView = (ViewAdapter)view;
				activateMode(currentView, mode);
			} else {
				// The mode stays inactive until a ViewAdapter view arrives.
				currentView = null;
			}
		}
		
		protected static void activateMode(ViewAdapter view, EditMode mode) {
			if (view != null && mode != null) {
				// The mode learns its view before the view activates it.
				mode.setActiveView(view);
				view.activate(mode);
			}
		}
		protected static void deactivateMode(ViewAdapter view, EditMode mode) {
			if (view == null) return;
			view.deactivate(mode);
		}
		
		public void addChangeListener(PropertyChangeListener listener) {
			changeSupport.addPropertyChangeListener(listener);
		}
		
		public void removeChangeListener(PropertyChangeListener listener) {
			changeSupport.removePropertyChangeListener(listener);
		}
		
		
	}
