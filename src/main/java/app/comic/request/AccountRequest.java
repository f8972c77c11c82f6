/*
 * Reads, saves and deletes Account rows in the local greenDAO database through three
 * MultiSourceLoader hooks that each return an Observable. Each hook wraps its database work in
 * fromCallable on the io scheduler, so nothing touches the database until subscription.
 * observeSecond finds the newest account for a token, observeThird inserts or merges an account
 * keyed by user id, and observeFirst deletes one by key. All three reach the same DAO through
 * DatabaseHolder.getInstance().
 */
package app.comic.request;

import com.ralnorix.kankan.data.dao.Account;
import com.ralnorix.kankan.data.dao.AccountDao;
import com.ralnorix.kankan.data.entity.UserInfo;

import db.DatabaseHolder;
import app.paging.MultiSourceLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class AccountRequest extends MultiSourceLoader<Account, Boolean, Boolean, Boolean> {

    public AccountRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Account> observeSecond(Params params) {
        // Read on the calling thread before the callable is built, then captured by the lambda for
        // the later query.
        String token = params.get("token", null);
        return Observable.fromCallable(() -> {
            org.greenrobot.greendao.AbstractDao dao = DatabaseHolder.getInstance().getAccountDao();
            org.greenrobot.greendao.query.QueryBuilder<Account> builder = dao.queryBuilder();
            builder.where(AccountDao.Properties.Token.eq(token));
            // Sorting by Utime descending and limiting to one row lets unique() return the most
            // recently updated account when several rows share a token, instead of failing on more
            // than one match.
            builder.orderDesc(AccountDao.Properties.Utime);
            builder.limit(1);
            Account account = (Account) builder.build().unique();
            // no stored account for this token
            if (account == null) {
                // RxJava 2 does not allow null emissions, so a missing row has to surface as an
                // error, which subscribers receive through onError.
                throw new NullPointerException();
            }
            return account;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> observeThird(Params params) {
        String userId = params.get("user_id", null);
        String username = params.get("username", null);
        String password = params.get("password", null);
        String token = params.get("token", null);
        UserInfo userInfo = params.get("user_info", null);
        // A missing user id fails at once, before any database access, because load below uses it
        // as the primary key.
        if (userId == null) {
            return Observable.error(new NullPointerException());
        }
        return Observable.fromCallable(() -> {
            org.greenrobot.greendao.AbstractDao dao = DatabaseHolder.getInstance().getAccountDao();
            // A miss inserts a complete new row with both timestamps set. A hit merges into the
            // stored row instead.
            Account account = (Account) dao.load(userId);
            if (account == null) {
                account = new Account();
                account.setUserId(userId);
                account.setUsername(username);
                account.setPassword(password);
                account.setToken(token);
                account.setUserInfo(userInfo);
                account.setCtime(new Date());
                account.setUtime(new Date());
                dao.insert(account);
            } else {
                // Null means leave unchanged: passing only token updates the token and Utime but
                // keeps the stored username, password and user info.
                if (username != null) {
                    account.setUsername(username);
                }
                if (password != null) {
                    account.setPassword(password);
                }
                if (token != null) {
                    account.setToken(token);
                }
                if (userInfo != null) {
                    account.setUserInfo(userInfo);
                }
                // Utime is bumped on every update, so observeSecond's descending sort prefers this
                // row for its token.
                account.setUtime(new Date());
                dao.update(account);
            }
            return true;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> observeFirst(Params params) {
        String id = params.get("id", "");
        return Observable.fromCallable(() -> {
            org.greenrobot.greendao.AbstractDao dao = DatabaseHolder.getInstance().getAccountDao();
            // An id with no matching row deletes nothing, and the Observable still emits true.
            dao.deleteByKey(id);
            return true;
        }).subscribeOn(Schedulers.io());
    }
}
