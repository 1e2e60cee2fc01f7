/*
 * Carries one page of a list result: the items plus the current page, page count and record count.
 * The constructor sets the three counters to zero, and they stay zero until their setters are
 * called.
 */
package com.quanelio.bratenia.chengtounet.bean;

import java.util.ArrayList;
import java.util.List;

public class HttpBaseDataArray<T> {

    private List<T> data_list;
    private int page_now;
    private int page_max;
    private int record_counts;

    public HttpBaseDataArray() {
        page_now = 0;
        page_max = 0;
        record_counts = 0;
    }

    /**
     * Creates an empty ArrayList on the first call when none is set, so callers can iterate or add
     * without a null check. Passing null to setData_list brings this back on the next call.
     */
    public List<T> getData_list() {
        if (data_list == null) {
            data_list = new ArrayList<>();
        }
        return data_list;
    }

    public int getPage_max() {
        return page_max;
    }

    public int getPage_now() {
        return page_now;
    }

    public int getRecord_counts() {
        return record_counts;
    }

    public void setData_list(List<T> data_list) {
        this.data_list = data_list;
    }

    public void setPage_max(int page_max) {
        this.page_max = page_max;
    }

    public void setPage_now(int page_now) {
        this.page_now = page_now;
    }

    public void setRecord_counts(int record_counts) {
        this.record_counts = record_counts;
    }
}
