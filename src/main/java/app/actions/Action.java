package app.actions;

import java.net.InetAddress;
import java.util.concurrent.Callable;

/**
 * Kind 0: measures a server's reply time. call() answers the milliseconds that host took to answer
 * a reachability check, or -1 when it did not answer within the time allowed.
 */
public final class Action implements Callable<Integer> {
    public static final int TIMEOUT_MS = 3000;

    public final int kind;
    public final String host;

    public Action(int kind, String host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Integer call() {
        long start = System.currentTimeMillis();
        try {
            if (InetAddress.getByName(host).isReachable(TIMEOUT_MS)) {
                return (int) (System.currentTimeMillis() - start);
            }
        } catch (Exception e) {
            // An unknown host is unreachable too.
        }
        return -1;
    }
}
