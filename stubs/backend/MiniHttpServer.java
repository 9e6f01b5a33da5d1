// Part of the backend stand-in: a minimal HTTP/1.1 server on a ServerSocket that sends header names exactly as written (the OSS client reads them case-sensitively).
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One request per connection: reads the request (a body by Content-Length or chunked), lets the
 * handler answer, writes the answer with "Connection: close" and closes the socket.
 */
class MiniHttpServer {

    static class Request {
        String method;
        /** The request target as sent, e.g. /zxapp/a/b/v1/list.json?page=1 */
        String target;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body = new byte[0];

        String path() {
            int query = target.indexOf('?');
            return query < 0 ? target : target.substring(0, query);
        }

        String rawQuery() {
            int query = target.indexOf('?');
            return query < 0 ? null : target.substring(query + 1);
        }
    }

    static class Response {
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            if (contentType != null) {
                headers.put("Content-Type", contentType);
            }
            this.body = body;
        }
    }

    interface Handler {
        Response handle(Request request) throws IOException;
    }

    private final ServerSocket socket;
    private final ExecutorService executor;
    private final CountDownLatch accepting = new CountDownLatch(1);

    MiniHttpServer(int port, final Handler handler) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket connection = socket.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(connection, handler);
                            }
                        });
                    } catch (IOException closed) {
                        break;
                    }
                }
                accepting.countDown();
            }
        });
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        try {
            // the port is free once the accepting thread has left accept(): no connection after stop() is taken
            accepting.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        executor.shutdownNow();
    }

    private static void serve(Socket connection, Handler handler) {
        try {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            Request request = read(in);
            if (request == null) {
                return;
            }
            Response response;
            try {
                response = handler.handle(request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                response = new Response(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            write(connection.getOutputStream(), request, response);
        } catch (SocketException gone) {
            // the client went away
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }

    private static Request read(InputStream in) throws IOException {
        String requestLine = line(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        Request request = new Request();
        request.method = parts[0];
        request.target = parts.length > 1 ? parts[1] : "/";
        String header;
        while ((header = line(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                // A header sent more than once keeps only its last value in this stub, whereas
                // HTTP/1.1 lets a recipient combine repeated fields into one comma-separated list.
                request.headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
        }
        String length = request.headers.get("Content-Length");
        if ("chunked".equalsIgnoreCase(request.headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0) {
                body.write(exactly(in, size));
                line(in);
            }
            while ((header = line(in)) != null && !header.isEmpty()) {
                // trailers are not used
            }
            request.body = body.toByteArray();
        } else if (length != null) {
            request.body = exactly(in, Integer.parseInt(length));
        }
        return request;
    }

    private static byte[] exactly(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        int read = 0;
        while (read < size) {
            int n = in.read(data, read, size - read);
            if (n < 0) {
                throw new IOException("body ended early");
            }
            read += n;
        }
        return data;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, Request request, Response response) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(' ')
                .append(reason(response.status)).append("\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        if (!response.headers.containsKey("Content-Length")) {
            head.append("Content-Length: ").append(response.body.length).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!request.method.toUpperCase(Locale.US).equals("HEAD")) {
            out.write(response.body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 204:
                return "No Content";
            case 400:
                return "Bad Request";
            case 404:
                return "Not Found";
            default:
                // Statuses other than 200, 204, 400 and 404 get only the generic phrase "Status",
                // or "Server Error" from 500 up, whereas HTTP/1.1 names each one, for example 201
                // Created, 302 Found and 500 Internal Server Error; clients normally act on the
                // number alone.
                return status >= 500 ? "Server Error" : "Status";
        }
    }
}
