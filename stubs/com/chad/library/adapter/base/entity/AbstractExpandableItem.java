// Stand-in for AbstractExpandableItem (com.chad.library.adapter.base.entity), not served by any registry: only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an expandable list: its depth (getLevel, 0 for top rows), its child items and
 * whether they are shown.
 */
public abstract class AbstractExpandableItem<T> {

    private boolean expanded = false;
    private List<T> subItems;

    /** Depth of this node in the list; 0 for top-level rows. */
    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The children, or null when none were ever added. */
    public List<T> getSubItems() {
        return subItems;
    }

    public boolean hasSubItem() {
        return subItems != null && !subItems.isEmpty();
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
