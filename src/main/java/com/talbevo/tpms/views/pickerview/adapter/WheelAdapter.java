package com.talbevo.tpms.views.pickerview.adapter;

/**
 * Interface adapter
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     */
    int getItemsCount();

    /**
     * ArrayList like getter
     */
    T getItem(int index);

    /**
     * Gets the index of the given item
     */
    int indexOf(T o);
}
