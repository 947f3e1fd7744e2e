/*
 * Collapsible data item that exposes its nesting level, its child items of type T, and an expanded
 * flag that can be read and set.
 */
package com.cynovan.android.basemodel.adapter.entity;

import java.util.List;

/**
 * 作为数据源可变更进行折叠对外使用的接口
 */
public interface IExpandable<T> {

    int getLevel();

    List<T> getSubItems();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
