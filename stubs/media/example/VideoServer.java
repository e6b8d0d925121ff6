// Stand-in for the pose-video host (Constants.url_videos, https://media.example/yoga_video/): a local HTTP file
// server on 127.0.0.1 that answers every /yoga_video/video<n>_<m>.mp4 with a small placeholder MP4 and 404 otherwise.
package media.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Usage: {@code String url = server.start(); Constants.url_videos = url; ... server.stop();}.
 * start() binds a free port and returns the base URL, e.g. "http://127.0.0.1:41234/yoga_video/",
 * to which the app appends "video<id>_<side>.mp4". Answers carry a Content-Length, which the
 * app's downloader needs.
 */
public class VideoServer {

    private static final Pattern VIDEO_PATH = Pattern.compile("/yoga_video/video\\d+_\\d+\\.mp4");

    /** The bytes of every video: an MP4 (ISO media) file with a file-type box and an empty movie. */
    static final byte[] PLACEHOLDER_MP4 = placeholderMp4();

    private HttpServer server;
    private ExecutorService executor;

    /** Starts serving (once) and returns the base URL for Constants.url_videos. */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::handle);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "video-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/yoga_video/";
    }

    /** Stops serving; start() may be called again afterwards. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            boolean known = VIDEO_PATH.matcher(exchange.getRequestURI().getPath()).matches();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!known) {
                byte[] body = "Not found".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain");
                exchange.sendResponseHeaders(404, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                if (method.equals("HEAD")) {
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(PLACEHOLDER_MP4.length));
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, PLACEHOLDER_MP4.length);
                    exchange.getResponseBody().write(PLACEHOLDER_MP4);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] placeholderMp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ftyp: major brand isom, minor version 0x200, compatible isom, iso2, mp41
        box(out, "ftyp", concat(ascii("isom"), int32(0x200), ascii("isom"), ascii("iso2"), ascii("mp41")));
        // moov holding only an mvhd (version 0): time scale 1000, duration 1000 (one second), no tracks
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        write(mvhd, int32(0));          // version and flags
        write(mvhd, int32(0));          // creation time
        write(mvhd, int32(0));          // modification time
        write(mvhd, int32(1000));       // time scale
        write(mvhd, int32(1000));       // duration
        write(mvhd, int32(0x00010000)); // rate 1.0
        write(mvhd, new byte[]{0x01, 0x00}); // volume 1.0
        write(mvhd, new byte[10]);      // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            write(mvhd, int32(m));
        }
        write(mvhd, new byte[24]);      // pre-defined
        write(mvhd, int32(1));          // next track id
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        box(moov, "mvhd", mvhd.toByteArray());
        box(out, "moov", moov.toByteArray());
        return out.toByteArray();
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) {
        write(out, int32(8 + payload.length));
        write(out, ascii(type));
        write(out, payload);
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            write(out, p);
        }
        return out.toByteArray();
    }

    private static void write(OutputStream out, byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
