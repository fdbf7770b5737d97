package app.view;

import graph.base.Node;

public class ClickedNodeSelector extends EditMode {

    double pressX;
    double pressY;	

    Node clickedNode;

    // Current state: waiting for a click on a node, waiting for any
    // click, or idle.
    private int state = STATE_IDLE;
    private static final int STATE_AWAITING_NODE = 0;
    private static final int STATE_AWAITING_CLICK = 1;
    private static final int STATE_IDLE = 2;

    boolean clickArmed;


    /**
     * Records the press point that isNearPress measures releases against.
     */
    public void mousePressedLeft(double x, double y) {	
	// Remember where the press happened.
	pressX = x;
	pressY = y;
    }

    // Returns whether or not (x,y) is basically the same place where
    // we have pressed the mouse last.
    private boolean isNearPress(double x, double y) {
	double deltaX = pressX - x;
	double deltaY = pressY - y;
	double squaredDistance = deltaX * deltaX + deltaY * deltaY;
	// A release less than 2 units from the press counts as a click; press (0,0) and release (1,1)
	// gives about 1.41, which is near.
	return (squaredDistance <= 0.0d) || (Math.sqrt(squaredDistance) < 2.0);
    }

    private synchronized void resetState() {
	try {
	    state = STATE_IDLE;
	    // Wakes every thread blocked in waitForClickedNode or awaitClick; they recheck state.
	    notifyAll();	
	} catch (Exception e) {
	    e.printStackTrace(System.err);
	}
    } 

    public synchronized void mouseReleasedLeft(double x, double y) {

	// Releases farther from the press are ignored and waiters keep blocking.
	if(this.isNearPress(x, y))      
	    switch(state){
	    case STATE_AWAITING_CLICK:
		resetState();
		break;
	    case STATE_AWAITING_NODE:
		// Find out what has been hit.

		this.clickedNode =  view.hitTest(x, y, 1, true).getHitNode();  

		// With no node hit, state stays STATE_AWAITING_NODE and the waiter keeps blocking.
		if (this.clickedNode != null){
		    // A node was hit.

		    resetState();
		}
	    }
    }


    // Blocks until a release near the press hits a node and returns that node.
    public synchronized Node waitForClickedNode() {
	// A second caller overwrites the state set by any other waiter.
	state = STATE_AWAITING_NODE;

	while(true) {
	    if(state == STATE_IDLE){
		break;
	    }

	    try {
		// wait releases the monitor so mouseReleasedLeft can run; an interrupt is printed, the
		// interrupt status is restored and the loop ends.
		wait();
	    } catch (Exception e) {
		System.out.println("bummer! getClickedNode. " + e);
		if (e instanceof InterruptedException) {
		    Thread.currentThread().interrupt();
		    break;
		}
	    }

	}
	return this.clickedNode;
    }

    // Blocks until the mouse is released near the place it was pressed.
    public synchronized void awaitClick() {
	state = STATE_AWAITING_CLICK;
	while(state != STATE_IDLE){

	    try {
		this.wait();
	    } catch (Exception e) {
		e.printStackTrace(System.err);
		if (e instanceof InterruptedException) {
		    Thread.currentThread().interrupt();
		    break;
		}
	    }
	}
    }



}
