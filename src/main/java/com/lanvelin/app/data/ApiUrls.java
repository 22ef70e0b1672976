package com.lanvelin.app.data;

public class ApiUrls {

    public static String baseUrl() {
        return "http://203.0.113.10/index.php";
    }

    public static String updateAvatarUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=User&act=updateAvatar";
    }

    public static String addUserUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=User&act=addUser";
    }

    public static String newsListUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=News&act=newsList";
    }

    public static String newsInfoUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=News&act=newsInfo";
    }

    public static String addGoodUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Good&act=addGood";
    }

    public static String commentListUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Comment&act=commentList";
    }

    public static String addCommentUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Comment&act=addComment";
    }

    public static String newsTypeListUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=News&act=typeList";
    }

    public static String deleteCommentUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Comment&act=delComment";
    }

    public static String updateUserUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=User&act=updateUser";
    }

    public static String infoListUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Info&act=infoList";
    }

    public static String infoDetailUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Info&act=infoDetail";
    }
    public static String feedListUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Feed&act=feedList";
    }
    public static String commentsUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Comment&act=commentList";

    }
    public static String feedDetailUrl() {
        return "http://203.0.113.10/index.php?app=interface&mod=Feed&act=feedDetail";
    }
    public static String addFeedUrl() {
    	return "http://203.0.113.10/index.php?app=interface&mod=Feed&act=feed";
    }
}
