// Stand-in for the app's API server, which can't be had here. It keeps its users in memory and
// answers the requests of ApiService from them; nobody becomes a member through it (payment is
// not rebuilt). Run alone from the project folder: java stubs/server/apiserver/ApiServer.java [port];
// the port defaults to that of the baseurl setting in src/main/res/values/strings.xml.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {
    static class User {
        String userID;
        String account;
        String phone;
        String regTime;
        int vtype;
        String dueTime;
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<String[]> banners = new ArrayList<>();
    /** "userID activity button device" of each addAPPBehavior call. */
    public final List<String> behaviors = Collections.synchronizedList(new ArrayList<>());
    /** "userID type" of each bannerClickLog call. */
    public final List<String> clicks = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private int accounts = 100000;

    public ApiServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/banners.txt"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                banners.add(line.split(" "));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : port()).start();
    }

    /** The port of the app's baseurl setting. */
    public static int port() throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("name=\"baseurl\">http://[^:/]+:(\\d+)").matcher(strings);
        matcher.find();
        return Integer.parseInt(matcher.group(1));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets a user's membership; only tests call this, as payment is not part of this server. */
    public void setvip(String userID, int vtype, Date dueTime) {
        users.get(userID).vtype = vtype;
        users.get(userID).dueTime = format.format(dueTime);
    }

    public boolean hasUser(String userID) {
        return users.containsKey(userID);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String userID = form.get("userID");
        User user = userID == null ? null : users.get(userID);
        String json;
        switch (path) {
            case "groupon":
                List<String> data = new ArrayList<>();
                for (String[] banner : banners) {
                    data.add("{\"approute\":" + banner[0] + ",\"link\":" + quote(host + banner[1]) + "}");
                }
                json = "{\"code\":1,\"data\":[" + String.join(",", data) + "]}";
                break;
            case "login":
                json = login(form.getOrDefault("phone", ""));
                break;
            case "getUserInfo":
                json = user == null ? code(-2, "用户不存在") : "{\"code\":1,\"info\":{"
                        + "\"nickname\":" + quote("普通用户" + user.account)
                        + ",\"headTmg\":\"x\",\"invitationUrl\":" + quote(host + "invite?account=" + user.account)
                        + ",\"account\":" + quote(user.account)
                        + ",\"phone\":" + quote(Base64.getEncoder().encodeToString(user.phone.getBytes(StandardCharsets.UTF_8)))
                        + ",\"regTime\":" + quote(user.regTime)
                        + ",\"count\":\"0\",\"totalRevenue\":\"0\",\"noRecorded\":\"0\",\"accountstatus\":\"1\""
                        + ",\"vtype\":" + user.vtype + ",\"dueTime\":" + quote(user.dueTime) + "}}";
                break;
            case "addAPPBehavior":
                behaviors.add(userID + " " + form.get("activity") + " " + form.get("button") + " " + form.get("device"));
                json = user == null ? code(-2, "用户不存在") : ismember(user) ? code(1, "成功") : code(-3, "非会员");
                break;
            case "Cancellation":
                json = users.remove(String.valueOf(userID)) == null ? code(-2, "用户不存在") : code(1, "注销成功");
                break;
            case "bannerClickLog":
                clicks.add(userID + " " + form.get("type"));
                json = code(1, "成功");
                break;
            default:
                if (path.startsWith("banner/")) {
                    send(exchange, "image/png", image(path));
                    return;
                }
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String login(String phone) {
        if (phone.isEmpty()) {
            return code(0, "请输入手机号");
        }
        User found = null;
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                found = user;
            }
        }
        if (found == null) {
            found = new User();
            found.userID = UUID.randomUUID().toString().replace("-", "");
            found.account = String.valueOf(++accounts);
            found.phone = phone;
            found.regTime = format.format(new Date());
            // Never paid: the due time is the registration time.
            found.dueTime = found.regTime;
            users.put(found.userID, found);
        }
        return "{\"code\":1,\"msg\":\"登录成功\",\"data\":" + quote(found.userID) + "}";
    }

    private boolean ismember(User user) {
        try {
            return format.parse(user.dueTime).after(new Date());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** A solid placeholder image, its colour picked from its path. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        int colour = Color.HSBtoRGB(Math.abs(path.hashCode() % 7) / 7f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String code(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
