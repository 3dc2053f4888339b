/*
 * Stand-in for the app's PHP "master_customer" server (both its hosts, server.example and
 * shop.example), on the JDK's own HTTP server. It keeps what is posted in memory and serves it
 * back; its users, customers and salesman report come from the .tsv files beside it.
 * Standalone, from the project's folder: java stubs/MasterCustomerServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MasterCustomerServer {

    private static final String BASE = "/master_customer/";
    private static final String[] KUESIONER = {"id", "nim", "nama", "kues1", "kues2", "kues3",
            "kues4", "kues5", "kues6", "kues7", "kues8", "kues9", "kues10", "kues11", "longitude",
            "latitude", "user"};

    private final HttpServer server;
    private final Path data;
    /** Every post, by script name, in the order they came. */
    private final Map<String, List<Map<String, String>>> posts = new HashMap<>();
    private final List<Map<String, String>> kuesioner = new ArrayList<>();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        MasterCustomerServer stub = new MasterCustomerServer(Integer.parseInt(args[0]));
        System.out.println("master_customer stand-in at " + stub.uri());
    }

    /** Serves on 127.0.0.1; port 0 takes a free one. */
    public MasterCustomerServer(int port) throws IOException {
        data = Path.of("stubs");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, this::handle);
        server.start();
    }

    /** The base URL the app's serverUri and shopUri settings take. */
    public String uri() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/master_customer";
    }

    public void stop() {
        server.stop(0);
    }

    /** What was posted to one script, oldest first. */
    public synchronized List<Map<String, String>> posts(String script) {
        return new ArrayList<>(posts.getOrDefault(script, List.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().substring(BASE.length());
        // The app's form posts are Latin-1, its query strings UTF-8.
        Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                ? parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
                        StandardCharsets.ISO_8859_1)
                : parse(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        String answer = answer(script, form);
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String script, Map<String, String> form) throws IOException {
        switch (script) {
            case "select_all_kuesioner.php":
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> stored : kuesioner) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (String key : KUESIONER) {
                        row.put(key, stored.getOrDefault(key, ""));
                    }
                    rows.add(row);
                }
                return json(rows);
            case "select_all_user_login.php":
                List<Map<String, String>> users = new ArrayList<>();
                for (Map<String, String> user : table("users.tsv")) {
                    if (user.get("email").equals(form.get("email"))
                            && user.get("password").equals(form.get("password"))) {
                        Map<String, String> row = new LinkedHashMap<>();
                        row.put("nama", user.get("nama"));
                        row.put("email", user.get("email"));
                        users.add(row);
                    }
                }
                return json(users);
            case "select_all_penjualan_pelanggan.php":
                return json(table("penjualan_pelanggan.tsv"));
            case "select_all_laporan_penjualan_salesman_pusat.php":
                return json(table("laporan_penjualan_salesman_pusat.tsv"));
            case "submit_mahasiswa_kues.php":
                form.put("id", String.valueOf(nextId++));
                kuesioner.add(form);
                break;
            case "submit_mahasiswa.php":
                if ("0".equals(form.get("id"))) {
                    form.put("id", String.valueOf(nextId++));
                    kuesioner.add(form);
                } else {
                    kuesioner.replaceAll(stored -> stored.get("id").equals(form.get("id")) ? form : stored);
                }
                break;
            case "submit_koordinat.php":
            case "edit_mahasiswa.php":
                break;
            default:
                return null;
        }
        posts.computeIfAbsent(script, s -> new ArrayList<>()).add(form);
        System.out.println("stored " + script + " " + form);
        return json(List.of(form));
    }

    /** A data file: a header line of column names, then one tab-separated row a line. */
    private List<Map<String, String>> table(String file) throws IOException {
        List<String> lines = Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) {
                row.put(keys[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    /** A form body or query string; a name without "=" has the value "". */
    private static Map<String, String> parse(String encoded, Charset charset) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], charset),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], charset) : "");
        }
        return form;
    }

    private static String json(List<Map<String, String>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> field : row.entrySet()) {
                out.append(separator).append(quote(field.getKey())).append(':').append(quote(field.getValue()));
                separator = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
