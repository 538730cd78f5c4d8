package india.river.map.gk.tree;

import java.util.List;

/**
 * Tree structure and manipulation helper interface.
 * @param <C> Child classes.
 */
public interface TreeParent<C> {

    /**
     * Get direct descendant of parent.
     *
     * @return List of child classes
     */
    List<C> getChildren();

    /**
     * Get expanded flag.
     *
     * @return Current expanded state, true = expanded, false = collapsed.
     */
    boolean isExpanded();
}
