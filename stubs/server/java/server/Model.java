/*
 * State records of the API server's replacement (stubs/server; not the original server). Book, Chapter, Bill and
 * Order carry the app's entity field names, so Gson writes them as the app reads them.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {
    static final class Book {
        String id, name, intro, author, coverP, coverL;
        String[] alias, tags;
        int chsCnt, viewCnt, payCnt, likeCnt, end, ctime, utime, lastUtime;
    }

    static final class Chapter {
        String bid;
        Integer idx;
        String name, cover;
        int cost, free;
        long viewCnt, payCnt;
        int ctime, utime;
        transient int pages;
    }

    static final class Bill {
        int type, qty;
        String remark;
        int ctime;

        Bill(int type, int qty, String remark, int ctime) {
            this.type = type;
            this.qty = qty;
            this.remark = remark;
            this.ctime = ctime;
        }
    }

    static final class Order {
        String id, uid, sid, vid;
        int type, payWay, payAmount, payStatus;
        String subject, remark;
        int status, ctime, utime;
    }

    static final class User {
        String id, email, mobile, password, agent, name, avatar, lastCheckIn;
        Integer gender, birthday;
        int coin, exp, vipStartTime, vipEndTime, streak;
        /** book id -> idx of the last chapter read, oldest first. */
        final LinkedHashMap<String, Integer> history = new LinkedHashMap<>();
        final LinkedHashSet<String> likes = new LinkedHashSet<>();
        /** "bookId#idx" of unlocked chapters. */
        final Set<String> unlocked = new HashSet<>(), usedCoupons = new HashSet<>(), readMsgs = new HashSet<>(), claimed = new HashSet<>();
        final List<Bill> bills = new ArrayList<>(), exps = new ArrayList<>();
        /** task key (id, or id@date for daily tasks) -> progress. */
        final Map<String, Integer> progress = new HashMap<>();
    }
}
