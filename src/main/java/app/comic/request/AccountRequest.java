package app.comic.request;

import com.ralnorix.kankan.data.dao.Account;
import com.ralnorix.kankan.data.dao.AccountDao;
import com.ralnorix.kankan.data.entity.UserInfo;

import db.DatabaseHolder;
import app.paging.MultiSourceLoader;
import app.paging.Params;

import d.k.a.b_2;

import e.a.f_2;
import e.a.t.a_2;

import java.util.Date;

public class AccountRequest extends MultiSourceLoader<Account, Boolean, Boolean, Boolean> {

    public AccountRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Account> observeSecond(Params params) {
        String token = params.get("token", null);
        return f_2.b(() -> {
            k.a.a.a_2 dao = DatabaseHolder.getInstance().getAccountDao();
            k.a.a.j.f_2<Account> builder = dao.g();
            builder.a(AccountDao.Properties.Token.a(token));
            builder.a(AccountDao.Properties.Utime);
            builder.a(1);
            Account account = (Account) builder.a().c();
            // no stored account for this token
            if (account == null) {
                throw new NullPointerException();
            }
            return account;
        }).b(a_2.b());
    }

    @Override
    public f_2<Boolean> observeThird(Params params) {
        String userId = params.get("user_id", null);
        String username = params.get("username", null);
        String password = params.get("password", null);
        String token = params.get("token", null);
        UserInfo userInfo = params.get("user_info", null);
        if (userId == null) {
            return f_2.a(new NullPointerException());
        }
        return f_2.b(() -> {
            k.a.a.a_2 dao = DatabaseHolder.getInstance().getAccountDao();
            Account account = (Account) dao.f(userId);
            if (account == null) {
                account = new Account();
                account.setUserId(userId);
                account.setUsername(username);
                account.setPassword(password);
                account.setToken(token);
                account.setUserInfo(userInfo);
                account.setCtime(new Date());
                account.setUtime(new Date());
                dao.d(account);
            } else {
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
                account.setUtime(new Date());
                dao.g(account);
            }
            return true;
        }).b(a_2.b());
    }

    @Override
    public f_2<Boolean> observeFirst(Params params) {
        String id = params.get("id", "");
        return f_2.b(() -> {
            k.a.a.a_2 dao = DatabaseHolder.getInstance().getAccountDao();
            dao.b(id);
            return true;
        }).b(a_2.b());
    }
}
