/*
 * Holds one application record sent by the server. Every attribute is kept as a String, including
 * those that look like flags, levels or URLs. The class is Serializable, so instances can be
 * written out and read back through Java serialization. Each accessor only reads or writes its
 * field: nothing is validated, trimmed or converted. Any field that was never set reads back as
 * null.
 */
package com.bribetor.oilfieldenet.model;

import java.io.Serializable;

/**
 * 类功能描述：应用信息。 用于接收服务器返回的序列化数据。
 *
 */
public class IcityApp implements Serializable{

    /**
     * Held constant so that compatible edits to this class still let earlier serialized objects
     * load; changing the number makes those objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**应用ID*/
    private String id;
    /**应用的名字*/
    private String name;
    /**应用的图标路径*/
    private String img;
    /** 应用类型*/
    private String app_type;
    /** 分类级别*/
    private String app_level;
    /**iApk包名*/
    private String apk_full_name;
    /**iApk主入口类*/
    private String apk_main_method;
    /**iApk下载URL*/
    private String apk_download_url;
    /**应用URL*/
    private String app_url;
    /**应用描述*/
    private String apk_desc;
    /**应用权限*/
    private String auth_type;
    /**应用说明*/
    private String description;
    /**应用热门*/
    private String hot_app;
    /**应用是否需要申请判断标示*/
    private String is_apply;
    /**是否重点应用*/
    private String is_pivotal;
    /**
     * Getter and setter names keep the underscore field names, for example getApp_type. Bean-style
     * introspection therefore sees properties named exactly app_type, apk_full_name and so on.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getImg() {
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public String getApp_type() {
        return app_type;
    }
    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
    public String getApp_level() {
        return app_level;
    }
    public void setApp_level(String app_level) {
        this.app_level = app_level;
    }
    public String getApk_full_name() {
        return apk_full_name;
    }
    public void setApk_full_name(String apk_full_name) {
        this.apk_full_name = apk_full_name;
    }
    public String getApk_main_method() {
        return apk_main_method;
    }
    public void setApk_main_method(String apk_main_method) {
        this.apk_main_method = apk_main_method;
    }
    public String getApk_download_url() {
        return apk_download_url;
    }
    public void setApk_download_url(String apk_download_url) {
        this.apk_download_url = apk_download_url;
    }
    public String getApp_url() {
        return app_url;
    }
    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
    public String getApk_desc() {
        return apk_desc;
    }
    public void setApk_desc(String apk_desc) {
        this.apk_desc = apk_desc;
    }
    
    public String getAuth_type() {
		return auth_type;
	}
	/**
	 * Unlike most setters here, this one names its parameter authType and assigns auth_type
	 * without this. That works only because the two names differ.
	 */
	public void setAuth_type(String authType) {
		auth_type = authType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getHot_app() {
		return hot_app;
	}
	public void setHot_app(String hotApp) {
		hot_app = hotApp;
	}
	public String getIs_apply() {
		return is_apply;
	}
	/**
	 * is_apply and is_pivotal are plain Strings rather than booleans, so callers must compare the
	 * text themselves; null means the value was never set.
	 */
	public void setIs_apply(String is_apply) {
		this.is_apply = is_apply;
	}
	public String getIs_pivotal() {
		return is_pivotal;
	}
	public void setIs_pivotal(String is_pivotal) {
		this.is_pivotal = is_pivotal;
	}
	
}
