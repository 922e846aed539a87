package com.bumptech.glide.manager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.tools.WhoisFragment;
import streams.ManagedStream;
import tasks.TaskExecutor;

/**
 * The whois task holder: its queue (executor), the open connection and the screen (fragment).
 * delivered is set once the result (or the cancel's null) has been delivered.
 */
public final class q_2 {
    public boolean delivered;
    public final Object executor;
    public volatile Object connection;
    public final Object fragment;

    public q_2(WhoisFragment fragment) {
        this.fragment = fragment;
        this.executor = new TaskExecutor(0);
    }

    /** Sends query to server:port (RFC 3912) and returns the whole answer, or "Whois error: ...". */
    public final String query(int port, String query, String server) {
        Socket socket = new Socket();
        ManagedStream stream = new ManagedStream(socket);
        connection = stream;
        try {
            socket.connect(new InetSocketAddress(server, port), 10000);
            socket.setSoTimeout(15000);
            OutputStream out = socket.getOutputStream();
            out.write((query + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return "Whois error: " + e.getMessage();
        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
            if (connection == stream) {
                connection = null;
            }
        }
    }
}
