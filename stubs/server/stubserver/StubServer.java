/*
 * Stand-in for the app's PHP backend (index.php?app=interface&mod=..&act=..), which can't be had here.
 * JDK only. Keeps users, news, info entries, feeds and comments in memory, loaded from stubs/server/seed.txt
 * (read relative to the working directory, the repo root) at start and on reset(), keeps uploads in memory,
 * and serves the images of stubs/server/img/ and the uploads by path. Every answer is HTTP 200 with one JSON
 * object {"_st":1,"_msg":"ok"[,"_body":..]}, or {"_st":0,"_msg":..} when the call is refused.
 * Run: java stubs/server/stubserver/StubServer.java 8765   (tests: StubServer.start(0)).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final String DIR = "stubs/server/";
    static final int PAGE = 5;

    /** One record: column name to text, as in the seed. */
    static class Rec extends HashMap<String, String> {
        String s(String k) { return getOrDefault(k, ""); }
        int i(String k) { return Integer.parseInt(s(k)); }
        void inc(String k, int d) { put(k, String.valueOf(i(k) + d)); }
    }

    /** A refused call: answered with _st 0 and this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    private final HttpServer http;
    private Map<String, List<Rec>> db;
    private Map<String, byte[]> uploads;

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(args[0]));
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port() + "/index.php");
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Reloads the whole state from the seed; uploads are dropped. */
    public synchronized void reset() {
        Map<String, List<Rec>> d = new HashMap<>();
        List<Rec> table = null;
        String[] cols = null;
        try {
            for (String line : Files.readAllLines(Paths.get(DIR + "seed.txt"), UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                if (line.startsWith("[")) {
                    table = d.computeIfAbsent(line.substring(1, line.indexOf(']')), k -> new ArrayList<>());
                    cols = line.substring(line.indexOf(']') + 1).trim().split("\\|");
                    continue;
                }
                String[] f = line.split("\\|", -1);
                Rec r = new Rec();
                for (int i = 0; i < cols.length; i++) r.put(cols[i], f[i]);
                table.add(r);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        List<Rec> comments = new ArrayList<>();
        for (String ns : new String[] {"news", "shop", "feed"})
            for (Rec t : d.get(ns))
                for (Rec reply : d.get("reply"))
                    comments.add(rec("comment_id", comments.size() + 1, "ns", ns, "target", t.s(key(ns)),
                            "uid", reply.s("uid"), "content", reply.s("content"), "ctime", reply.s("ctime")));
        d.put("comment", comments);
        db = d;
        uploads = new HashMap<>();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (!path.equals("index.php")) {
                byte[] file = file(path);
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                return;
            }
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new HashMap<>();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) q.putAll(params(new String(body, UTF_8)));
            if (type.startsWith("multipart/")) multipart(type, body, q, files);
            String host = ex.getRequestHeaders().getFirst("Host");
            Map<String, Object> out = map("_st", 1, "_msg", "ok");
            try {
                Object res;
                synchronized (this) {
                    res = call(q, files, "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/");
                }
                if (res != null) out.put("_body", res);
            } catch (Fail f) {
                out = map("_st", 0, "_msg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", json(out).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    /** Runs one call of the interface; returns its _body, or null for an envelope-only answer. */
    private Object call(Map<String, String> q, Map<String, byte[]> files, String base) {
        String id = q.getOrDefault("id", "");
        String apps = q.getOrDefault("apps", "");
        switch (q.getOrDefault("mod", "") + "/" + q.getOrDefault("act", "")) {
            case "/": { // register by device: the same device_id gets the same uid
                String dev = q.getOrDefault("device_id", "");
                if (dev.isEmpty()) throw new Fail("缺少 device_id");
                Rec u = find("user", "device_id", dev);
                if (u == null) {
                    u = rec("uid", nextId("user"), "device_id", dev);
                    db.get("user").add(u);
                }
                return map("uid", u.i("uid"), "uname", u.s("uname"), "img_url", abs(base, u.s("avatar")));
            }
            case "User/updateAvatar": {
                Rec u = user(q);
                byte[] f = files.get("file");
                if (f == null) throw new Fail("没有上传文件");
                String p = "up/" + (uploads.size() + 1) + ".jpg";
                uploads.put(p, f);
                u.put("avatar", p);
                return null;
            }
            case "User/updateUser":
                user(q).put("uname", q.getOrDefault("nickname", ""));
                return null;
            case "News/typeList":
                return map("_data", db.get("type").stream().map(t -> map("id", t.s("id"), "name", t.s("name"))).toList());
            case "News/newsList":
                return page(list("news", a -> a.s("type_id").equals(q.get("type")), a -> article(a, base, false)), q);
            case "News/newsInfo": {
                Rec a = need("news", id);
                a.inc("click", 1);
                return map("_data", article(a, base, true));
            }
            case "Good/addGood": { // like: one more on the target's counter
                user(q);
                need(ns(apps), id).inc(ns(apps).equals("news") ? "good" : "fav_count", 1);
                return null;
            }
            case "Comment/commentList":
                return page(list("comment", c -> c.s("ns").equals(ns(apps)) && c.s("target").equals(id),
                        c -> map("comment_id", c.i("comment_id"), "uid", c.i("uid"), "content", c.s("content"),
                                "ctime", c.s("ctime"), "user", author(c.s("uid"), base))), q);
            case "Comment/addComment": {
                Rec u = user(q);
                String content = q.getOrDefault("content", "").trim();
                if (content.isEmpty()) throw new Fail("评论内容不能为空");
                need(ns(apps), id);
                db.get("comment").add(rec("comment_id", nextId("comment"), "ns", ns(apps), "target", id,
                        "uid", u.s("uid"), "content", content, "ctime", now()));
                return null;
            }
            case "Comment/delComment": { // id is the comment's id; only its author may delete it
                Rec u = user(q);
                Rec c = need("comment", id);
                if (!c.s("uid").equals(u.s("uid"))) throw new Fail("只能删除自己的评论");
                db.get("comment").remove(c);
                return null;
            }
            case "Info/infoList": { // _area: the distinct areas of the type, both as id and value
                String area = q.getOrDefault("area", "");
                Map<String, Object> body = page(list("shop", s -> s.s("type").equals(q.get("type"))
                        && (area.isEmpty() || s.s("area").equals(area)), s -> shop(s, base)), q);
                body.put("_area", db.get("shop").stream().filter(s -> s.s("type").equals(q.get("type")))
                        .map(s -> s.s("area")).distinct().map(a -> map("id", a, "value", a)).toList());
                return body;
            }
            case "Info/infoDetail": {
                Rec s = need("shop", id);
                s.inc("click_count", 1);
                return map("_data", shop(s, base), "_img", Arrays.stream(s.s("images").split(","))
                        .map(img -> img.split(":")).map(p -> map("img_url", abs(base, p[0]), "tittle", p[1])).toList());
            }
            case "Feed/feedList": {
                String cls = q.getOrDefault("class", "");
                return page(list("feed", f -> f.s("type").equals(q.get("type"))
                        && (cls.isEmpty() || f.s("class").equals(cls)), f -> feed(f, base)), q);
            }
            case "Feed/feedDetail": {
                Rec f = need("feed", id);
                f.inc("click_count", 1);
                return map("_data", feed(f, base));
            }
            case "Feed/feed": { // publish: fields in the query, an optional picture in the "file" part
                Rec u = user(q);
                String content = q.getOrDefault("content", "");
                byte[] f = files.get("file");
                if (content.trim().isEmpty() && f == null) throw new Fail("内容不能为空");
                String img = "";
                if (f != null) uploads.put(img = "up/" + (uploads.size() + 1) + ".jpg", f);
                db.get("feed").add(rec("feed_id", nextId("feed"), "uid", u.s("uid"), "type", q.getOrDefault("type", ""),
                        "class", q.getOrDefault("class", ""), "content", content, "img_url", img, "ctime", now(),
                        "click_count", 0, "fav_count", 0));
                return null;
            }
            default:
                throw new Fail("未知接口");
        }
    }

    private Map<String, Object> article(Rec a, String base, boolean detail) {
        Map<String, Object> m = map("id", a.i("id"), "title", a.s("title"),
                "url", base + "index.php?app=interface&mod=News&act=newsInfo&id=" + a.s("id"),
                "img_url", abs(base, a.s("img_url")), "description", a.s("description"), "source", a.s("source"),
                "pubdate", a.s("pubdate"), "good", a.i("good"), "comment", comments("news", a), "click", a.i("click"),
                "save", a.i("save"));
        if (detail) {
            m.put("content", a.s("content"));
            m.put("img_arr", Arrays.stream(a.s("img_arr").split(",")).map(img -> abs(base, img)).toList());
        }
        return m;
    }

    private Map<String, Object> shop(Rec s, String base) {
        return map("id", s.s("id"), "name", s.s("name"), "logo", abs(base, s.s("logo")), "address", s.s("address"),
                "site", s.s("site"), "fav_count", s.i("fav_count"), "click_count", s.i("click_count"),
                "comment_count", comments("shop", s), "is_ask", s.i("is_ask"), "summary", s.s("summary"),
                "uid", s.s("uid"), "uname", find("user", "uid", s.s("uid")).s("uname"));
    }

    private Map<String, Object> feed(Rec f, String base) {
        return map("feed_id", f.s("feed_id"), "uid", f.s("uid"), "type", f.s("type"), "class", f.s("class"),
                "img_url", abs(base, f.s("img_url")), "click_count", f.i("click_count"),
                "comment_count", comments("feed", f), "fav_count", f.i("fav_count"), "content", f.s("content"),
                "ctime", f.s("ctime"), "user", author(f.s("uid"), base));
    }

    private Map<String, Object> author(String uid, String base) {
        Rec u = find("user", "uid", uid);
        return map("uid", u.i("uid"), "uname", u.s("uname"), "email", u.s("email"), "sex", u.s("sex"),
                "location", u.s("location"), "img_url", abs(base, u.s("avatar")));
    }

    /** The caller of a write call; an empty or unknown uid is refused. */
    private Rec user(Map<String, String> q) {
        Rec u = find("user", "uid", q.getOrDefault("uid", ""));
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    /** Table of a like/comment target: apps "new" is news, a data type is an info entry, the rest are feeds. */
    private static String ns(String apps) {
        return apps.equals("new") ? "news" : apps.matches("school|college|org|server") ? "shop" : "feed";
    }

    private static String key(String table) {
        return table.equals("feed") ? "feed_id" : table.equals("comment") ? "comment_id" : table.equals("user") ? "uid" : "id";
    }

    private int comments(String ns, Rec target) {
        return list("comment", c -> c.s("ns").equals(ns) && c.s("target").equals(target.s(key(ns))), c -> c).size();
    }

    private Rec find(String table, String k, String v) {
        return db.get(table).stream().filter(r -> r.s(k).equals(v)).findFirst().orElse(null);
    }

    private Rec need(String table, String id) {
        Rec r = find(table, key(table), id);
        if (r == null) throw new Fail("内容不存在");
        return r;
    }

    private int nextId(String table) {
        return db.get(table).stream().mapToInt(r -> r.i(key(table))).max().orElse(0) + 1;
    }

    /** The records of the table that pass keep, newest first (tables are kept oldest first), as view shows them. */
    private List<Object> list(String table, Predicate<Rec> keep, Function<Rec, Object> view) {
        List<Object> l = new ArrayList<>();
        for (Rec r : db.get(table)) if (keep.test(r)) l.add(0, view.apply(r));
        return l;
    }

    /** Page p (1-based) of the list, with _page {pcount: all items, pnumber: page size}. */
    private static Map<String, Object> page(List<Object> all, Map<String, String> q) {
        int p = Math.max(1, Integer.parseInt(q.getOrDefault("p", "1")));
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return map("_data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))),
                "_page", map("pcount", all.size(), "pnumber", PAGE));
    }

    private static String abs(String base, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private synchronized byte[] file(String path) throws IOException {
        Path p = Paths.get(DIR + path);
        return uploads.containsKey(path) ? uploads.get(path)
                : path.matches("img/[\\w.-]+") && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    private static Rec rec(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], String.valueOf(kv[i + 1]));
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
            }
        return m;
    }

    /** Text parts go into q, parts with a filename into files, both by part name. */
    private static void multipart(String type, byte[] body, Map<String, String> q, Map<String, byte[]> files) {
        String b = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, ISO_8859_1);
        for (int i = s.indexOf(b), next; i >= 0 && (next = s.indexOf(b, i + b.length())) >= 0; i = next) {
            String part = s.substring(i + b.length() + 2, next - 2);
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(h + 4).getBytes(ISO_8859_1);
            if (head.contains("filename=")) files.put(name, value);
            else q.put(name, new String(value, UTF_8));
        }
    }

    private static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof List) {
            for (Object e : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(e));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        if (o instanceof Number) return o.toString();
        for (char c : String.valueOf(o).toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return "\"" + b + "\"";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
