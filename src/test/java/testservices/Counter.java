package testservices;

import javax.xml.rpc.server.ServiceLifecycle;

/**
 * Keeps a total per instance and counts the life cycle calls of all instances.
 */
public class Counter implements ServiceLifecycle {
    public static int inits;
    public static int destroys;
    public static boolean failInit;
    int total;

    public void init(Object context) {
        if (failInit) throw new IllegalStateException("init failed");
        inits++;
    }

    public void destroy() {
        destroys++;
        System.out.println("Counter destroyed with total " + total);
    }

    public void add(int n) {
        total += n;
    }

    public int total() {
        return total;
    }

    public void fail() {
        throw new IllegalStateException("failed");
    }
}
