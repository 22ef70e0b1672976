/*
 * Turns raw response bytes into typed model objects. create fixes an integer type once, and parse
 * decodes the bytes to text, logs it, and picks one parse method for that type. Every method that
 * takes the response text first runs checkStatus, so a status other than "1" or "2" ends in
 * ApiException; most then read "_body" and its "_data" and "_page" parts through shared helpers
 * such as parseShop, parseArticle, parseFeed and parseUser. A JSONException from a missing or
 * mistyped key is rethrown as ParseException, so callers get either a finished result or an
 * exception. Paged lists turn pcount and pnumber into a page count by rounding up.
 */
package com.lanvelin.app.net.parser;

import android.text.TextUtils;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.data.JsonUtils;
import com.lanvelin.app.exception.ApiException;
import com.lanvelin.app.exception.ParseException;
import com.lanvelin.app.model.Album;
import com.lanvelin.app.model.Article;
import com.lanvelin.app.model.ArticleList;
import com.lanvelin.app.model.ArticleResult;
import com.lanvelin.app.model.Attachment;
import com.lanvelin.app.model.Catalog;
import com.lanvelin.app.model.EntryGroup;
import com.lanvelin.app.model.FeedPage;
import com.lanvelin.app.model.FlagHolder;
import com.lanvelin.app.model.ListItem;
import com.lanvelin.app.model.ListPage;
import com.lanvelin.app.model.Metadata;
import com.lanvelin.app.model.NamedEntry;
import com.lanvelin.app.model.Option;
import com.lanvelin.app.model.Page;
import com.lanvelin.app.model.Post;
import com.lanvelin.app.model.PostList;
import com.lanvelin.app.model.PostResult;
import com.lanvelin.app.model.Section;
import com.lanvelin.app.model.SectionResult;
import com.lanvelin.app.model.Settings;
import com.lanvelin.app.model.ToggleState;
import com.lanvelin.app.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypedResponseParser
        implements ResponseParser {
    /**
     * Set once by the constructor and never changed; it alone decides which parse method parse
     * calls, so one instance handles one response kind.
     */
    private int type;

    private TypedResponseParser(int type) {
        this.type = type;
    }

    /**
     * Returns the interface type and does not check the type value; an unmatched value makes parse
     * return null instead of failing here.
     */
    public static ResponseParser create(int type) {
        return new TypedResponseParser(type);
    }

    @Override
    public Object parse(byte[] data) throws ApiException, ParseException {
        // new String(byte[]) decodes with the platform default charset. The full text is logged
        // before any parsing, so responses that later fail are logged too.
        String entity = new String(data);
        AppLog.log("response", entity);
        // Each case maps one type value to exactly one parse method. For example, 12 selects
        // parseFeedPage and 16 selects parseMessages.
        switch (type) {
            case 1: {
                return parseUserInfo(entity);
            }
            case 2: {
                return parseArticleList(entity);
            }
            case 3: {
                return parseArticleDetail(entity);
            }
            case 4: {
                return parseActionResult(entity);
            }
            case 5: {
                return parseReplyList(entity);
            }
            case 6: {
                return parseConfirm(entity);
            }
            case 7: {
                return parseIdNameList(entity);
            }
            case 8: {
                return parseAck(entity);
            }
            case 9: {
                return parseStatusResult(entity);
            }
            case 10: {
                return parseShopList(entity);
            }
            case 11: {
                return parsePhotoSet(entity);
            }
            case 12: {
                return parseFeedPage(entity);
            }
            case 13: {
                return parseCommentList(entity);
            }
            case 14: {
                return parseFeedResult(entity);
            }
            case 15: {
                return parseStatus(entity);
            }
            case 16: {
                return parseMessages(entity);
            }
            // An unknown type gives null rather than an exception, so callers must handle a null
            // result.
            default: {
                return null;
            }
        }
    }

    /**
     * Needs "_body" with a "_data" shop object and an "_img" array. Each photo needs "img_url" and
     * "tittle", the key read exactly as written. The photos become the shop's items. Any missing
     * key aborts the whole call, so no partial SectionResult is ever returned.
     */
    private SectionResult parsePhotoSet(String data) throws
            ApiException, ParseException {
        SectionResult result = new SectionResult();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject body = root.getJSONObject("_body");
            // shop
            JSONObject shop = body.getJSONObject("_data");
            // photoSet
            JSONArray photoSet = body.getJSONArray("_img");
            // The loop adds photos through result.getSection(), so the shop has to be stored
            // before it runs.
            result.setSection(parseShop(shop));
            for (int i = 0; i < photoSet.length(); i++) {
                JSONObject photo = photoSet.getJSONObject(i);
                Attachment attachment = new Attachment();
                attachment.setUrl(photo.getString("img_url"));
                attachment.setCaption(photo.getString("tittle"));
                result.getSection().addItem(attachment);
            }
            // Success is set only after the shop and every photo have parsed.
            result.setSuccess(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Reuses Page to hold a comment: its comment_id, uid, content, ctime and user.
     */
    private Page parseCommentItem(JSONObject comment) throws JSONException {
        Page result = new Page();
        // This uses getInt where parseComment uses getString for the same keys; org.json's getInt
        // also accepts numeric text, so comment_id may arrive as a number or as digits.
        result.setCommentId(comment.getInt("comment_id"));
        result.setUid(comment.getInt("uid"));
        result.setContent(comment.getString("content"));
        result.setCtime(comment.getString("ctime"));
        UserInfo user = parseUser(comment.getJSONObject("user"));
        result.setUser(user);
        return result;
    }

    /**
     * Builds a Post from one comment, with comment_id stored as fid. getString also turns a JSON
     * number into its text, so the ids work in either form; parseCommentList uses this.
     */
    private Post parseComment(JSONObject comment) throws JSONException {
        Post result = new Post();
        result.setFid(comment.getString("comment_id"));
        result.setUid(comment.getString("uid"));
        result.setContent(comment.getString("content"));
        result.setCtime(comment.getString("ctime"));
        UserInfo user = parseUser(comment.getJSONObject("user"));
        result.setUser(user);
        return result;
    }

    /**
     * uid, uname, email, sex and location are required, with sex going to gender and location to
     * addr. Only img_url may be missing, which leaves the avatar unset. This helper is shared by
     * parseCommentItem, parseComment and parseFeed, so one missing key here fails the whole
     * response.
     */
    private UserInfo parseUser(JSONObject user) throws JSONException {
        UserInfo info = new UserInfo();
        info.setUid(user.getInt("uid"));
        info.setUname(user.getString("uname"));
        info.setEmail(user.getString("email"));
        info.setGender(user.getString("sex"));
        info.setAddr(user.getString("location"));
        if (user.has("img_url")) {
            info.setAvatar(user.getString("img_url"));
        }
        return info;
    }

    /**
     * id, name, logo, address, site, fav_count and click_count are required. comment_count, is_ask,
     * summary and the partner's uid and uname are optional and leave their fields untouched when
     * absent.
     */
    private Section parseShop(JSONObject shop) throws JSONException {
        Section section = new Section();
        section.setId(shop.getString("id"));
        section.setName(shop.getString("name"));
        section.setImageUrl(shop.getString("logo"));
        section.setAddress(shop.getString("address"));
        section.setSite(shop.getString("site"));
        // The two counts are required ints, so a missing or non-numeric value aborts the shop and
        // the list it belongs to.
        section.setFavCount(shop.getInt("fav_count"));
        section.setClickCount(shop.getInt("click_count"));
        if (shop.has("comment_count")) {
            section.setCommentCount(shop.getInt("comment_count"));
        }
        if (shop.has("is_ask")) {
            // Enabled only when is_ask equals 1, with 0 passed as the fallback value.
            section.setAskEnabled(JsonUtils.getIntOrDefault("is_ask",
                    shop, 0) == 1);
        }
        if (shop.has("summary")) {
            section.setSummary(shop.getString("summary"));
        }
        if (shop.has("uid")) {
            section.setUid(shop.getString("uid"));
        }
        if (shop.has("uname")) {
            section.setUname(shop.getString("uname"));
        }
        return section;
    }

    /**
     * Success-only reply: once checkStatus passes, both flags are set true and any body is
     * ignored.
     */
    private Settings parseAck(String data) throws ApiException, ParseException {
        Settings result = new Settings();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            result.setVisible(true);
            result.setEnabled(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    private Catalog parseShopList(String data) throws
            ApiException, ParseException {
        Catalog result = new Catalog();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject body = root.getJSONObject("_body");
            // shop
            JSONArray shopArray = body.getJSONArray("_data");
            // page
            JSONObject pageObject = body.getJSONObject("_page");
            // area
            JSONArray areaArray = body.getJSONArray("_area");
            // Shops keep their response order; one malformed shop aborts the whole catalog.
            for (int i = 0; i < shopArray.length(); i++) {
                Section section =
                        parseShop(shopArray.getJSONObject(i));
                result.addSection(section);
            }
            // Each area entry needs id and value, which parseOption requires.
            for (int i = 0; i < areaArray.length(); i++) {
                Option option =
                        parseOption(areaArray.getJSONObject(i));
                result.addArea(option);
            }
            int pcount = pageObject.getInt("pcount");
            // Here pnumber falls back to 1, so pages equals pcount when it is absent; for example,
            // pcount 7 gives 7 pages.
            int pnumber = 1;
            if (pageObject.has("pnumber")) {
                pnumber = pageObject.getInt("pnumber");
            }
            // Rounds up: pcount 25 and pnumber 10 give 25 / 10 = 2, plus 1 for the remainder 5, so
            // 3 pages; pcount 20 gives exactly 2.
            int pages = pcount / pnumber + (pcount % pnumber > 0 ? 1 : 0);
            result.setTotal(pages);
            result.setLoaded(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Same layout as parseShopList without areas; each feed item goes through parseFeed.
     */
    private FeedPage parseFeedPage(String data) throws
            ApiException, ParseException {
        FeedPage result = new FeedPage();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject body = root.getJSONObject("_body");
            // feed
            JSONArray feedArray = body.getJSONArray("_data");
            // page
            JSONObject pageObject = body.getJSONObject("_page");
            for (int i = 0; i < feedArray.length(); i++) {
                Post item = parseFeed(feedArray.getJSONObject(i));
                result.addItem(item);
            }
            int pcount = pageObject.getInt("pcount");
            // Unlike in parseShopList, pnumber is required here, so its absence becomes
            // ParseException.
            int pnumber = pageObject.getInt("pnumber");
            // Same round-up as in parseShopList; for example, pcount 11 and pnumber 5 give 2 + 1 =
            // 3 pages.
            int pages = pcount / pnumber + (pcount % pnumber > 0 ? 1 : 0);
            result.setTotal(pages);
            result.setLoaded(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * id, title, url, img_url, description, source, pubdate and the counts good, comment, click
     * and save are required. The counts go to the praise, comment, click and fav fields. Only
     * content and img_arr may be missing.
     */
    private Article parseArticle(JSONObject article) throws JSONException {
        Article result = new Article();
        result.setId(article.getInt("id"));
        result.setTitle(article.getString("title"));
        result.setUrl(article.getString("url"));
        result.setImgUrl(article.getString("img_url"));
        result.setDescription(article.getString("description"));
        // When content is absent, the field keeps whatever the new Article holds.
        if (article.has("content")) {
            result.setContent(article.getString("content"));
        }
        result.setSource(article.getString("source"));
        result.setPubDate(article.getString("pubdate"));
        result.setPraiseCount(article.getInt("good"));
        result.setCommCount(article.getInt("comment"));
        result.setClickCount(article.getInt("click"));
        result.setFavCount(article.getInt("save"));
        // Each img_arr entry is read as a string and appended in order to the list getImgList
        // returns; an absent img_arr adds nothing.
        if (article.has("img_arr")) {
            JSONArray imgArr = article.getJSONArray("img_arr");
            for (int i = 0; i < imgArr.length(); i++) {
                String img = imgArr.getString(i);
                result.getImgList().add(img);
            }
        }
        return result;
    }

    /**
     * Reads a single feed item from _body._data, using the same parseFeed as the feed list, so the
     * required keys match.
     */
    private PostResult parseFeedResult(String data) throws
            ApiException, ParseException {
        PostResult result = new PostResult();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject feedObj = root.getJSONObject("_body")
                    .getJSONObject("_data");
            // A missing or malformed item fails the whole call; loaded is set only after it
            // parses.
            Post post = parseFeed(feedObj);
            result.setPost(post);
            result.setLoaded(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    private ArticleList parseArticleList(String data) throws
            ApiException, ParseException {
        ArticleList result = new ArticleList();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject body = root.getJSONObject("_body");
            // Both _data and _page are required, even when the article array is empty.
            JSONArray articles = body.getJSONArray("_data");
            JSONObject page = body.getJSONObject("_page");
            for (int i = 0; i < articles.length(); i++) {
                Article article = parseArticle(articles.getJSONObject(i));
                result.addArticle(article);
            }
            int pcount = page.getInt("pcount");
            int pnumber = page.getInt("pnumber");
            // Rounds up as elsewhere; for example, pcount 9 and pnumber 3 give exactly 3 pages,
            // with no extra page for a zero remainder.
            int pages = pcount / pnumber + (pcount % pnumber > 0 ? 1 : 0);
            result.setTotal(pages);
            result.setLoaded(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Parses one article object under _body._data with the same parseArticle as the list, so a
     * detail reply must carry every key that parseArticle requires.
     */
    private ArticleResult parseArticleDetail(String data) throws
            ApiException, ParseException {
        ArticleResult result = new ArticleResult();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject body = root.getJSONObject("_body");
            JSONObject articles = body.getJSONObject("_data");
            Article article = parseArticle(articles);
            result.setArticle(article);
            result.setLoaded(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Unlike the other readers, _body is optional here: without it an empty Metadata comes back
     * after the status check, and no loaded flag is set on any path.
     */
    private Metadata parseUserInfo(String data) throws
            ApiException, ParseException {
        Metadata result = new Metadata();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            if (root.has("_body")) {
                JSONObject body = root.getJSONObject("_body");
                // uid is required once _body exists, and getString accepts it as either a number
                // or text.
                result.setUid(body.getString("uid"));
                if (body.has("uname")) {
                    String uname = body.getString("uname");
                    // getString renders a JSON null as the text "null", so both that and an empty
                    // string leave the user name unset.
                    if (!TextUtils.isEmpty(uname) && !"null".equals(uname)) {
                        result.setUname(uname);
                    }
                }
                if (body.has("img_url")) {
                    String image = body.getString("img_url");
                    // Same filter as for uname.
                    if (!TextUtils.isEmpty(image) && !"null".equals(image)) {
                        result.setAvatar(image);
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * _st is read as text, and getString also accepts a JSON number, so 1 and "1" both pass. Only
     * "1" and "2" are accepted; anything else throws ApiException with the status and _msg, or an
     * empty message when _msg is absent.
     */
    private void checkStatus(JSONObject root) throws
            ApiException, JSONException {
        // A missing _st raises JSONException, so callers report it as ParseException rather than
        // ApiException.
        String status = root.getString("_st");
        String message = "";
        if (root.has("_msg")) {
            message = root.getString("_msg");
        }
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new ApiException(status, message);
        }
    }

    /**
     * Both keys are required and read as text; parseShopList uses this for each area.
     */
    private Option parseOption(JSONObject option) throws JSONException {
        Option result = new Option();
        result.setId(option.getString("id"));
        result.setValue(option.getString("value"));
        return result;
    }

    /**
     * feed_id becomes fid. The three counts pass 0 as their fallback, while every other key,
     * including the nested user, is required.
     */
    private Post parseFeed(JSONObject feed) throws JSONException {
        Post item = new Post();
        item.setFid(feed.getString("feed_id"));
        item.setUid(feed.getString("uid"));
        item.setType(feed.getString("type"));
        item.setImgUrl(feed.getString("img_url"));
        item.setClickCount(JsonUtils.getIntOrDefault("click_count",
                feed, 0));
        item.setCommentCount(JsonUtils.getIntOrDefault("comment_count",
                feed, 0));
        item.setFavCount(JsonUtils.getIntOrDefault("fav_count",
                feed, 0));
        item.setContent(feed.getString("content"));
        item.setCtime(feed.getString("ctime"));
        UserInfo user = parseUser(feed.getJSONObject("user"));
        item.setUser(user);
        return item;
    }

    private PostList parseCommentList(String data) throws ApiException,
            ParseException {
        PostList result = new PostList();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject body = root.getJSONObject("_body");
            JSONArray comments = body.getJSONArray("_data");
            JSONObject page = body.getJSONObject("_page");
            // Comments in this list become Post objects through parseComment, so their ids are
            // kept as text.
            for (int i = 0; i < comments.length(); i++) {
                Post post = parseComment(comments.getJSONObject(i));
                result.addPost(post);
            }
            int pcount = page.getInt("pcount");
            int pnumber = page.getInt("pnumber");
            // Rounds up; for example, pcount 1 and pnumber 20 give 0 + 1 = 1 page.
            int pages = pcount / pnumber + (pcount % pnumber > 0 ? 1 : 0);
            result.setTotal(pages);
            result.setLoaded(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Same response layout as parseCommentList, but items become Page objects and the page count
     * is stored in total.
     */
    private Album parseReplyList(String data) throws ApiException,
            ParseException {
        Album result = new Album();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject body = root.getJSONObject("_body");
            JSONArray comments = body.getJSONArray("_data");
            JSONObject page = body.getJSONObject("_page");
            for (int i = 0; i < comments.length(); i++) {
                // Here each comment becomes a Page through parseCommentItem, which reads the ids
                // as ints.
                Page comment = parseCommentItem(comments.getJSONObject(i));
                result.addComment(comment);
            }
            int pcount = page.getInt("pcount");
            int pnumber = page.getInt("pnumber");
            int pages = pcount / pnumber + (pcount % pnumber > 0 ? 1 : 0);
            result.setTotal(pages);
            result.setLoaded(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Reads its data from the root rather than from _body, under "pagetotal" and "data", with no
     * _page object.
     */
    private ListPage parseMessages(String data) throws ApiException,
            ParseException {
        ListPage result = new ListPage();
        try {
            JSONObject root = new JSONObject(data);
            // pagetotal is read before checkStatus, with 1 passed as the fallback; if the status
            // check then throws, the result holding it is discarded.
            int pages = JsonUtils.getIntOrDefault(
                    "pagetotal", root, 1);
            result.setPageNum(pages);
            checkStatus(root);
            JSONArray messages = root.getJSONArray("data");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                ListItem item = new ListItem();
                // All eight keys are required for each message. pmid, msgfromid, msgtoid and plid
                // are read as ints and the rest as text, so one bad message aborts the page.
                item.setMessageId(message.getInt("pmid"));
                item.setSenderName(message.getString("msgfrom"));
                item.setSenderId(message.getInt("msgfromid"));
                item.setSenderAvatar(message.getString("msgfromavatar"));
                item.setText(message.getString("message"));
                item.setReceiverId(message.getInt("msgtoid"));
                item.setConversationId(message.getInt("plid"));
                item.setMessageType(message.getString("pmtype"));
                result.addItem(item);
            }
            // Set true on every successful parse, whatever the message count or pagetotal.
            result.setHasMore(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Success-only reply: after checkStatus passes, both flags are set true and the body is not
     * read.
     */
    private ToggleState parseActionResult(String data) throws ApiException,
            ParseException {
        ToggleState result = new ToggleState();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            result.setExpanded(true);
            result.setSelected(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Success-only reply like parseActionResult, but it sets the selected and visible flags on a
     * FlagHolder.
     */
    private FlagHolder parseConfirm(String data) throws ApiException,
            ParseException {
        FlagHolder result = new FlagHolder();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            result.setSelected(true);
            result.setVisible(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Each entry needs id and name, both read as text and passed to NamedEntry's constructor in
     * that order; entries keep their response order.
     */
    private EntryGroup parseIdNameList(String data) throws ApiException,
            ParseException {
        EntryGroup result = new EntryGroup();
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            JSONObject body = root.getJSONObject("_body");
            JSONArray idNames = body.getJSONArray("_data");
            for (int i = 0; i < idNames.length(); i++) {
                JSONObject entry = idNames.getJSONObject(i);
                NamedEntry item = new NamedEntry(entry.getString("id"),
                        entry.getString("name"));
                result.addEntry(item);
            }
            result.setLoaded(true);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Returns true once the status is accepted. A rejected status throws instead, so false is
     * never returned.
     */
    private Boolean parseStatusResult(String data) throws
            ApiException, ParseException {
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            return true;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Same body as parseStatusResult: the return value is true, or an exception is thrown.
     */
    private Boolean parseStatus(String data) throws
            ApiException, ParseException {
        try {
            JSONObject root = new JSONObject(data);
            checkStatus(root);
            return true;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

}
