// Stand-in for the app's remote content server: serves the three template lists and the files they name.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.StringJoiner;

public class ContentServer {
    /** The hidden request strings of Activity_Main, as the code passes them, and the files each list holds. */
    private static final Map<String, String> LISTS = Map.of(
            "/0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D73AF098ADCB2762D9AF0E59EE024F41875", ".jpg",
            "/0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D7330591D3E8A7AE7FD9579D19B2256785A", ".mp4",
            "/0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D73D3584DF8B7CEE2BC7BD98C4CA90525C9", ".zip");

    private final HttpServer server;
    private final File filesDir;

    private ContentServer(HttpServer server, File filesDir) {
        this.server = server;
        this.filesDir = filesDir;
    }

    /** Starts serving filesDir on 127.0.0.1; port 0 takes any free port. */
    public static ContentServer start(int port, File filesDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ContentServer content = new ContentServer(server, filesDir);
        server.createContext("/", content::handle);
        server.start();
        return content;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String extension = LISTS.get(path);
        byte[] body = null;
        if (extension != null) {
            StringJoiner data = new StringJoiner(",", "{\"data\":[", "]}");
            String[] names = filesDir.list();
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(extension)) {
                    data.add("\"" + url() + "/files/" + name + "\"");
                }
            }
            body = data.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            File file = new File(filesDir, name);
            if (!name.contains("/") && !name.startsWith(".") && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
