/*
 * Stand-in for the news site and the other web pages the app reads: a small HTTP server on this
 * machine that serves the files of one folder as they are (stubs/site/pages by default).
 */
package newssite;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class NewsSite {
    private final HttpServer server;

    private NewsSite(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            String name = file.getName();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".rss") ? "application/rss+xml; charset=UTF-8"
                    : name.endsWith(".png") ? "image/png" : "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Serves the folder until stop; its files are at url() + "/" + their path in the folder. */
    public static NewsSite serve(File folder) throws IOException {
        return new NewsSite(folder);
    }

    public static NewsSite serve() throws IOException {
        return serve(new File("stubs/site/pages"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
