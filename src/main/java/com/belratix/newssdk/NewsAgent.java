/*
 * Process-wide static settings of the SDK. The host writes identity values, user data, the list
 * page URL, the login class and the comment flag through setters, and puts objects into the share
 * and content maps; SDK pages read them back through the getters. Nothing here is persisted or
 * synchronized, so values last only for the life of the process. server is the one place where
 * server URLs are redirected, and getWebviewUrl applies it on every read.
 */
package com.belratix.newssdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings and registries of the news SDK. The host app fills them in before it opens an SDK page.
 */
public class NewsAgent {

    /**
     * When as equals getId, the SDK takes its resource ids from ResourceIds; otherwise it looks
     * each one up by name through ResourceUtil.
     */
    public static String getId = "getId";
    /**
     * as starts as the same string as getId, so the compiled ResourceIds are used until the host
     * assigns as a different value.
     */
    public static String as = getId;

    /** Key under which the host registers its ShareHandler and its ContentViewActivity. */
    public static String contentName = "";

    private static final String LIBV = "1.0";

    /**
     * The getters return these maps themselves, so the host registers entries by putting into them
     * directly.
     */
    private static final Map<String, Object> shareMap = new HashMap<String, Object>();
    private static final Map<String, Object> contentMap = new HashMap<String, Object>();

    private static String appKey;
    private static String uuid;
    private static String appid;
    private static String webviewUrl;
    private static JSONObject extra = new JSONObject();
    private static String birthday = "";
    private static String sex = "";
    /**
     * Until setUserInfo is called the user counts as signed out, with a null uid.
     */
    private static UserInfo userInfo = new UserInfo(false, null);
    private static Class loginClass;
    private static String has_comment;

    /** The signed-in state of the host's user, and the uid while signed in. */
    public static class UserInfo {
        private final boolean loggedIn;
        private final String uid;

        public UserInfo(boolean loggedIn, String uid) {
            this.loggedIn = loggedIn;
            this.uid = uid;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * The setting hjtx.server (a system property), when set, replaces scheme and host of a server
     * URL; every server URL of the SDK goes through here.
     */
    public static String server(String url) {
        String base = System.getProperty("hjtx.server");
        return base == null || url == null ? url : url.replaceFirst("^\\w+://[^/]+/", base);
    }

    public static Map<String, Object> getShareMap() {
        return shareMap;
    }

    public static Map<String, Object> getContentMap() {
        return contentMap;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        NewsAgent.appKey = appKey;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        NewsAgent.uuid = uuid;
    }

    public static String getAppid() {
        return appid;
    }

    public static void setAppid(String appid) {
        NewsAgent.appid = appid;
    }

    public static String getWebviewUrl() {
        // Returns null while no list URL is set, because server passes a null url through.
        return server(webviewUrl);
    }

    public static void setWebviewUrl(String webviewUrl) {
        NewsAgent.webviewUrl = webviewUrl;
    }

    public static JSONObject getExtra() {
        return extra;
    }

    public static void setExtra(JSONObject extra) {
        NewsAgent.extra = extra;
    }

    public static String getBirthday() {
        return birthday;
    }

    public static void setBirthday(String birthday) {
        NewsAgent.birthday = birthday;
    }

    public static String getSex() {
        return sex;
    }

    public static void setSex(String sex) {
        NewsAgent.sex = sex;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        NewsAgent.userInfo = userInfo;
    }

    public static Class getLoginClass() {
        return loginClass;
    }

    public static void setLoginClass(Class loginClass) {
        NewsAgent.loginClass = loginClass;
    }

    public static String getHas_comment() {
        return has_comment;
    }

    public static void setHas_comment(String has_comment) {
        NewsAgent.has_comment = has_comment;
    }

    public static String getLibv() {
        return LIBV;
    }
}
