/*
 * Models two tree levels. The parent constructor wraps each child from TreeParent.getChildren in
 * its own leaf node, while the value constructor makes a leaf with no child list. Each node keeps
 * its own expanded flag, separate from the parent's isExpanded.
 */
package india.river.map.gk.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<P extends TreeParent<C>, C> {
	private P parent;
	private boolean parentWrapped;
	private boolean expanded;
	private List<TreeNode<P, C>> children;
	private C value;

	public TreeNode(P parent) {
		this.parent = parent;
		parentWrapped = true;
		expanded = false;
		children = buildChildren(parent);
	}

	public TreeNode(C value) {
		this.value = value;
		parentWrapped = false;
		expanded = false;
	}

	private List<TreeNode<P, C>> buildChildren(P parent) {
		List<TreeNode<P, C>> treenodes = new ArrayList<>();
		// A parent whose getChildren returns null still gets an empty list, so callers can iterate
		// the result without a null check.
		if (parent.getChildren() != null) {
			for (C c : parent.getChildren()) {
				treenodes.add(new TreeNode<>(c));
			}
		}
		return treenodes;
	}

	public P getParent() {
		return parent;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public C getValue() {
		return value;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public boolean isParentWrapped() {
		return parentWrapped;
	}

	public List<TreeNode<P, C>> getChildren() {
		// Leaf nodes hold no child list, so asking one for children throws instead of returning
		// null.
		if (!parentWrapped) {
			throw new IllegalStateException("Parent not wrapped");
		}
		return children;
	}

	/**
	 * Equality and the hash use only the wrapped parent and value, ignoring expanded state and
	 * children. Two nodes wrapping the same parent therefore compare equal whatever their
	 * expansion.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		TreeNode treeNode = (TreeNode) o;

		if (parent != null ? !parent.equals(treeNode.parent)
				: treeNode.parent != null)
			return false;
		//noinspection RedundantIfStatement
		if (value != null ? !value.equals(treeNode.value)
				: treeNode.value != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = parent != null ? parent.hashCode() : 0;
		result = 31 * result + (value != null ? value.hashCode() : 0);
		return result;
	}
}
