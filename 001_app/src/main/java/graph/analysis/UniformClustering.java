/*
 * Enforces cluster size bounds on a hierarchical clustering from a wrapped Clustering by reshaping
 * a ClusterModel tree built over the base graph. update copies bounds, linkage, fixed mode and
 * time limit from the ClusteringEntry and calls clusterGraph. clusterGraph ranks the model's nodes
 * and walks them in score order: an undersized cluster dissolves some child clusters so their
 * children move up into it, and an oversized one gets its children regrouped under new
 * intermediate nodes. In split mode, an index of which cluster nodes share base edges guides which
 * child clusters merge first. Afterwards small frozen nodes are collapsed, and each labelled base
 * node gets its final cluster's label as parent.
 */
package graph.analysis;

import java.util.HashSet;

import graph.base.EdgeCursor;
import app.reflect.Edge;
import graph.base.EdgeList;
import graph.base.DataProvider;
import graph.base.EdgeMap;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeList;
import graph.base.NodeMap;
import graph.util.MapFactory;

class UniformClustering implements Clustering {
    /**
     * MODE_SPLIT enables shared-edge-guided merging; MODE_NONE leaves only tryMergeSmallest.
     */
    static final byte MODE_NONE = 0;
    static final byte MODE_SPLIT = 1;
    private byte mode;
    /**
     * Inclusive bounds on a cluster node's out-degree; when lowerBound exceeds upperBound,
     * clusterGraph swaps them for its run and swaps back before each return.
     */
    private int lowerBound;
    /**
     * Last entry used by update; while set, withinBudget asks it for remaining time instead of
     * using timeLimit.
     */
    private ClusteringEntry lastEntry;
    private int upperBound;
    /**
     * Linkage 2 turns on the type-matching rules in collapseSmall, splitCluster, sameLabel and
     * propagateValue; it is also passed to ClusterModel.
     */
    private byte linkage = 0;

    /**
     * Null when built with the bounds constructor, in which case accept takes every entry and
     * update skips delegation.
     */
    private Clustering core;
    /**
     * When true, no shared-edge index is built, merging uses only tryMergeSmallest, and candidate
     * lists keep their successor order.
     */
    private boolean fixed;
    /**
     * Milliseconds counted from startTime; Long.MAX_VALUE means unlimited.
     */
    private long timeLimit = Long.MAX_VALUE;
    private long startTime;
    /**
     * Read from the base graph at the start of each clusterGraph run; the linkage 2 type rules
     * apply only when it is non-null.
     */
    private DataProvider hints;

    UniformClustering(Clustering parent) {
	core = parent;
    }

    UniformClustering(int min, int max, byte mode) {
	this.lowerBound = min;
	this.upperBound = max;
	this.mode = mode;
    }

    public long getTimeLimit() {
	return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
	this.timeLimit = timeLimit;
    }

    public byte getMode() {
	return mode;
    }

    public void setMode(byte m) {
        this.mode = m;
    }

    public int getLowerBound() {
	return lowerBound;
    }

    public void setLowerBound(int min) {
	this.lowerBound = min;
    }

    public int getUpperBound() {
	return upperBound;
    }

    public void setUpperBound(int max) {
	this.upperBound = max;
    }

    public byte getLinkage() {
	return linkage;
    }

    public void setLinkage(byte linkage) {
	this.linkage = linkage;
    }

    public boolean isFixed() {
	return fixed;
    }

    public void setFixed(boolean fixed) {
	this.fixed = fixed;
    }

    @Override
    public boolean accept(ClusteringEntry entry) {
	return (core == null || core.accept(entry));
    }

    /**
     * Reshapes only when the core's update succeeded and the entry restricts sizes, meaning a
     * minimum above 1 or a maximum below the node count; returns true in every case.
     */
    public boolean update(Graph base, NodeMap labels, ClusteringEntry entry) {
	boolean c = true;

	if (core != null) {
	    c = c && core.update(base, labels, entry);
	}

	if (c && (entry.getMinSize() > 1 || entry.getMaxSize() < base.nodeCount())) {
	    lastEntry = entry;
	    setLowerBound(entry.getMinSize());
	    setUpperBound(entry.getMaxSize());
            setLinkage(entry.getLinkage());
	    setFixed(entry.getFixedMode() == 1);

            // ---- Time Budget ----
            long _limit = entry.getTimeLimit();

            setTimeLimit(_limit);
            // Example: a 1500 ms limit with 4000 nodes and 20000 edges selects MODE_SPLIT because
            // the node count is within 5000; a limit below 1000 always gives MODE_NONE.
            if (_limit >= 1000 && (base.nodeCount() <= 5000 || base.edgeCount() <= 5000)) {
                setMode(MODE_SPLIT);
            } else {
                setMode(MODE_NONE);
            }
            // ---- Time Budget ----

	    clusterGraph(base, labels);
	}
	return true;
    }

    public String toString() {
	return "UniformClustering{core="+core+'}';
    }

    /**
     * Check if algorithm is allowed to run longer
     *
     * @return allowance for algorithm
     */
    private boolean withinBudget() {
	if (lastEntry != null) {
	    return lastEntry.hasTimeLeft();
	} else { // No entry: only the time limit applies
	    if (timeLimit == Long.MAX_VALUE) return true;
	    long now = System.currentTimeMillis();
	    // startTime is set only when clusterGraph starts, so this measures time within the current
	    // run.
	    return now - startTime < timeLimit;
	}
    }

    /**
     * Runs clustering algorithm on a graph.
     *
     * @param base the underlying node properties graph
     * @param labels the labels of the leaves
     */
    void clusterGraph(Graph base, NodeMap labels) {
	startTime = System.currentTimeMillis();
	hints = base.getDataProvider(ClusterKeys.HINT_KEY);
	ClusterModel model = new ClusterModel(this, base, labels, linkage);
	Graph graph = ClusterModel.graphOf(model);

	boolean swapped = false;
	if (lowerBound > upperBound) {
	    swapBounds();
	    swapped = true;
	}

	int n = graph.nodeCount();
	// && binds tighter than ||, so the range check skips only when both bounds sit at 0 and
	// Integer.MAX_VALUE.
	if (n < 3 || !withinBudget()
		|| lowerBound == 0 && upperBound == Integer.MAX_VALUE) {
	    // Trivial cases
	    model.dispose();
	    if (swapped) swapBounds();
	    return;
	}

	// If every non-leaf node already has its out-degree within bounds, the model is discarded
	// untouched.
	if (!hasSizeViolation(graph)) {
	    model.dispose();
	    if (swapped) swapBounds();
	    return;
	}

	// Ranking starts from the model's source nodes; the ScoreComparator order decides which
	// clusters are repaired first.
	NodeMap scores = MapFactory.create();
	NodeList ranker = new NodeList(model.sourceNodes());
	NodeRanking.rank(graph, ranker, scores);
	NodeList nodes = new NodeList(graph.nodes());
	nodes.sort(new ScoreComparator(scores));

        NodeMap invertedPath = null;
        EdgeMap overlappers = null;

        NodeMap shares = graph.createNodeMap();
        // Outside this branch shares is never filled, and only the split-mode path of
        // mergeCandidates reads it.
        if (mode == MODE_SPLIT && !fixed && withinBudget()) {
            // Index the original edges by the cluster nodes on their paths
            invertedPath = graph.createNodeMap();
            overlappers = base.createEdgeMap();
            buildNeighborIndex(base, model, invertedPath, overlappers);

            // Count the edges each cluster node shares with the others
	    countSharedEdges(graph, shares, invertedPath, overlappers);
	    // Only the Candidate records in shares are kept. Its entries are read only by split-mode
	    // merging.
	    graph.disposeNodeMap(invertedPath);
	    base.disposeEdgeMap(overlappers);
        }
        DataProvider pinned = base.getDataProvider(ClusterKeys.PINNED_KEY);
	HashSet<Node> invalid = new HashSet<>();
        // The walk stops when the budget runs out; split nodes, moved children and merged nodes
        // are recorded in invalid so they are not reworked in the same run.
        for (NodeCursor i = nodes.nodes(); i.ok() && withinBudget(); i.next()) {
	    Node n1 = i.node();

	    if (invalid.contains(n1)) continue;

	    int degree = n1.outDegree();
	    // Leaves (degree 0) are ignored; an undersized cluster collects successors that are
	    // cluster nodes within upperBound, but only when the undersized node itself is not pinned,
	    // and it needs at least two candidates.
	    if (degree > 0 && degree < lowerBound) {
		NodeList candidates = new NodeList(n1.successors());
		NodeList closest = new NodeList();
		for (NodeCursor j = candidates.nodes(); j.ok(); j.next()) {
		    Node n2 = j.node();
		    if (n2.outDegree() <= upperBound
			    && model.isClusterNode(n2)
			    && !isPinned(n1, model, pinned)) {
			closest.add(n2);
		    }
		}

		if (closest.size() >= 2) {
		    mergeCandidates(graph, closest, model, shares, invalid);
		}
	    } else if (n1.outDegree() > upperBound) { // can't exceed
		splitCluster(graph, n1, model, pinned, invalid);
	    }
        }

	graph.disposeNodeMap(shares);

	// Unfreeze nodes
        collapseSmall(graph, model);

        // Project results back
	NodeCursor i = base.nodes();
	// Each labelled base node's leaf is looked up and its label's parent becomes the label of the
	// leaf's current cluster; a leaf without a cluster keeps its label's previous parent.
	while (i.ok()) {
	    Node leaf = i.node();
	    NodeLabel e = (NodeLabel) labels.get(leaf);
	    if (e != null) {
		Node inner = ClusterModel.leafOf(model, leaf);
		Node cluster = model.getParent(inner);
		if (cluster != null) {
		    e.setParent(model.getLabel(cluster));
		}
	    }
	    i.next();
	}

	// Disposed only after projection, since the labels set above are read from the model.
	model.dispose();
        if (swapped) swapBounds();
    }

    /**
     * Stores, for every node with indexed edges, the other nodes that
     * share those edges and how many edges each of them shares.
     */
    private void countSharedEdges(Graph graph, NodeMap shares, DataProvider edgesByNode, DataProvider nodesByEdge) {
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            Node parent = cursor.node();
            EdgeList current = (EdgeList) edgesByNode.get(parent);
            if (current != null) {
                Candidate c = new Candidate(parent);
                HashSet<Node> seen = new HashSet<>();
                for (EdgeCursor ec = current.edges(); ec.ok(); ec.next()) {
                    NodeList es = (NodeList) nodesByEdge.get(ec.edge());
                    for (NodeCursor m = es.nodes(); m.ok(); m.next()) {
                        Node n = m.node();
                        if (!parent.equals(n)) {
                            if (seen.add(n)) {
                                Candidate.neighbors(c).add(n);
                            }
                            NodeMap cs = Candidate.counts(c);
                            // The count rises once per shared edge occurrence: if n lies on the
                            // lists of two of parent's edges it ends at 2, while seen keeps n to a
                            // single entry in neighbors.
                            cs.setInt(n, cs.getInt(n) + 1);
                        }
                    }
                }
                shares.set(parent, c);
            }
        }
    }

    /**
     * Removes frozen nodes with fewer than two children; a single child is first reattached to the
     * node's parent with its label updated, so a one-child level disappears. Under linkage 2 a
     * node stays when it and its parent both have types that differ.
     */
    private void collapseSmall(Graph graph, ClusterModel model) {
	for (
	    NodeCursor i = ClusterModel.freezedNodes(model).nodes();
	    i.ok();
	    i.next()
	) {
	    Node node = i.node();

	    if (node.outDegree() < 2) {
		boolean matches = true;

		if (linkage == 2) {
		    Node parent = model.getParent(node);
		    Object t1 = parent == null ? null : model.getType(parent);
		    if (t1 != null) {
			Object t2 = model.getType(node);
			matches = t2 == null || t1.equals(t2);
		    }
		}

		if (matches) {
		    if (node.outDegree() == 1) { // unfreeze 1->1
			Node target = node.successors().node();
			Node parent = model.getParent(node);
			if (parent != null) {
			    graph.changeEdge(node.getEdgeTo(target), parent, target);
			    propagateValue(target, parent, model);
			    // The parent inherits the removed node's type only when it has none.
			    if (linkage == 2
				    && model.getType(parent) == null
				    && model.getType(node) != null) {
				model.setType(parent, model.getType(node));
			    }
			}
		    }
		    graph.removeNode(node);
		}
	    }
	}
    }

    /**
     * Regroups the hub's children under new nodes: real_split_count children per new node and
     * ideal new nodes directly under the hub. Example: bounds 2..6 with getSize 30: ideal starts
     * at 4, 30/4=7 exceeds 6 so ideal becomes 6, real_split_count is max(30/6, 2)=5, and 5 is
     * below 6, so 30 children form 6 groups of 5 under the hub.
     */
    private void splitCluster(Graph graph, Node hub, ClusterModel model, DataProvider pinned, HashSet<Node> invalid) {
	int total = model.getSize(hub);
	/* Ideal heights */
	int ideal = (int) ((upperBound + lowerBound) * 0.5);
	int ideal_split_count = total / ideal;

	if (ideal_split_count < lowerBound || ideal_split_count > upperBound) {
	    if (ideal_split_count < lowerBound) {
		ideal = lowerBound;
	    } else {
		ideal = upperBound;
	    }
	}

	int real_split_count = Math.max(total / ideal, lowerBound);
	// When the group count would reach upperBound, both shrink: ideal-1 hub groups of upperBound-1
	// children, each floored at 1.
	if (total / ideal >= upperBound) {
	    ideal = Math.max(ideal - 1, 1);
	    real_split_count = Math.max(upperBound - 1, 1);
	}

	int count = 0;
	Node lastParent = null;
	NodeLabel label;
	EdgeList list;
	Node prevBase = null;

	label = model.getLabel(hub);
	// With a pin provider, edges to pinned non-cluster targets stay on the hub and are not
	// regrouped.
	if (pinned == null) {
	    list = new EdgeList(hub.outEdges());
	} else {
	    list = new EdgeList();
	    for (EdgeCursor ec = hub.outEdges(); ec.ok(); ec.next()) {
		Edge edge = ec.edge();
		Node n = edge.target();
		if (!model.isClusterNode(n) && isPinned(n, model, pinned)) {
		    continue;
		}
		list.add(edge);
	    }
	}
	NodeList baseSet = new NodeList();
	NodeList splits = new NodeList();

	// Reattach edges to the split nodes
        for (EdgeCursor e = list.edges(); e.ok(); e.next()) {
	    Edge edge = e.edge();
	    Node n = edge.target();
	    if (lastParent == null || count % real_split_count == 0) {
		lastParent = graph.createNode();
		// Once count reaches real_split_count*ideal, further groups hang under an earlier group
		// (prevBase, first the group made at count 0) so the hub's out-degree stays at ideal plus
		// pinned children.
		if (count < real_split_count * ideal) {
		    graph.createEdge(hub, lastParent);
		    model.setLabel(lastParent, new NodeLabel(label, true));
		    baseSet.add(lastParent);

		    if (count == 0) {
			prevBase = lastParent;
		    }
		} else {
		    // Fallback when no base was chosen: take one from baseSet, or refill baseSet from
		    // earlier overflow groups.
		    if (prevBase == null) {
			if (baseSet.size() > 0) {
			    prevBase = baseSet.popNode();
			} else {
			    baseSet.addAll(splits);
			    splits = new NodeList();
			    prevBase = baseSet.popNode();
			}
		    }

		    splits.add(lastParent);
		    label = model.getLabel(prevBase);
		    graph.createEdge(prevBase, lastParent);
		    model.setLabel(lastParent, new NodeLabel(label, true));
		}

		// Frozen nodes are revisited by collapseSmall, which removes those left with fewer than
		// two children.
		ClusterModel.freezedNodes(model).add(lastParent);
		invalid.add(lastParent);
	    }

	    graph.removeEdge(edge);
	    graph.createEdge(lastParent, n);
	    propagateValue(n, lastParent, model);

	    // Each new node takes the hint type of its non-cluster children; the last child with a
	    // hint wins.
	    if (linkage == 2 && hints != null) {
		if (!model.isClusterNode(n)) {
		    Object t = model.getHintType(n);
		    if (t != null) {
			model.setType(lastParent, t);
		    }
		}
	    }

	    // In the overflow phase, once prevBase holds upperBound children the next base is popped
	    // from baseSet; an empty baseSet is replaced by the overflow groups made so far.
	    if (count >= real_split_count * ideal) {
		if (prevBase.outDegree() == upperBound && !prevBase.equals(lastParent) && baseSet.size() > 0) {
		    prevBase = baseSet.popNode();
		} else {
		    if (baseSet.size() == 0) {
			baseSet = splits;
		    }
		}

	    }

	    invalid.add(n);
	    count++;
	}

        // The hub's type is rebuilt from its remaining direct children: cleared, then set to the
        // first non-cluster successor with a hint type, or left null.
        if (linkage == 2 && hints != null) {
            Object type = model.getType(hub);
            if (type != null) {
		model.setType(hub, null);
                NodeCursor ci = hub.successors();
                while (ci.ok()) {
                    Node n = ci.node();
                    if (!model.isClusterNode(n)) {
                        Object tn = model.getHintType(n);
			if (tn != null) {
			    model.setType(hub, tn);
			    break;
			}
		    }
		    ci.next();
		}
	    }
	}
    }

    /**
     * mergeNodes returns false after merging, so merged becomes true only when a chosen pair
     * cannot merge or no pair is found; otherwise the loop continues until fewer than two
     * candidates remain. Pairs come from tryMergeSmallest when fixed, outside split mode or out of
     * time, else from shared-edge counts.
     */
    private void mergeCandidates(Graph graph, NodeList nested, ClusterModel model, NodeMap shares, HashSet<Node> invalid) {
	if (nested.size() > 2 && !fixed) {
	    nested.sort(new SizeComparator(null));
	}

	boolean merged = false;
	boolean disabled = fixed || mode != MODE_SPLIT
	    || !withinBudget();
	while (!merged && nested.size() > 1) {
	    if (nested.size() == 2) {
		merged = mergeNodes(graph, nested.firstNode(), nested.lastNode(), nested, model, invalid);
		continue;
	    }
	    if (disabled) {
		merged = tryMergeSmallest(graph, nested, model, invalid);
	    } else if (mode == MODE_SPLIT) {
		Node hub = nested.firstNode();
		// An undersized first candidate is paired by its shared edges; otherwise the best-sharing
		// pair is chosen. Nodes without a Candidate give null entries, which selectBestPair skips.
		Node lowest0 = hub.outDegree() < lowerBound ? hub : null;
		if (lowest0 != null) {
		    merged = mergeWithNearest(graph, lowest0, nested, shares, model, invalid);
		} else {
		    Candidate[] ranks = new Candidate[nested.size()];
		    int count = 0;
		    for (NodeCursor i = nested.nodes(); i.ok(); i.next()) {
			Node n = i.node();
			ranks[count++] = (Candidate) shares.get(n);
		    }
		    NodeList ordered = selectBestPair(ranks, model, new HashSet(nested));
		    // An empty pair ends the loop.
		    merged = ordered.size() == 0 || mergeNodes(graph, ordered.firstNode(), ordered.lastNode(), nested, model, invalid);
		}

		disabled = !withinBudget();
	    }
	}
    }

    private void swapBounds() {
	int min = this.lowerBound;
	this.lowerBound = this.upperBound;
	this.upperBound = min;
    }

    /**
     * Reads the pin flag of the node's original base node; a node without one counts as unpinned.
     */
    private boolean isPinned(Node n, ClusterModel model, DataProvider pinned) {
	if (pinned == null) return false;
	Node h = ClusterModel.originalOf(model, n);
	return h != null && pinned.getBool(h);
    }

    /**
     * Leaves are exempt; with bounds 2..4, any node with 1 or 5 children is a violation.
     */
    private boolean hasSizeViolation(Graph g) {
	for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
	    int h = c.node().outDegree();

	    if (h == 0) continue;
	    
	    if (h > upperBound || h < lowerBound) {
		return true;
	    }
	}
	return false;
    }

    private void propagateValue(Node s, Node t, ClusterModel model) {
	NodeLabel e1 = model.getLabel(s);
	if (e1 != null) {
	    e1.setParent(model.getLabel(t));
	}
    }

    /**
     * Among neighbors that are still in view, picks the center-neighbor pair with the highest
     * shared-edge count that passes canMerge; the strict comparison keeps the first pair found on
     * ties.
     */
    private NodeList selectBestPair(Candidate[] ranks, ClusterModel model, HashSet<Node> view) {
	NodeList pair = new NodeList();

	Node bestA = null;
	Node bestB = null;
	int bestCount = Integer.MIN_VALUE;
	for (int i = 0; i < ranks.length; i++) {
	    Candidate candidate = ranks[i];
	    if (candidate != null) {
		Node n1 = Candidate.center(candidate);
		for (NodeCursor id = Candidate.neighbors(candidate).nodes(); id.ok(); id.next()) {
		    Node n2 = id.node();
		    if (!view.contains(n2)) continue;

		    int w = Candidate.counts(candidate).getInt(n2);
		    if (bestCount < w && canMerge(n1, n2, model)) {
			bestCount = Math.max(bestCount, w);
			bestA = n1;
			bestB = n2;
		    }
		}
	    }
	}

	if (bestA != null && bestB != null) {
	    pair.add(bestA);
	    pair.add(bestB);
	}

	return pair;
    }

    /**
     * Size after dissolving s and t into s's parent: the parent loses two children and gains
     * theirs. Example: parent 3, s 2, t 1 gives 2+1+1=4, allowed when upperBound is at least 4.
     */
    private boolean canMerge(Node s, Node t, ClusterModel model) {
	Node n1 = model.getParent(s);
	return (model.getSize(s) + model.getSize(t) + (model.getSize(n1) - 2) <= upperBound
		&& sameLabel(s, t, model));
    }

    /**
     * Under linkage 2 with hints, each side's effective type is its hint type, else its own type;
     * a node whose hint and type are both set and differ never matches. Two set effective types
     * must be equal, and s's parent type must then be unset or equal one of them.
     */
    private boolean sameLabel(Node s, Node t, ClusterModel model) {
	if (linkage != 2 || hints == null) return true;

	Object sourceHint = model.getHintType(s);
	Object sourceType = model.getType(s);
	Object s1 = sourceHint == null ? sourceType : sourceHint;
	if (sourceHint != null && sourceType != null) {
	    if (!sourceType.equals(sourceHint)) return false;
	    s1 = sourceHint;
	}

	Object targetHint = model.getHintType(t);
	Object targetType = model.getType(t);
	Object s2 = targetHint == null ? targetType : targetHint;
	if (targetHint != null && targetType != null) {
	    if (!targetType.equals(targetHint)) return false;
	    s2 = targetHint;
	}

	if (s1 == null && s2 == null) return true;
	if (s1 != null && s2 != null && !s1.equals(s2)) return false;

	Node sparent = model.getParent(s);
	Object parentType = model.getType(sparent);
	return parentType == null
		|| (s1 != null && s1.equals(parentType))
		|| (s2 != null && s2.equals(parentType));
    }

    // sorted list
    private boolean tryMergeSmallest(Graph g, NodeList nested, ClusterModel model, HashSet<Node> invalid) {
	// Pairs the first node with candidates from the end backwards and merges the first pair whose
	// combined size fits upperBound, using the first node's parent for every pair; returning true
	// when none fits stops the caller's loop.
	Node[] ranks = nested.toNodeArray();
	Node parent = model.getParent(ranks[0]);
	for (int i = 0, j = ranks.length - 1; i < j; j--) {
	    Node n1 = ranks[i];
	    Node n2 = ranks[j];
	    int unionSize = model.getSize(n1)
		    + model.getSize(n2)
		    + (model.getSize(parent) - 2);
	    if (unionSize <= upperBound) {
		return mergeNodes(g, n1, n2, nested, model, invalid);
	    }
	}
	return true;
    }

    /**
     * Records, for each candidate, how many indexed edges it shares with the undersized node,
     * sorts nested by NeighborComparator on those counts, then merges as tryMergeSmallest does on
     * that order; candidates without a Candidate get no count.
     */
    private boolean mergeWithNearest(Graph g, Node undersized, NodeList nested, NodeMap shares, ClusterModel model, HashSet<Node> invalid) {
	NodeMap shareCounts = MapFactory.create();
	for (NodeCursor id = nested.nodes(); id.ok(); id.next()) {
	    Node n2 = id.node();
	    Candidate candidate = (Candidate) shares.get(n2);
	    if (candidate != null) {
		shareCounts.setInt(n2, Candidate.counts(candidate).getInt(undersized));
	    }
	}
	nested.sort(new NeighborComparator(undersized, shareCounts));

	return tryMergeSmallest(g, nested, model, invalid);
    }

    /**
     * Returns false after merging and true when canMerge refuses, which mergeCandidates uses as
     * its stop flag. Both nodes hand their children to their parents before removal, so no subtree
     * is lost.
     */
    private boolean mergeNodes(Graph g, Node n1, Node n2, NodeList nested, ClusterModel model, HashSet<Node> invalid) {
	if (canMerge(n1, n2, model)) {
	    propagateValue(g, n1, model);
	    propagateValue(g, n2, model);
	    nested.remove(n1);
	    nested.remove(n2);
	    invalid.add(n1);
	    invalid.add(n2);
	    g.removeNode(n1);
	    g.removeNode(n2);
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * For each base edge whose endpoints both have a cluster, lists the cluster nodes on the paths
     * from both clusters up to their common ancestor, excluding it; edgesByNode holds the reverse
     * mapping.
     */
    private static void buildNeighborIndex(Graph base, ClusterModel model, NodeMap edgesByNode, EdgeMap nodesByEdge) {
	Graph graph = ClusterModel.graphOf(model);
	NodeMap seenEdges = graph.createNodeMap();

	// initialize
	for (NodeCursor ec = graph.nodes();
		ec.ok();
		ec.next()) {
	    Node node = ec.node();
	    Object eo = edgesByNode.get(node);
	    if (eo == null) {
		edgesByNode.set(node, new EdgeList());
		seenEdges.set(node, new HashSet<Edge>());
	    }
	}

	EdgeCursor ec = base.edges();
	for (; ec.ok();
		ec.next()
	) {
	    Edge edge = ec.edge();
	    // Every base edge gets a list before any path is recorded, since recordPath appends to it
	    // directly.
	    nodesByEdge.set(edge, new NodeList());
	}
	ec = base.edges();
	for (
		; ec.ok();
		ec.next()
	    ) {
	    Edge edge = ec.edge();
	    Node e1 = ClusterModel.leafOf(model, edge.source());
	    Node e2 = ClusterModel.leafOf(model, edge.target());
	    Node n1 = model.getParent(e1);
	    Node n2 = model.getParent(e2);
	    if (n1 == null || n2 == null) continue;

	    Node deepest = ClusterModel.commonAncestor(model, n1, n2);
	    NodeList p1 = model.getPath(n1); // parent path
	    recordPath(edge, p1, deepest, edgesByNode, seenEdges, nodesByEdge);

	    // Two endpoints in the same cluster walk one path only, so its nodes are recorded once for
	    // the edge.
	    if (!n1.equals(n2)) {
		NodeList p2 = model.getPath(n2); // parent path
		recordPath(edge, p2, deepest, edgesByNode, seenEdges, nodesByEdge);
	    }
	}

	graph.disposeNodeMap(seenEdges);
    }

    private static void recordPath(Edge edge, NodeList parents, Node midpoint, NodeMap edgesByNode, NodeMap seenEdges, EdgeMap nodesByEdge) {
	for (NodeCursor i = parents.nodes();
		i.ok(); i.next()) {
	    Node n = i.node();
	    // midpoint and every node after it on the path are not indexed for this edge. The seenEdges
	    // set keeps an edge from entering a node's list twice.
	    if (n.equals(midpoint)) break;
	    if (((HashSet) seenEdges.get(n)).add(edge)) {
		((EdgeList) edgesByNode.get(n)).add(edge);
	    }
	    ((NodeList) nodesByEdge.get(edge)).add(n);
	}
    }

    /**
     * Dissolves node into its parent: each child is re-sourced to the parent with its label
     * updated, the parent's type is rebuilt from its non-cluster children's hint types (last wins,
     * null if none), and node leaves the frozen list when its label is temporary. The caller
     * removes node itself.
     */
    private void propagateValue(Graph base, Node node, ClusterModel model) {
	Node orig = model.getParent(node);
	EdgeList oldEdges = new EdgeList(node.outEdges());
	for (EdgeCursor ec = oldEdges.edges(); ec.ok(); ec.next()) {
	    Edge e = ec.edge();
	    Node n1 = e.target();
	    base.changeEdge(e, orig, n1);
	    propagateValue(n1, orig, model);
	}

	// reset
	model.setType(orig, null);

	for (NodeCursor i = orig.successors(); i.ok(); i.next()) {
	    Node n0 = i.node();
	    if (!model.isClusterNode(n0)) {
		Object a0 = model.getHintType(n0);
		if (a0 != null) {
		    model.setType(orig, a0);
		}
	    }
	}

	NodeLabel e = model.getLabel(node);
	if (e.temporary) {
	    ClusterModel.freezedNodes(model).remove(node);
	}
    }

    /**
     * Returns the hint provider captured by the latest clusterGraph run, or null before any run.
     */
    static DataProvider getPinned(UniformClustering algo) {
        return algo.hints;
    }
}
