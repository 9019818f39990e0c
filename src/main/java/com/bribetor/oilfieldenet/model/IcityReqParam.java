/*
 * Carries the parameters of one API request: a filter, an application code, an interface code,
 * paging values and a list of name–value pairs. Page size and page number are Strings, so any
 * check or conversion of them falls to the code that builds or reads the request. Every field
 * stays null until its setter is called.
 */
package com.bribetor.oilfieldenet.model;

import java.io.Serializable;
import java.util.List;

/**
 * 类功能描述：IcityAPI 请求参数
 *
 */
public class IcityReqParam implements Serializable {
    /**
     * Fixed serialization version, so compatible changes to this class still let older serialized
     * requests be read.
     */
    private static final long serialVersionUID = 341141397518772301L;
    /**过滤条件*/
    private String filter;
    /**应用编码*/
    private String app_code;
    /**接口编码*/
    private String fucn_code;
    /**分页大小*/
    private String page_size;
    /**页码*/
    private String page_num;
    /**参数*/
    private List<IcityNameValuePair> param_list; 
    
    public String getFilter() {
        return filter;
    }
    public void setFilter(String filter) {
        this.filter = filter;
    }
    public String getApp_code() {
        return app_code;
    }
    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }
    public String getFucn_code() {
        return fucn_code;
    }
    public void setFucn_code(String fucn_code) {
        this.fucn_code = fucn_code;
    }
    public String getPage_size() {
        return page_size;
    }
    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
    public String getPage_num() {
        return page_num;
    }
    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }
    public List<IcityNameValuePair> getParam_list() {
        return param_list;
    }
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through in
     * this request.
     */
    public void setParam_list(List<IcityNameValuePair> param_list) {
        this.param_list = param_list;
    }
    
}
