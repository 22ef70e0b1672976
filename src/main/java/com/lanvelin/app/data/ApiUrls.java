/*
 * Builds the full request URLs for the app's server interface. Every getter calls baseUrl(), which
 * calls server() and reads the api.server system property at that moment, so setting the property
 * at runtime redirects all URLs requested afterwards. Each endpoint adds a query naming the module
 * (mod) and action (act) to "/index.php", always with app=interface.
 */
package com.lanvelin.app.data;

public class ApiUrls {

    /** The server setting: system property api.server (e.g. http://127.0.0.1:8765), else the given address. */
    public static String server(String address) {
        // Re-read on every call rather than cached, so tests or debug builds can set the property
        // before a request and affect only later URLs.
        return System.getProperty("api.server", address);
    }

    public static String baseUrl() {
        // With api.server set to "<server>", newsListUrl() becomes
        // "<server>/index.php?app=interface&mod=News&act=newsList".
        return server("http://203.0.113.10") + "/index.php";
    }

    public static String updateAvatarUrl() {
        return baseUrl() + "?app=interface&mod=User&act=updateAvatar";
    }

    public static String addUserUrl() {
        return baseUrl() + "?app=interface&mod=User&act=addUser";
    }

    public static String newsListUrl() {
        return baseUrl() + "?app=interface&mod=News&act=newsList";
    }

    public static String newsInfoUrl() {
        return baseUrl() + "?app=interface&mod=News&act=newsInfo";
    }

    public static String addGoodUrl() {
        return baseUrl() + "?app=interface&mod=Good&act=addGood";
    }

    /**
     * commentsUrl() further down builds exactly the same string as this method.
     */
    public static String commentListUrl() {
        return baseUrl() + "?app=interface&mod=Comment&act=commentList";
    }

    public static String addCommentUrl() {
        return baseUrl() + "?app=interface&mod=Comment&act=addComment";
    }

    public static String newsTypeListUrl() {
        return baseUrl() + "?app=interface&mod=News&act=typeList";
    }

    public static String deleteCommentUrl() {
        return baseUrl() + "?app=interface&mod=Comment&act=delComment";
    }

    public static String updateUserUrl() {
        return baseUrl() + "?app=interface&mod=User&act=updateUser";
    }

    public static String infoListUrl() {
        return baseUrl() + "?app=interface&mod=Info&act=infoList";
    }

    public static String infoDetailUrl() {
        return baseUrl() + "?app=interface&mod=Info&act=infoDetail";
    }
    public static String feedListUrl() {
        return baseUrl() + "?app=interface&mod=Feed&act=feedList";
    }
    public static String commentsUrl() {
        return baseUrl() + "?app=interface&mod=Comment&act=commentList";

    }
    public static String feedDetailUrl() {
        return baseUrl() + "?app=interface&mod=Feed&act=feedDetail";
    }
    public static String addFeedUrl() {
    	return baseUrl() + "?app=interface&mod=Feed&act=feed";
    }
}
