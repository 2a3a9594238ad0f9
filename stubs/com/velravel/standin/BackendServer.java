/*
 * Stand-in for the app's backend (VelraVelServer, AppServer, VelraVelFM) and for the translation
 * web service, which can't be had here: one small HTTP server that serves the routes the app calls
 * and does their work on the data it loads from a JSON file at start. The app's URLs name a fixed
 * address; the JVM's http.proxyHost/http.proxyPort settings send those requests here.
 */
package com.velravel.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    /** The data the server works on, as the JSON file gives it. */
    static class Data {
        List<User> users = new ArrayList<>();
        List<List<String>> friendships = new ArrayList<>();
        List<Language> languages = new ArrayList<>();
        List<Map<String, Object>> countries = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>();
        List<Evaluation> evaluations = new ArrayList<>();
        List<Map<String, Object>> goods = new ArrayList<>();
        Fm fm = new Fm();
        Map<String, Map<String, String>> words = new HashMap<>();
    }

    static class User {
        int id;
        String name;
        String password;
        String nickname;
        String phoneNumber;
        int phoneCountryId;
        int countryId;
        int motherlandId;
        String email;
        String birthday;
        int sex;
        int type;
        int status;
        String vipEndTime;
        String avatar;
        int balance;
        List<Integer> acquire = new ArrayList<>();
        Map<String, Integer> want = new LinkedHashMap<>();
        List<Map<String, Object>> cost = new ArrayList<>();
        List<Map<String, Object>> recharge = new ArrayList<>();
        List<Map<String, Object>> chargeCard = new ArrayList<>();
        List<Map<String, Object>> share = new ArrayList<>();
    }

    static class Language {
        int id;
        String name;
        String shortName;
    }

    static class Lesson {
        int lessonId;
        int type;
        int langId;
        String title;
        String littleTitle;
        String headurl;
        String detailImgUrl;
        List<String> labels = new ArrayList<>();
        String teacher;
        String userComment;
        String lessonDescribe;
        String time;
        int duration;
        int currentLesson;
        int currentStudents;
        int totalStudentCount;
        String startTime;
        String endTime;
        String realStartTime;
        String realEndTime;
        int roomId;
        int coin;
        List<Map<String, Object>> classes = new ArrayList<>();
    }

    static class Evaluation {
        int id;
        int lessonId;
        String evaluate;
        String time;
        String author;
    }

    static class Fm {
        String channelName;
        int onliner;
        List<Programme> programmes = new ArrayList<>();
    }

    static class Programme {
        int fileId;
        String fileTitle;
        String imageUrl;
        String file;
        int minutes;
    }

    static class Purchase {
        final int id;
        final String user;
        final int lessonId;

        Purchase(int id, String user, int lessonId) {
            this.id = id;
            this.user = user;
            this.lessonId = lessonId;
        }
    }

    static class FriendRequest {
        final String from;
        final String to;
        final String remark;
        String state = "pending";

        FriendRequest(String from, String to, String remark) {
            this.from = from;
            this.to = to;
            this.remark = remark;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Data data;
    private final File dataDir;
    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final List<FriendRequest> friendRequests = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** Loads the data file and listens on the port (0 takes a free one). */
    public BackendServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The data file named by the setting backend.data, by default the seed data in stubs/. */
    public static File defaultDataFile() {
        return new File(System.getProperty("backend.data", "stubs/backend/data.json"));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code the last password-reset request sent to this phone, as the SMS would carry it. */
    public synchronized String smsCode(String phoneNo) {
        return smsCodes.get(phoneNo);
    }

    /** Hands over and forgets the push messages waiting for this account, as the push service would. */
    public synchronized List<Map<String, String>> takePushes(String account) {
        List<Map<String, String>> list = pushes.remove(account);
        return list == null ? Collections.<Map<String, String>>emptyList() : list;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8188, defaultDataFile());
        System.out.println("Backend stand-in on 127.0.0.1:" + server.getPort()
                + "; start the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            byte[] file = file(path);
            if (file != null) {
                send(exchange, 200, path.endsWith(".mp3") ? "audio/mpeg" : "image/png", file);
                return;
            }
            Object answer;
            synchronized (this) {
                answer = route(path.replaceAll("^/+", "/"), new Params(params));
            }
            if (answer instanceof Page) {
                send(exchange, 200, "text/html;charset=utf-8", ((Page) answer).html.getBytes(StandardCharsets.UTF_8));
            } else if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, List<String>> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!params.containsKey(key)) {
                    params.put(key, new ArrayList<String>());
                }
                params.get(key).add(value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Uploaded avatars, the programmes' mp3 files and the placeholder served for every image. */
    private synchronized byte[] file(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        for (Programme programme : data.fm.programmes) {
            if (path.equals(programme.file)) {
                File mp3 = new File(dataDir, "files/" + new File(path).getName());
                return mp3.isFile() ? Files.readAllBytes(mp3.toPath()) : null;
            }
        }
        File placeholder = new File(dataDir, "placeholder.png");
        if ((path.startsWith("/img/") || path.startsWith("/fm/img/")) && placeholder.isFile()) {
            return Files.readAllBytes(placeholder.toPath());
        }
        return null;
    }

    /** An answer that is a web page. */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    static class Params {
        final Map<String, List<String>> map;

        Params(Map<String, List<String>> map) {
            this.map = map;
        }

        String get(String key) {
            List<String> values = map.get(key);
            return values == null ? null : values.get(0);
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        List<String> list(String key) {
            List<String> values = map.get(key);
            return values == null ? Collections.<String>emptyList() : values;
        }
    }

    private Object route(String path, Params p) {
        switch (path) {
            case "/VelraVelServer/Api/IM/login.action":
                return login(p);
            case "/VelraVelServer/Api/VelraVel/getLanguage.action":
                return ok(map("languageInfo", data.languages));
            case "/VelraVelServer/Verify/getCountryAreacode.action":
                return ok(map("status", "success", "areacode", data.countries));
            case "/VelraVelServer/Verify/findPassword.action":
                return findPassword(p);
            case "/VelraVelServer/Verify/verifyCodeMotifyPassword.action":
                return verifyCode(p);
            case "/VelraVelServer/Verify/motifyPassword.action":
                return motifyPassword(p);
            case "/VelraVelFM/getChannelPlay.action":
                return channelPlay();
            case "/VelraVelFM/getChannelUrl.action":
                return channelUrl(p);
            case "/api/trans/vip/translate":
                return translate(p);
            default:
                break;
        }
        if (!path.startsWith("/VelraVelServer/") && !path.startsWith("/AppServer/")) {
            return null;
        }
        User me = user(tokens.get(p.get("userToken")));
        if (me == null) {
            return error("invalid userToken");
        }
        switch (path.substring(path.indexOf("/Api/") + 4)) {
            case "/IM/getUserInfo.action":
                User other = user(p.get("userName"));
                return other == null ? fail() : ok(map("status", "success", "userInfo", userInfo(other)));
            case "/IM/requestAddFriend.action":
                return requestAddFriend(me, p);
            case "/IM/responseAddFriend.action":
                return responseAddFriend(me, p);
            case "/IM/deleteFriend.action":
                return deleteFriend(me, p);
            case "/IM/uploadUserImage.action":
                return uploadUserImage(me, p);
            case "/IM/getPartnerList.action":
                return partnerList(me, p);
            case "/Lesson/getLessons.action":
            case "/Lesson/getMyLessons.action":
            case "/Lesson/getLessonsBySearch.action":
            case "/Lesson/getLessonsByLabel.action":
                return lessons(me, path, p);
            case "/Lesson/getLessonLabel.action":
                return lessonLabels();
            case "/Lesson/getLessonDetail.action":
                return lessonDetail(me, p);
            case "/Lesson/getLessonEvaluate.action":
                return lessonEvaluate(p);
            case "/Lesson/getLessonPage.action":
                return lessonPage(p);
            case "/Lesson/buyLesson.action":
                return buyLesson(me, p);
            case "/VelraVel/getGoodsInfo.action":
                return ok(map("status", "success", "goodsInfo", data.goods));
            case "/VelraVel/getAmount.action":
                return ok(map("status", "success", "amountInfo", map("balance", String.valueOf(me.balance),
                        "cost", me.cost, "recharge", me.recharge, "chargeCard", me.chargeCard, "share", me.share)));
            case "/VelraVel/getVipStatus.action":
                return ok(map("status", "success", "endTime", me.vipEndTime, "vipStatus", me.status));
            case "/VelraVel/updateUserLang.action":
                return updateUserLang(me, p);
            case "/VelraVel/updateUserLangLevel.action":
                return updateUserLangLevel(me, p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Answers

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return map("errCode", "0", "errMsg", "success", "data", data);
    }

    static Map<String, Object> success() {
        return ok(map("status", "success"));
    }

    static Map<String, Object> fail() {
        return ok(map("status", "fail"));
    }

    static Map<String, Object> error(String message) {
        return map("errCode", "1", "errMsg", message, "data", map("status", "fail"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------------------------------------
    // Users, friends, passwords

    private User user(String account) {
        for (User user : data.users) {
            if (user.name.equals(account)) {
                return user;
            }
        }
        return null;
    }

    private Language language(int id) {
        for (Language language : data.languages) {
            if (language.id == id) {
                return language;
            }
        }
        return null;
    }

    private Map<String, Object> userInfo(User user) {
        List<String> acquire = new ArrayList<>();
        for (int id : user.acquire) {
            acquire.add(language(id).shortName);
        }
        List<Map<String, Object>> want = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : user.want.entrySet()) {
            want.add(map("lang", language(Integer.parseInt(entry.getKey())).shortName, "mastery", entry.getValue()));
        }
        return map("avatar", user.avatar, "status", user.status,
                "user", map("id", user.id, "name", user.name, "nickname", user.nickname, "birthday", user.birthday,
                        "type", user.type, "email", user.email, "sex", user.sex, "phoneNumber", user.phoneNumber,
                        "status", user.status, "motherlandId", user.motherlandId, "countryId", user.countryId,
                        "phoneCountryId", user.phoneCountryId),
                "acquire", acquire, "want", want);
    }

    private boolean friends(String a, String b) {
        for (List<String> pair : data.friendships) {
            if (pair.contains(a) && pair.contains(b)) {
                return true;
            }
        }
        return false;
    }

    private void push(String account, String... keysAndValues) {
        Map<String, String> message = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        if (!pushes.containsKey(account)) {
            pushes.put(account, new ArrayList<Map<String, String>>());
        }
        pushes.get(account).add(message);
    }

    private Object login(Params p) {
        User user = user(p.get("userName"));
        if (user == null || !user.password.equalsIgnoreCase(String.valueOf(p.get("password")))) {
            return error("wrong account or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.name);
        List<Map<String, Object>> languages = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : user.want.entrySet()) {
            languages.add(map("languagesId", Integer.parseInt(entry.getKey()), "languageName",
                    language(Integer.parseInt(entry.getKey())).shortName, "languageType", 1, "languageLevels", entry.getValue()));
        }
        for (int id : user.acquire) {
            languages.add(map("languagesId", id, "languageName", language(id).shortName, "languageType", 2, "languageLevels", 5));
        }
        return ok(map("status", "success", "userToken", token, "imToken", UUID.randomUUID().toString(),
                "userInfo", userInfo(user), "languages", languages));
    }

    private Object requestAddFriend(User me, Params p) {
        User target = user(p.get("requestUserName"));
        if (target == null || target == me || friends(me.name, target.name)) {
            return fail();
        }
        friendRequests.add(new FriendRequest(me.name, target.name, p.get("remark")));
        push(target.name, "msgType", "1", "status", "yes", "friendName", me.name);
        return success();
    }

    private Object responseAddFriend(User me, Params p) {
        String from = p.get("requestUserName");
        for (FriendRequest request : friendRequests) {
            if (request.from.equals(from) && request.to.equals(me.name) && request.state.equals("pending")) {
                boolean yes = "yes".equals(p.get("isPass"));
                request.state = yes ? "yes" : "no";
                if (yes && !friends(me.name, from)) {
                    data.friendships.add(new ArrayList<>(java.util.Arrays.asList(me.name, from)));
                }
                push(from, "msgType", "2", "status", request.state, "friendName", me.name);
                return success();
            }
        }
        return fail();
    }

    private Object deleteFriend(User me, Params p) {
        for (List<String> pair : data.friendships) {
            for (User friend : data.users) {
                if (String.valueOf(friend.id).equals(p.get("userId")) && pair.contains(friend.name) && pair.contains(me.name)) {
                    data.friendships.remove(pair);
                    push(friend.name, "msgType", "3", "status", "yes", "friendName", me.name);
                    return success();
                }
            }
        }
        return fail();
    }

    private Object uploadUserImage(User me, Params p) {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(String.valueOf(p.get("avatar")).replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return fail();
        }
        if (image.length == 0) {
            return fail();
        }
        me.avatar = "/img/u/" + me.id + "-" + (uploads.size() + 1) + ".jpg";
        uploads.put(me.avatar, image);
        return ok(map("status", "success", "url", me.avatar));
    }

    /** Other users, those who speak a language I learn first. */
    private Object partnerList(User me, Params p) {
        List<User> first = new ArrayList<>();
        List<User> rest = new ArrayList<>();
        for (User user : data.users) {
            if (user == me) {
                continue;
            }
            boolean speaksWhatILearn = false;
            for (int id : user.acquire) {
                speaksWhatILearn |= me.want.containsKey(String.valueOf(id));
            }
            (speaksWhatILearn ? first : rest).add(user);
        }
        first.addAll(rest);
        List<Object> list = new ArrayList<>();
        for (User user : first.subList(0, Math.min(first.size(), p.getInt("count", 10)))) {
            list.add(userInfo(user));
        }
        return ok(map("status", "success", "partnerList", list));
    }

    private Object findPassword(Params p) {
        String phone = p.get("phoneNo");
        for (User user : data.users) {
            if (user.phoneNumber.equals(phone)) {
                String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("Backend stand-in: SMS code for " + phone + " is " + code);
                return success();
            }
        }
        return fail();
    }

    private Object verifyCode(Params p) {
        String phone = p.get("phoneNo");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(p.get("verifyCode"))) {
            return error("wrong verify code");
        }
        smsCodes.remove(phone);
        for (User user : data.users) {
            if (user.phoneNumber.equals(phone)) {
                String token = UUID.randomUUID().toString();
                resetTokens.put(token, user.name);
                return ok(map("status", "success", "token", token));
            }
        }
        return error("unknown phone");
    }

    private Object motifyPassword(Params p) {
        User user = user(resetTokens.remove(p.get("userToken")));
        String password = p.get("password");
        if (user == null || password == null || password.isEmpty()) {
            return error("invalid token");
        }
        user.password = password;
        return success();
    }

    private Object updateUserLang(User me, Params p) {
        boolean want = "1".equals(p.get("type"));
        for (String id : p.list("langDeleteList")) {
            if (want) {
                me.want.remove(id);
            } else {
                me.acquire.remove(Integer.valueOf(id));
            }
        }
        for (String id : p.list("langAddList")) {
            if (language(Integer.parseInt(id)) == null) {
                return fail();
            }
            if (want && !me.want.containsKey(id)) {
                me.want.put(id, 1);
            } else if (!want && !me.acquire.contains(Integer.valueOf(id))) {
                me.acquire.add(Integer.valueOf(id));
            }
        }
        return success();
    }

    private Object updateUserLangLevel(User me, Params p) {
        List<String> ids = p.list("langIdList");
        List<String> levels = p.list("langLevelList");
        if (ids.size() != levels.size()) {
            return fail();
        }
        for (int i = 0; i < ids.size(); i++) {
            int level = Integer.parseInt(levels.get(i));
            if (!me.want.containsKey(ids.get(i)) || level < 1 || level > 5) {
                return fail();
            }
            me.want.put(ids.get(i), level);
        }
        return success();
    }

    // ---------------------------------------------------------------------------------------------
    // Lessons

    private Lesson lesson(int lessonId) {
        for (Lesson lesson : data.lessons) {
            if (lesson.lessonId == lessonId) {
                return lesson;
            }
        }
        return null;
    }

    private int classBuyId(User me, Lesson lesson) {
        for (Purchase purchase : purchases) {
            if (purchase.user.equals(me.name) && purchase.lessonId == lesson.lessonId) {
                return purchase.id;
            }
        }
        return -1;
    }

    private Map<String, Object> lessonItem(User me, Lesson lesson) {
        User teacher = user(lesson.teacher);
        List<Map<String, Object>> labels = new ArrayList<>();
        for (String label : lesson.labels) {
            labels.add(map("label", label));
        }
        return map("lessonId", lesson.lessonId, "currentLesson", lesson.currentLesson,
                "classBuyId", classBuyId(me, lesson), "roomId", lesson.roomId, "title", lesson.title,
                "littleTitle", lesson.littleTitle, "headurl", lesson.headurl, "userImgUrl", teacher.avatar,
                "name", teacher.nickname, "motherlandId", teacher.motherlandId, "time", lesson.time,
                "duration", lesson.duration, "currentStudents", lesson.currentStudents, "lessonLabel", labels,
                "realStartTime", lesson.realStartTime, "realEndTime", lesson.realEndTime,
                "birthday", teacher.birthday, "sex", teacher.sex);
    }

    /** getLessons pages by pageNumber/displayCount; the others filter by owner, text or label. */
    private Object lessons(User me, String path, Params p) {
        int type = p.getInt("type", 0);
        int langId = p.getInt("langId", 0);
        String search = p.get("searchStr") == null ? null : p.get("searchStr").toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (Lesson lesson : data.lessons) {
            if (lesson.type != type || (langId != 0 && lesson.langId != langId)
                    || (path.endsWith("getMyLessons.action") && classBuyId(me, lesson) == -1)
                    || (path.endsWith("getLessonsByLabel.action") && !lesson.labels.contains(p.get("label")))) {
                continue;
            }
            if (search != null && !(lesson.title + " " + lesson.littleTitle + " " + user(lesson.teacher).nickname)
                    .toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            list.add(lessonItem(me, lesson));
        }
        if (path.endsWith("getLessons.action")) {
            int count = Math.max(1, p.getInt("displayCount", 10));
            int from = Math.max(0, (p.getInt("pageNumber", 1) - 1) * count);
            list = from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + count));
        }
        return ok(map("status", "success", "lessonList", list));
    }

    private Object lessonLabels() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Lesson lesson : data.lessons) {
            for (String label : lesson.labels) {
                counts.put(label, counts.containsKey(label) ? counts.get(label) + 1 : 1);
            }
        }
        List<Object> labels = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            labels.add(map("labelName", entry.getKey(), "count", entry.getValue()));
        }
        return ok(map("status", "success", "lessonLabels", labels));
    }

    private Object lessonDetail(User me, Params p) {
        Lesson lesson = lesson(p.getInt("lessonId", -1));
        if (lesson == null) {
            return fail();
        }
        User teacher = user(lesson.teacher);
        List<Object> alike = new ArrayList<>();
        for (Lesson other : data.lessons) {
            if (other != lesson && other.type == lesson.type && !Collections.disjoint(other.labels, lesson.labels)) {
                alike.add(lessonItem(me, other));
            }
        }
        return ok(map("status", "success", "lesson", map(
                "lessonImg", map("detailImgUrl", lesson.detailImgUrl),
                "lessonInfo", map("startTime", lesson.startTime, "endTime", lesson.endTime,
                        "currentLesson", lesson.currentLesson, "classhour", lesson.classes.size(),
                        "duration", lesson.duration, "totalStudentCount", lesson.totalStudentCount,
                        "lessonDescribe", lesson.lessonDescribe),
                "userInfo", map("name", teacher.name, "nickname", teacher.nickname, "birthday", teacher.birthday,
                        "motherlandId", teacher.motherlandId, "sex", teacher.sex),
                "userImgFace", map("url", teacher.avatar),
                "userComment", lesson.userComment,
                "lessonDetail", lesson.classes,
                "alikeLesson", alike)));
    }

    private Object lessonEvaluate(Params p) {
        int lessonId = p.getInt("lessonId", -1);
        List<Object> list = new ArrayList<>();
        for (Evaluation evaluation : data.evaluations) {
            if (evaluation.lessonId == lessonId) {
                list.add(map("evaluate", map("id", evaluation.id, "lessonId", lessonId,
                        "evaluate", evaluation.evaluate, "time", evaluation.time),
                        "userInfo", userInfo(user(evaluation.author))));
            }
        }
        return ok(map("status", "success", "evaluateList", list));
    }

    /** The lesson's web page: its title, description and classes. */
    private Object lessonPage(Params p) {
        Lesson lesson = lesson(p.getInt("lessonId", -1));
        if (lesson == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(lesson.title)).append("</h1><p>")
                .append(escape(lesson.lessonDescribe)).append("</p><ol>");
        for (Map<String, Object> lessonClass : lesson.classes) {
            html.append("<li>").append(escape(String.valueOf(lessonClass.get("title")))).append("</li>");
        }
        return new Page(html.append("</ol></body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Buying all classes costs each remaining class's coins; the balance must cover it. */
    private Object buyLesson(User me, Params p) {
        Lesson lesson = lesson(p.getInt("lessonId", -1));
        boolean all = "1".equals(p.get("buyType"));
        if (lesson == null || classBuyId(me, lesson) != -1 || !(all || "2".equals(p.get("buyType")))) {
            return ok(map("orderStatus", false));
        }
        int classNo = all ? lesson.currentLesson : p.getInt("classNo", lesson.currentLesson);
        int coin = all ? lesson.coin * Math.max(1, lesson.classes.size() - lesson.currentLesson + 1) : lesson.coin;
        if (coin > me.balance) {
            return ok(map("status", "fail", "orderStatus", false));
        }
        me.balance -= coin;
        Purchase purchase = new Purchase(purchases.size() + 1, me.name, lesson.lessonId);
        purchases.add(purchase);
        me.cost.add(map("id", purchase.id, "userId", me.id, "lessonId", lesson.lessonId, "classNo", classNo,
                "coin", coin, "time", now()));
        return ok(map("status", "success", "orderStatus", true));
    }

    // ---------------------------------------------------------------------------------------------
    // FM and translation

    /** The programme playing now: the schedule repeats, each programme lasting its minutes. */
    private Programme playing(long[] endMillis) {
        long total = 0;
        for (Programme programme : data.fm.programmes) {
            total += programme.minutes * 60000L;
        }
        long now = System.currentTimeMillis();
        long at = now % total;
        for (Programme programme : data.fm.programmes) {
            long length = programme.minutes * 60000L;
            if (at < length) {
                endMillis[0] = now - at + length;
                return programme;
            }
            at -= length;
        }
        throw new IllegalStateException("empty FM schedule");
    }

    private Object channelPlay() {
        long[] end = new long[1];
        Programme programme = playing(end);
        return map("errCode", "0", "errMsg", "success", "ChannelName", data.fm.channelName,
                "EndPlayTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(end[0])),
                "fileTitle", programme.fileTitle, "imageUrl", programme.imageUrl, "onliner", data.fm.onliner,
                "fileId", programme.fileId);
    }

    private Object channelUrl(Params p) {
        for (Programme programme : data.fm.programmes) {
            if (programme.fileId == p.getInt("fileId", -1)) {
                return map("errCode", "0", "errMsg", "success", "FmFilePendingUrl", programme.file,
                        "fileTitle", programme.fileTitle);
            }
        }
        return map("errCode", "1", "errMsg", "no such file");
    }

    /** Translates word by word from the word lists (from "auto": every list into the language); a word it does not know stays as it is. */
    private Object translate(Params p) {
        // The public translation service that this route imitates checks appid, salt and sign, and
        // refuses a request that lacks a valid signature. This never reads those parameters, so
        // any request gets an answer.
        String q = String.valueOf(p.get("q"));
        Map<String, String> words = new HashMap<>();
        for (Map.Entry<String, Map<String, String>> list : data.words.entrySet()) {
            // Rather than translating, this looks words up in the data file's lists, which are
            // keyed "from-to". With from set to "auto" it merges every list whose key ends in
            // "-to". A word found in more than one list keeps the value of whichever list the
            // HashMap visits last.
            if (list.getKey().equals(p.get("from") + "-" + p.get("to"))
                    || ("auto".equals(p.get("from")) && list.getKey().endsWith("-" + p.get("to")))) {
                words.putAll(list.getValue());
            }
        }
        if (words.isEmpty()) {
            return map("error_code", "58001", "error_msg", "unsupported language pair");
        }
        List<String> out = new ArrayList<>();
        // Splitting only on single spaces means punctuation stays attached to its word, so
        // "hello," misses a list entry for "hello" and comes back unchanged.
        for (String word : q.split(" ")) {
            String translated = words.get(word.toLowerCase(Locale.ROOT));
            out.add(translated == null ? word : translated);
        }
        // The real service reports the detected source language in from when asked for "auto", and
        // gives one trans_result entry per line of q. This echoes from as it was sent and returns
        // a single entry for the whole text.
        return map("from", p.get("from"), "to", p.get("to"), "trans_result",
                Collections.singletonList(map("src", q, "dst", String.join("zh".equals(p.get("to")) ? "" : " ", out))));
    }
}
