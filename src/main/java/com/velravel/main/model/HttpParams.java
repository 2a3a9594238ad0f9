/*
 * Joins one key with each list value into a query string. For example, key "id" with values
 * ["a","b"] builds "&id=a&id=b", and replaceFirst then drops the leading "&" to give "id=a&id=b".
 */
package com.velravel.main.model;

import java.util.List;

public class HttpParams {
    String url="";
    private List<String> list;
    private String key;

    public HttpParams(String s, List<String> list) {
        this.list=list;
        this.key=s;
    }


    @Override
    public String toString() {

        for (int i = 0; i <list.size() ; i++) {
            url=url+"&"+key+"="+list.get(i);
        }
        url=url.replaceFirst("&","");
     return url;
    }
}
