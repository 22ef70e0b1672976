/*
 * One page of ListItem results: the page number, the items collected so far and whether another
 * page follows.
 */
package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

public class ListPage {
    /**
     * Defaults to 1, so an unset page reads as the first page.
     */
    private int pageNum = 1;
    private List items = new ArrayList();
    private boolean hasMore;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void addItem(ListItem item) {
        this.items.add(item);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public List getItems() {
        return this.items;
    }

    public int getPageNum() {
        return this.pageNum;
    }
}
