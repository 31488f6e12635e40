package wallpaperserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the wallpaper server, which can't be had here: a small HTTP server on this machine
 * that serves the files of a folder, by default the sample folder beside this file with the
 * catalogue (catalogue.json) and its images. The app's catalogue_url setting points at it.
 * Run: WallpaperServer [folder] [port], by default stubs/wallpaperserver/sample on port 8089.
 */
public class WallpaperServer {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String type = file.getName().endsWith(".json") ? "application/json" : "image/jpeg";
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream body = exchange.getResponseBody()) {
                Files.copy(file.toPath(), body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/wallpaperserver/sample");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(folder, port);
        System.out.println("Serving " + folder.getAbsolutePath() + " on http://localhost:" + port + "/");
    }
}
