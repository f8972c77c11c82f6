/*
 * Estimates server time as the local clock plus a stored offset.
 */
package session;

public class ServerClock {
    // Server time minus local time, in milliseconds
    public long offset;

    public static ServerClock instance;

    public static ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    public void setServerTime(long time) {
        // For example, a server time of 10000 at local time 9000 gives an offset of 1000, so a
        // later local time of 9500 reads as 10500; before any call the offset is 0.
        offset = time - System.currentTimeMillis();
    }

    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }
}
