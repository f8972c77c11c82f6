/*
 * Lazily opens the database file and keeps a single session for the rest of the process. The first
 * call needs the application context to be available, and it opens a writable database, creating
 * or upgrading tables as needed.
 */
package db;

import android.content.Context;

import com.ralnorix.kankan.common.ContextProvider;

public final class DatabaseHolder {
    public static AppDaoSession instance;

    public static AppDaoSession getInstance() {
        if (instance == null) {
            Context context = ContextProvider.getAppContext();

            AppDaoMaster.DevOpenHelper helper = new AppDaoMaster.DevOpenHelper(context, "kankan-db");
            org.greenrobot.greendao.database.Database db = helper.getWritableDb();
            instance = new AppDaoMaster(db).newSession();
        }
        return instance;
    }
}
