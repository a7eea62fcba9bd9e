// Stand-in for the app's HTTP API server, which cannot be had here (it also stands in for the SMS
// gateway: it prints each code it sends). It serves every endpoint the app requests, computing each
// answer from a JSON data file (see stubs/api-data.json) and the request, in the envelope
// {"code":200,"message":..,"data":{..}} that the presenters parse. Only the start and the tests run it.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    public static final int PAGE_SIZE = 20;
    private static final String[] SLOTS = {"10:00", "14:00", "16:00", "20:00"};

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> statistics = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /**
     * Listens on the port of the app's API address (its res/values setting api_base).
     */
    public ApiServer(String apiBase, String dataJson) throws IOException, JSONException {
        data = new JSONObject(dataJson);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(apiBase).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * How many /statistics/{type} posts came for the app.
     */
    public int statistics(String type, String appId) {
        return statistics.getOrDefault(type + ":" + appId, 0);
    }

    /**
     * The last SMS code sent to the mobile, as its owner would read it.
     */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
            String path = exchange.getRequestURI().getPath();
            JSONObject files = data.getJSONObject("files");
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/download/") && files.has(name)) {
                byte[] file = new byte[files.getInt(name)];
                random.nextBytes(file);
                send(exchange, 200, file);
            } else {
                Object answer = answer(path, params);
                send(exchange, answer == null ? 404 : 200, String.valueOf(answer == null ? "{}" : answer).getBytes("UTF-8"));
            }
        } catch (JSONException e) {
            send(exchange, 500, e.toString().getBytes("UTF-8"));
        }
    }

    private Object answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/home/scroll":
                JSONArray scroll = new JSONArray();
                for (JSONObject entry : list(data.getJSONArray("scroll"))) {
                    scroll.put(new JSONObject(product(entry.getInt("app_id")).toString()).put("msg", entry.getString("msg")));
                }
                return ok(scroll);
            case "/home/change_app":
            case "/home/app_list":
                JSONArray ids = data.getJSONArray(path.substring(6));
                JSONArray products = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    products.put(product(ids.getInt(i)));
                }
                return ok(products);
            case "/home/menu":
            case "/home/me_menu":
            case "/home/article_list":
                return ok(data.getJSONArray(path.substring(6)));
            case "/loan/select":
                return envelope(200, "success", new JSONObject().put("select", data.getJSONObject("select")));
            case "/home/menu_app_list":
                return page(filter("type_id", params.get("type_id")), params);
            case "/loan/product":
                return page(sortProducts(params), params);
            case "/home/new_app":
                return newProducts();
            case "/login/sms_code":
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(params.get("mobile"), code);
                System.out.println("[API stand-in] SMS code for " + params.get("mobile") + ": " + code);
                return envelope(200, "验证码已发送", null);
            case "/login":
                String mobile = params.get("mobile");
                if (params.get("code") == null || !params.get("code").equals(smsCodes.get(mobile))) {
                    return envelope(201, "验证码错误", null);
                }
                smsCodes.remove(mobile);
                JSONObject user = new JSONObject().put("nick_name", "用户" + mobile.substring(mobile.length() - 4)).put("mobile", mobile);
                return envelope(200, "登录成功", new JSONObject().put("sign", UUID.randomUUID().toString()).put("user_info", user));
        }
        if (path.startsWith("/statistics/")) {
            statistics.merge(path.substring(12) + ":" + params.get("app_id"), 1, Integer::sum);
            return envelope(200, "success", null);
        }
        return null;
    }

    /**
     * The sort flags are those /loan/select offers: integrate names a product field to sort by,
     * highest first; amount is a "min-max" range of max_sum; type is a type_id. Empty means any.
     */
    private List<JSONObject> sortProducts(Map<String, String> params) throws JSONException {
        List<JSONObject> products = filter("type_id", params.get("type"));
        String amount = params.getOrDefault("amount", "");
        if (!amount.isEmpty()) {
            long min = Long.parseLong(amount.split("-")[0]);
            long max = Long.parseLong(amount.split("-")[1]);
            products.removeIf(p -> p.optLong("max_sum") < min || p.optLong("max_sum") > max);
        }
        String field = params.getOrDefault("integrate", "");
        if (!field.isEmpty()) {
            products.sort(Comparator.comparing((JSONObject p) -> p.optString(field),
                    (a, b) -> a.matches("\\d+") && b.matches("\\d+") ? Long.compare(Long.parseLong(b), Long.parseLong(a)) : b.compareTo(a)));
        }
        return products;
    }

    private List<JSONObject> filter(String field, String value) throws JSONException {
        List<JSONObject> products = list(data.getJSONArray("products"));
        if (value != null && !value.isEmpty()) {
            products.removeIf(p -> !value.equals(p.optString(field)));
        }
        return products;
    }

    private JSONObject page(List<JSONObject> products, Map<String, String> params) throws JSONException {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int from = Math.min((page - 1) * PAGE_SIZE, products.size());
        return ok(new JSONArray(products.subList(from, Math.min(from + PAGE_SIZE, products.size()))));
    }

    /**
     * Today's products by slot, and those of the last three days keyed by date, from each
     * product's new_day (0 today, -1 yesterday ..) and new_slot.
     */
    private JSONObject newProducts() throws JSONException {
        JSONObject today = new JSONObject();
        JSONObject history = new JSONObject();
        int num = 0;
        for (JSONObject p : list(data.getJSONArray("products"))) {
            if (!p.has("new_day")) {
                continue;
            }
            int day = p.getInt("new_day");
            if (day == 0 && p.has("new_slot")) {
                add(today, p.getString("new_slot"), p);
            } else if (day >= -3 && day < 0) {
                add(history, LocalDate.now().plusDays(day).toString(), p);
            }
            num++;
        }
        for (String slot : SLOTS) {
            add(today, slot, null);
        }
        JSONObject list = new JSONObject().put("today", today).put("history_app", history).put("num", String.valueOf(num));
        return envelope(200, "success", new JSONObject().put("list", list));
    }

    private static void add(JSONObject lists, String key, JSONObject p) throws JSONException {
        if (!lists.has(key)) {
            lists.put(key, new JSONArray());
        }
        if (p != null) {
            lists.getJSONArray(key).put(p);
        }
    }

    private JSONObject product(int appId) throws JSONException {
        return filter("app_id", String.valueOf(appId)).get(0);
    }

    private JSONObject ok(JSONArray list) throws JSONException {
        return envelope(200, "success", new JSONObject().put("list", list));
    }

    private static JSONObject envelope(int code, String message, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("data", data == null ? new JSONObject() : data);
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
