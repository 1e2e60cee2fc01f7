/*
 * Wraps one result value of type T, read and replaced through its single getter and setter.
 */
package com.quanelio.bratenia.chengtounet.bean;

public class HttpBaseDataSingle<T> {

    private T data_single;

    public T getData_single() {
        return data_single;
    }

    public void setData_single(T data_single) {
        this.data_single = data_single;
    }
}
