/*
 * Wraps a list of FilterGroup; getGroups returns the stored list itself, possibly null.
 */
package com.ralnorix.kankan.data.entity;

import java.util.List;

public class FilterData {
    public List<FilterGroup> groups;

    public List<FilterGroup> getGroups() {
        return groups;
    }
}
