/*
 * Stand-ins, for runs and tests on this machine, of the two servers that the app talks to:
 * - "site": the company's site API (RequestHttpClient). Takes the form POSTs /api/RequestCall,
 *   /api/SendRequest and /api/MailMessage, refuses a wrong key (403) or a missing field (400),
 *   prints and keeps each accepted request and answers {"status": "ok"}.
 * - "crm": the CRM's REST webhook (RequestHttpClientCRM). Takes
 *   GET /rest/20/YOUR_WEBHOOK_TOKEN/crm.lead.add.json?FIELDS[...]=..., prints and keeps the lead
 *   under a new id and answers {"result": id}.
 * Start one with: java stubs/StubServers.java site|crm [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServers {

    /** The app's site key, R.string.site_key. */
    static final String SITE_KEY = "YOUR_SITE_KEY";
    static final Map<String, List<String>> SITE_FIELDS = Map.of(
            "/api/RequestCall", List.of("name", "phone", "client_status", "key"),
            "/api/SendRequest", List.of("company", "name", "phone", "amount", "client_status", "key"),
            "/api/MailMessage", List.of("name", "email", "subject", "mail_to", "message", "client_status", "key"));
    static final String CRM_LEAD_ADD = "/rest/20/YOUR_WEBHOOK_TOKEN/crm.lead.add.json";

    /** Accepted site requests, each with its "path". */
    public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    /** Added CRM leads; a lead's id is its place in this list plus one. */
    public static final List<Map<String, String>> leads = new ArrayList<>();

    public static HttpServer site(int port) throws IOException {
        return start(port, "/api/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            List<String> fields = SITE_FIELDS.get(path);
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (fields == null || !exchange.getRequestMethod().equals("POST")) {
                answer(exchange, 404, "{\"error\": \"no such call\"}");
            } else if (!SITE_KEY.equals(form.get("key"))) {
                answer(exchange, 403, "{\"error\": \"wrong key\"}");
            } else if (!form.keySet().containsAll(fields)) {
                answer(exchange, 400, "{\"error\": \"missing field\"}");
            } else {
                form.put("path", path);
                requests.add(form);
                System.out.println("site: " + form);
                answer(exchange, 200, "{\"status\": \"ok\"}");
            }
        });
    }

    public static HttpServer crm(int port) throws IOException {
        return start(port, CRM_LEAD_ADD, exchange -> {
            Map<String, String> lead = parse(exchange.getRequestURI().getRawQuery());
            if (!exchange.getRequestURI().getPath().equals(CRM_LEAD_ADD) || !exchange.getRequestMethod().equals("GET")) {
                answer(exchange, 404, "{\"error\": \"no such method\"}");
            } else if (!lead.containsKey("FIELDS[TITLE]")) {
                answer(exchange, 400, "{\"error\": \"FIELDS[TITLE] is required\"}");
            } else {
                int id;
                synchronized (leads) {
                    leads.add(lead);
                    id = leads.size();
                }
                System.out.println("crm: lead " + id + " " + lead);
                answer(exchange, 200, "{\"result\": " + id + "}");
            }
        });
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private static HttpServer start(int port, String context, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(context, handler::handle);
        server.start();
        return server;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return values;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        boolean site = args.length > 0 && args[0].equals("site");
        if (!site && !(args.length > 0 && args[0].equals("crm"))) {
            System.err.println("usage: java stubs/StubServers.java site|crm [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : site ? 18091 : 18092;
        if (site) site(port); else crm(port);
        System.out.println((site ? "site API" : "CRM webhook") + " stand-in on http://127.0.0.1:" + port);
    }
}
