// Stand-in for the song download server, which can't be had. It serves the placeholder files
// stubs/songs/<n>.mp3 (a few hundred bytes of text each, not music) at
// http://127.0.0.1:<port>/songs/<n>.mp3, the links of R.array.songDownloadsLinks, and answers 404
// to anything else. Start it from the project folder with `java stubs/SongServer.java [port]`
// (port 8089 by default); the tests start the same class.

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SongServer implements Closeable {

    private final HttpServer server;

    /** Serves the files of the folder songs on 127.0.0.1:port until closed. */
    public SongServer(int port, String songs) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = Paths.get(songs, path.substring(path.lastIndexOf('/') + 1));
            byte[] body = path.matches("/songs/\\d+\\.mp3") && Files.isRegularFile(file)
                    ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new SongServer(port, "stubs/songs");
        System.out.println("Song server on http://127.0.0.1:" + port + "/songs/<n>.mp3");
    }
}
