// Stand-in for the push server (long connection): a local TCP server on 127.0.0.1 speaking PushClient's framing; it accepts a token (refusing an unknown one with 110, an expired one with 130), delivers what a test or the start hands it, and records what the app sent.
package pushserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PushServerStandIn {

    /** A frame the app sent. */
    public static final class Frame {
        public final int msgType;
        public final byte[] seq;
        public final byte[] data;

        Frame(int msgType, byte[] seq, byte[] data) {
            this.msgType = msgType;
            this.seq = seq;
            this.data = data;
        }
    }

    private final Set<String> acceptedTokens = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> expiredTokens = Collections.synchronizedSet(new HashSet<String>());
    private final List<Frame> received = Collections.synchronizedList(new ArrayList<Frame>());
    private final List<DataOutputStream> clients = Collections.synchronizedList(new ArrayList<DataOutputStream>());
    private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<Socket>());
    private ServerSocket server;

    /** Tokens the server lets in; none accepted means every token is. */
    public void acceptToken(String token) {
        acceptedTokens.add(token);
    }

    /** A token the server refuses as expired (130); a token it does not know is refused with 110. */
    public void expireToken(String token) {
        expiredTokens.add(token);
    }

    public synchronized int start() throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "push-standin");
        t.setDaemon(true);
        t.start();
        // the app's push connection reads the server address from here (as the network layer reads backend.url)
        System.setProperty("push.address", "127.0.0.1:" + server.getLocalPort());
        return server.getLocalPort();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(s);
                    }
                }, "push-standin-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        DataOutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            Frame auth = read(in);
            String token = new String(auth.data, StandardCharsets.UTF_8);
            int code = expiredTokens.contains(token) ? 130
                    : auth.msgType == 0 && (acceptedTokens.isEmpty() || acceptedTokens.contains(token)) ? 0 : 110;
            write(out, 0, new byte[0], ByteBuffer.allocate(4).putInt(code).array());
            if (code != 0) {
                s.close();
                return;
            }
            received.add(auth);
            sockets.add(s);
            clients.add(out);
            while (true) {
                received.add(read(in));
            }
        } catch (IOException e) {
            if (out != null) {
                clients.remove(out);
            }
        }
    }

    private static Frame read(DataInputStream in) throws IOException {
        int type = in.readInt();
        byte[] seq = new byte[in.readInt()];
        in.readFully(seq);
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return new Frame(type, seq, data);
    }

    private static void write(DataOutputStream out, int type, byte[] seq, byte[] data) throws IOException {
        synchronized (out) {
            out.writeInt(type);
            out.writeInt(seq.length);
            out.write(seq);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        }
    }

    /** Pushes a message to every connected client; returns how many got it. */
    public int publish(int msgType, byte[] seq, byte[] data) {
        int n = 0;
        List<DataOutputStream> copy;
        synchronized (clients) {
            copy = new ArrayList<>(clients);
        }
        for (DataOutputStream out : copy) {
            try {
                write(out, msgType, seq == null ? new byte[0] : seq, data == null ? new byte[0] : data);
                n++;
            } catch (IOException e) {
                clients.remove(out);
            }
        }
        return n;
    }

    public int connectedClients() {
        return clients.size();
    }

    /** Frames the app sent (the token frame first), oldest first. */
    public List<Frame> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Closes the server and the connections it holds. */
    public synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
        }
        dropConnections();
    }

    /** Closes the connections it holds; the server goes on taking new ones. */
    public void dropConnections() throws IOException {
        synchronized (sockets) {
            for (Socket s : sockets) {
                s.close();
            }
            sockets.clear();
        }
    }
}
