// Stand-in for the app's account server: an HTTP server on this machine (JDK httpserver) serving
// the api/... paths (port 81) and the /mintech/public/index.php/api/patrol/... paths (ports 80
// and 81), keeping accounts, codes, profiles, positions and feedback in memory. Nothing is sent
// anywhere: captcha and SMS codes are printed in its log and readable through its methods.
package accountserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class AccountServer {

    public static final int API_PORT = 81;
    public static final int PATROL_PORT = 80;
    public static final String APK_PATH = "/download/ysdj.apk";

    private static final String PATROL = "/mintech/public/index.php/api/patrol/";
    private static final String AVATAR = "/avatar/";
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /** One member's last reported position. */
    public static class Position {
        public final String memberId;
        public final String memberName;
        public final String lng;
        public final String lat;
        public final String position;
        public final String signType;
        public final String createtime;

        Position(Map<String, String> p, String now) {
            memberId = p.get("member_id");
            memberName = p.get("member_name");
            lng = p.get("lng");
            lat = p.get("lat");
            position = p.get("position");
            signType = p.get("sign_type");
            createtime = p.containsKey("createtime") ? p.get("createtime") : now;
        }

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("member_id", memberId);
            m.put("member_name", memberName);
            m.put("lng", lng);
            m.put("lat", lat);
            m.put("position", position);
            m.put("createtime", createtime);
            return m;
        }
    }

    private static class Account {
        String account;
        String phone;
        String password;
        String nickname;
        byte[] avatar;
        String avatarType;
        int avatarVersion;
    }

    private final String host;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final byte[] apk = new byte[64 * 1024];
    private HttpServer apiServer;
    private HttpServer patrolServer;
    private ExecutorService executor;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Position> positions = new LinkedHashMap<>();
    private final List<Position> signIns = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private String lastCaptcha;
    private String version = "1.0";
    private String versionDesc = "";
    private int nextAccount = 10001;

    public AccountServer(String host) {
        this.host = host;
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + 7);
        }
    }

    /** Binds host:81 and host:80 (both serve every path). */
    public synchronized void start() throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "account-server-" + host);
            t.setDaemon(true);
            return t;
        });
        HttpHandler handler = this::handle;
        apiServer = HttpServer.create(new InetSocketAddress(host, API_PORT), 0);
        patrolServer = HttpServer.create(new InetSocketAddress(host, PATROL_PORT), 0);
        for (HttpServer s : new HttpServer[]{apiServer, patrolServer}) {
            s.createContext("/", handler);
            s.setExecutor(executor);
            s.start();
        }
        log("listening on " + host + ":" + API_PORT + " and " + host + ":" + PATROL_PORT);
    }

    public synchronized void stop() {
        if (apiServer != null) {
            apiServer.stop(0);
            patrolServer.stop(0);
            executor.shutdownNow();
            apiServer = null;
            log("stopped");
        }
    }

    public String getHost() {
        return host;
    }

    // ---- test-facing state ----

    /** Adds (or replaces) an account, e.g. one the intercom server also knows. */
    public synchronized void addAccount(String account, String phone, String password, String nickname) {
        Account a = new Account();
        a.account = account;
        a.phone = phone;
        a.password = password;
        a.nickname = nickname == null ? "" : nickname;
        accounts.put(account, a);
    }

    /**
     * Loads the users of the intercom server's directory (the shared user database), each under its
     * id as account and a phone number made from that id.
     */
    public synchronized void loadUsers(String directoryJson) throws IOException {
        Map<?, ?> dir = new Gson().fromJson(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(directoryJson)), StandardCharsets.UTF_8), Map.class);
        for (Object o : (List<?>) dir.get("users")) {
            Map<?, ?> u = (Map<?, ?>) o;
            long id = ((Number) u.get("id")).longValue();
            addAccount(String.valueOf(id), String.format("138%08d", id % 100000000L),
                    (String) u.get("password"), (String) u.get("nick"));
        }
    }

    /** The account id registered with this phone, or null. */
    public synchronized String accountOf(String phone) {
        Account a = find(phone);
        return a == null ? null : a.account;
    }

    /** Whether this account or phone would log in with this password. */
    public synchronized boolean checkPassword(String accountOrPhone, String password) {
        Account a = find(accountOrPhone);
        return a != null && a.password.equals(password);
    }

    public synchronized String nickname(String account) {
        Account a = accounts.get(account);
        return a == null ? null : a.nickname;
    }

    /** The uploaded avatar's bytes, or null. */
    public synchronized byte[] avatar(String account) {
        Account a = accounts.get(account);
        return a == null ? null : a.avatar;
    }

    /** Issues a token for the account, as a login would. */
    public synchronized String newToken(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    public synchronized String captchaCode(String key) {
        return captchas.get(key);
    }

    /** The last SMS code "sent" to this phone (register or reset), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized Position position(String memberId) {
        return positions.get(memberId);
    }

    public synchronized List<Position> signIns() {
        return new ArrayList<>(signIns);
    }

    public synchronized void setLatestVersion(String version, String desc) {
        this.version = version;
        this.versionDesc = desc == null ? "" : desc;
    }

    public String downloadUrl() {
        return "http://" + host + ":" + API_PORT + APK_PATH;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (ex.getRequestURI().getRawAuthority() != null) {
                // "//api/feedback/add" parses as authority "api" + path "/feedback/add"
                path = "/" + ex.getRequestURI().getRawAuthority() + (path == null ? "" : path);
            }
            path = path.replaceAll("/{2,}", "/");
            Map<String, String> p = params(ex);
            if (path.equals(APK_PATH)) {
                download(ex);
                return;
            }
            if (path.startsWith(AVATAR)) {
                avatarImage(ex, path.substring(AVATAR.length()));
                return;
            }
            Map<String, Object> reply = route(path, p);
            if (reply == null) {
                log(ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            log(ex.getRequestMethod() + " " + path + " " + shown(p) + " -> " + reply.get("code") + " " + reply.get("msg"));
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Map<String, Object> route(String path, Map<String, String> p) {
        switch (path) {
            case "/api/captchaCode/getBase64":
                return captcha(p);
            case "/api/smsCode/sendRegisterSmsCode":
                return sendSms(p, true);
            case "/api/smsCode/sendResetPwdSmsCode":
                return sendSms(p, false);
            case "/api/userAccount/register":
                return register(p);
            case "/api/userAccount/login":
                return login(p);
            case "/api/userAccount/loginBySmsCode":
                return loginBySmsCode(p);
            case "/api/userAccount/setPassword":
                return setPassword(p);
            case "/api/userAccount/resetPassword":
                return resetPassword(p);
            case "/api/version/getLatestVersion":
                return latestVersion();
            case "/api/user/getUserInfo":
                return userInfo(p);
            case "/api/friend/getFriendInfoList":
                return usersInfo(p, true);
            case "/api/user/getUsersInfo":
                return usersInfo(p, false);
            case "/api/user/setAvatar":
                return setAvatar(p);
            case "/api/user/setNickName":
                return setNickName(p);
            case "/api/feedback/add":
                return addFeedback(p);
            case PATROL + "addSiginInfo":
                return addSignIn(p);
            case PATROL + "getUsersLocationInfo":
                return usersLocation(p);
            case PATROL + "getBaseInfo":
                return baseInfo(p);
            case PATROL + "getSiginOnTime":
                return signInsOf(p);
            case PATROL + "upasswd":
                return patrolPassword(p);
            case PATROL + "uservalid":
                return patrolValid(p);
            default:
                return null;
        }
    }

    // ---- api/... (code 0 = success, -1 = error with a message to show) ----

    private Map<String, Object> captcha(Map<String, String> p) {
        int width = intParam(p, "width", 120);
        int height = intParam(p, "height", 40);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        String key = UUID.randomUUID().toString();
        captchas.put(key, code.toString());
        lastCaptcha = code.toString();
        log("captcha " + key + " = " + code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("key", key);
        data.put("base64", "data:image/png;base64,"
                + Base64.getEncoder().encodeToString(captchaPng(code.toString(), width, height)));
        return ok("success", data);
    }

    private Map<String, Object> sendSms(Map<String, String> p, boolean register) {
        String missing = missing(p, "phone", "captcha_key", "captcha_code");
        if (missing != null) {
            return error("缺少参数: " + missing);
        }
        String expected = captchas.get(p.get("captcha_key"));
        if (expected == null || !expected.equalsIgnoreCase(p.get("captcha_code").trim())) {
            return error("图形验证码错误");
        }
        String phone = p.get("phone");
        if (register && find(phone) != null) {
            return error("该手机号已注册");
        }
        if (!register && find(phone) == null) {
            return error("该手机号未注册");
        }
        captchas.remove(p.get("captcha_key"));
        String code = String.format("%06d", random.nextInt(1000000));
        (register ? registerCodes : resetCodes).put(phone, code);
        lastSms.put(phone, code);
        log("SMS code for " + phone + " (" + (register ? "register" : "reset password") + "): " + code);
        return ok("验证码已发送", null);
    }

    private Map<String, Object> register(Map<String, String> p) {
        String missing = missing(p, "phone", "password", "password_confirmation", "sms_code");
        if (missing != null) {
            return error("缺少参数: " + missing);
        }
        String phone = p.get("phone");
        if (find(phone) != null) {
            return error("该手机号已注册");
        }
        if (!p.get("sms_code").equals(registerCodes.get(phone))) {
            return error("短信验证码错误");
        }
        if (!p.get("password").equals(p.get("password_confirmation"))) {
            return error("两次输入的密码不一致");
        }
        registerCodes.remove(phone);
        while (accounts.containsKey(String.valueOf(nextAccount))) {
            nextAccount++;
        }
        String account = String.valueOf(nextAccount++);
        addAccount(account, phone, p.get("password"), phone);
        log("registered account " + account + " for " + phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", account);
        return ok("注册成功", data);
    }

    private Map<String, Object> login(Map<String, String> p) {
        String missing = missing(p, "name", "password");
        if (missing != null) {
            return error("缺少参数: " + missing);
        }
        Account a = find(p.get("name"));
        if (a == null) {
            return error("账号不存在");
        }
        if (!a.password.equals(p.get("password"))) {
            return error("密码错误");
        }
        return loggedIn(a);
    }

    private Map<String, Object> loginBySmsCode(Map<String, String> p) {
        String missing = missing(p, "phone", "sms_code");
        if (missing != null) {
            return error("缺少参数: " + missing);
        }
        Account a = find(p.get("phone"));
        if (a == null) {
            return error("该手机号未注册");
        }
        if (!p.get("sms_code").equals(lastSms.get(a.phone))) {
            return error("短信验证码错误");
        }
        lastSms.remove(a.phone);
        return loggedIn(a);
    }

    private Map<String, Object> loggedIn(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", a.account);
        data.put("token", newToken(a.account));
        data.put("phone", a.phone);
        data.put("nick_name", a.nickname);
        return ok("登录成功", data);
    }

    private Map<String, Object> setPassword(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return error("登录已失效，请重新登录");
        }
        if (empty(p.get("password"))) {
            return error("密码不能为空");
        }
        a.password = p.get("password");
        return ok("密码修改成功", null);
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        String missing = missing(p, "phone", "new_password", "new_password_confirmation", "sms_code");
        if (missing != null) {
            return error("缺少参数: " + missing);
        }
        Account a = find(p.get("phone"));
        if (a == null) {
            return error("该手机号未注册");
        }
        if (!p.get("sms_code").equals(resetCodes.get(a.phone))) {
            return error("短信验证码错误");
        }
        if (!p.get("new_password").equals(p.get("new_password_confirmation"))) {
            return error("两次输入的密码不一致");
        }
        resetCodes.remove(a.phone);
        a.password = p.get("new_password");
        return ok("密码重置成功", null);
    }

    private Map<String, Object> latestVersion() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("version", version);
        info.put("desc", versionDesc);
        info.put("download_url", downloadUrl());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version_info", info);
        return ok("success", data);
    }

    private Map<String, Object> userInfo(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return error("登录已失效，请重新登录");
        }
        return ok("success", userJson(a));
    }

    /** account_list: comma-separated account ids; unknown ones are left out. */
    private Map<String, Object> usersInfo(Map<String, String> p, boolean friendList) {
        if (byToken(p) == null) {
            return error("登录已失效，请重新登录");
        }
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(p.get("account_list")).split(",")) {
            Account a = accounts.get(id.trim());
            if (a != null) {
                list.add(userJson(a));
            }
        }
        if (!friendList) {
            return ok("success", list);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("friend_info_list", list);
        return ok("success", data);
    }

    private Map<String, Object> userJson(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", a.account);
        m.put("phone", a.phone);
        m.put("nick_name", a.nickname);
        m.put("full_avatar", a.avatar == null ? null
                : "http://" + host + ":" + API_PORT + AVATAR + a.account + "?v=" + a.avatarVersion);
        return m;
    }

    /** base64: "data:image/...;base64,<data>" or bare base64. Success has data "0". */
    private Map<String, Object> setAvatar(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return error("登录已失效，请重新登录");
        }
        String value = p.get("base64");
        if (empty(value)) {
            return error("缺少参数: base64");
        }
        String type = "image/png";
        int comma = value.indexOf(',');
        if (value.startsWith("data:") && comma > 0) {
            type = value.substring(5, comma).replace(";base64", "");
            value = value.substring(comma + 1);
        }
        try {
            a.avatar = Base64.getMimeDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            return error("头像数据错误");
        }
        a.avatarType = type;
        a.avatarVersion++;
        Map<String, Object> reply = ok("头像设置成功", null);
        reply.put("data", "0");
        return reply;
    }

    private Map<String, Object> setNickName(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return error("登录已失效，请重新登录");
        }
        if (empty(p.get("nick_name"))) {
            return error("昵称不能为空");
        }
        a.nickname = p.get("nick_name");
        return ok("昵称修改成功", null);
    }

    private Map<String, Object> addFeedback(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return error("登录已失效，请重新登录");
        }
        if (empty(p.get("content"))) {
            return error("反馈内容不能为空");
        }
        feedback.add(p.get("content"));
        log("feedback from " + a.account + ": " + p.get("content"));
        return ok("提交成功，感谢您的反馈", null);
    }

    // ---- patrol (code 1 = success, 0 = error) ----

    private Map<String, Object> addSignIn(Map<String, String> p) {
        String missing = missing(p, "member_id", "lng", "lat");
        if (missing != null) {
            return reply(0, "缺少参数: " + missing, null);
        }
        Position position = new Position(p, now());
        positions.put(position.memberId, position);
        signIns.add(position);
        return reply(1, "签到成功", null);
    }

    /** member_id: comma-separated; each known member's last position, in the order asked. */
    private Map<String, Object> usersLocation(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        if (empty(p.get("member_id"))) {
            return reply(0, "缺少参数: member_id", list);
        }
        for (String id : p.get("member_id").split(",")) {
            Position position = positions.get(id.trim());
            if (position != null) {
                list.add(position.toJson());
            }
        }
        return reply(1, "success", list);
    }

    private Map<String, Object> baseInfo(Map<String, String> p) {
        if (empty(p.get("uid"))) {
            return reply(0, "缺少参数: uid", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("belongDispatch", new ArrayList<>());
        data.put("deviceList", new ArrayList<>());
        return reply(1, "success", data);
    }

    private Map<String, Object> signInsOf(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Position position : signIns) {
            if (position.memberId.equals(p.get("member_id"))) {
                list.add(position.toJson());
            }
        }
        return reply(1, "success", list);
    }

    /** uid = account id. */
    private Map<String, Object> patrolPassword(Map<String, String> p) {
        Account a = accounts.get(String.valueOf(p.get("uid")));
        if (a == null || empty(p.get("password"))) {
            return reply(0, "账号不存在或密码为空", null);
        }
        a.password = p.get("password");
        return reply(1, "修改成功", null);
    }

    private Map<String, Object> patrolValid(Map<String, String> p) {
        Account a = find(p.get("uid"));
        if (a == null || !a.password.equals(p.get("password"))) {
            return reply(0, "账号或密码错误", null);
        }
        return reply(1, "success", null);
    }

    // ---- files ----

    /** Serves the update package; honours "Range: bytes=N-" / "bytes=N-M". */
    private void download(HttpExchange ex) throws IOException {
        int from = 0;
        int to = apk.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            if (!parts[0].isEmpty()) {
                from = Math.min(Integer.parseInt(parts[0].trim()), apk.length);
            }
            if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                to = Math.min(Integer.parseInt(parts[1].trim()), apk.length - 1);
            }
        }
        byte[] body = new byte[Math.max(0, to - from + 1)];
        System.arraycopy(apk, from, body, 0, body.length);
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
        }
        log("GET " + APK_PATH + " range=" + range + " -> " + body.length + " bytes");
        send(ex, range == null ? 200 : 206, "application/vnd.android.package-archive", body);
    }

    private void avatarImage(HttpExchange ex, String account) throws IOException {
        byte[] image;
        String type;
        synchronized (this) {
            Account a = accounts.get(account);
            image = a == null ? null : a.avatar;
            type = a == null ? null : a.avatarType;
        }
        if (image == null) {
            send(ex, 404, "text/plain", "no avatar".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, image);
        }
    }

    private static byte[] captchaPng(String code, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F8));
        g.fillRect(0, 0, width, height);
        Random r = new Random();
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + r.nextInt(80), 150 + r.nextInt(80), 150 + r.nextInt(80)));
            g.drawLine(r.nextInt(width), r.nextInt(height), r.nextInt(width), r.nextInt(height));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, height * 3 / 5)));
        int step = width / (code.length() + 1);
        int baseline = (height + g.getFontMetrics().getAscent()) / 2 - g.getFontMetrics().getDescent() / 2;
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(r.nextInt(110), r.nextInt(110), r.nextInt(110)));
            g.drawString(String.valueOf(code.charAt(i)), step / 2 + i * step, baseline);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- helpers ----

    /** Query string plus a form-encoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Account find(String accountOrPhone) {
        if (accountOrPhone == null) {
            return null;
        }
        Account a = accounts.get(accountOrPhone);
        if (a != null) {
            return a;
        }
        for (Account each : accounts.values()) {
            if (accountOrPhone.equals(each.phone)) {
                return each;
            }
        }
        return null;
    }

    private Account byToken(Map<String, String> p) {
        String account = p.get("token") == null ? null : tokens.get(p.get("token"));
        return account == null ? null : accounts.get(account);
    }

    private static String missing(Map<String, String> p, String... names) {
        for (String name : names) {
            if (empty(p.get(name))) {
                return name;
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int intParam(Map<String, String> p, String name, int fallback) {
        try {
            return Math.max(20, Math.min(800, Integer.parseInt(p.get(name).trim())));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return reply(0, msg, data);
    }

    private static Map<String, Object> error(String msg) {
        return reply(-1, msg, null);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("data", data);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Parameters for the log, with passwords hidden and long values cut. */
    private static String shown(Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String v = e.getValue();
            if (e.getKey().contains("password")) {
                v = "***";
            } else if (v.length() > 40) {
                v = v.substring(0, 40) + "...(" + v.length() + ")";
            }
            m.put(e.getKey(), v);
        }
        return m.toString();
    }

    private void log(String line) {
        System.out.println("[AccountServer " + host + "] " + line);
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = new AccountServer(args.length > 0 ? args[0] : "127.0.0.1");
        server.loadUsers(args.length > 1 ? args[1] : "stubs/res/raw/pttlib_users.json");
        server.start();
    }
}
