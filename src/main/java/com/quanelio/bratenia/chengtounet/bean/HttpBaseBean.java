/*
 * Response wrapper holding err_code, err_msg and two payload slots, data_array for a
 * HttpBaseDataArray and data_single for a HttpBaseDataSingle, each set and read as is.
 */
package com.quanelio.bratenia.chengtounet.bean;

public class HttpBaseBean {

    /**
     * The underscored names stand as the field names, so any code that maps this class by field
     * name depends on them.
     */
    private int err_code;
    private String err_msg;
    private HttpBaseDataArray data_array;
    private HttpBaseDataSingle data_single;

    public HttpBaseDataArray getData_array() {
        return data_array;
    }

    public HttpBaseDataSingle getData_single() {
        return data_single;
    }

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setData_array(HttpBaseDataArray data_array) {
        this.data_array = data_array;
    }

    public void setData_single(HttpBaseDataSingle data_single) {
        this.data_single = data_single;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
