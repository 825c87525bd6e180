/*
 * Generic reply that holds a status code, a payload of type T and an error description.
 */
package com.dordavia.dldd.http.parm;

/**
 * 文件描述:服务器返回数据关联字段
 */

public class ResponseBaseData<T> {
    public int code;
    public T data;
    public String errorDec;

    /**
     * The printed label reads ResponseDataBase, not the class name, so any search of logged text
     * must use that label.
     */
    @Override
    public String toString() {
        return "ResponseDataBase{" +
                "code=" + code +
                ", data=" + data +
                ", errorDec='" + errorDec + '\'' +
                '}';
    }
}
