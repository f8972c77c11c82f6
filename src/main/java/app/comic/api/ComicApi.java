package app.comic.api;

import com.ralnorix.kankan.data.entity.AccountInfo;
import com.ralnorix.kankan.data.entity.Bill;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.BookInfo;
import com.ralnorix.kankan.data.entity.BookSort;
import com.ralnorix.kankan.data.entity.ChapterInfo;
import com.ralnorix.kankan.data.entity.ChapterLock;
import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.kankan.data.entity.FilterData;
import com.ralnorix.kankan.data.entity.HomeData;
import com.ralnorix.kankan.data.entity.ImageSource;
import com.ralnorix.kankan.data.entity.Message;
import com.ralnorix.kankan.data.entity.MineData;
import com.ralnorix.kankan.data.entity.Option;
import com.ralnorix.kankan.data.entity.Order;
import com.ralnorix.kankan.data.entity.OrderInfo;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.data.entity.PayInfo;
import com.ralnorix.kankan.data.entity.PopupInfo;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.TaskInfo;
import com.ralnorix.kankan.data.entity.UpgradeInfo;
import com.ralnorix.kankan.data.entity.Upload;
import com.ralnorix.kankan.data.entity.UserBase;
import com.ralnorix.kankan.data.entity.UserInfo;

import e.a.f_2;

import i.c0;
import i.g0;

import java.util.List;
import java.util.Map;

import l.y.b_2;
import l.y.m;
import l.y.o;

public interface ComicApi {
    @l.y.m("/api/cfg/image_sources")
    @l.y.i_2("Cache-Mode: 1")
    f_2<List<ImageSource>> imageSources();

    @l.y.m("/api/app/home")
    @l.y.i_2("Cache-Mode: 1")
    f_2<HomeData> home();

    @l.y.d_2
    @l.y.m("/api/cfg/option")
    @l.y.i_2("Cache-Mode: 1")
    f_2<Option> option(@l.y.b_2("name") String name);

    @l.y.d_2
    @l.y.m("/api/book/search")
    f_2<Page<Book>> searchBooks(@l.y.b_2("key") String key, @l.y.b_2("tag") String tag,
                                @l.y.b_2("end") Integer end, @l.y.b_2("sort") Integer sort,
                                @l.y.b_2("page") Integer start, @l.y.b_2("perPage") Integer pageSize);

    @l.y.m("/api/app/filter")
    @l.y.i_2("Cache-Mode: 1")
    f_2<FilterData> filterOptions();

    @l.y.d_2
    @l.y.m("/api/book/sorts")
    @l.y.i_2("Cache-Mode: 1")
    f_2<List<BookSort>> bookSorts(@b_2("type") Integer type);

    @l.y.d_2
    @l.y.m("/api/book/filter")
    f_2<Page<Book>> filterBooks(@l.y.c_2 Map<String, Object> params);

    @l.y.d_2
    @l.y.m("/api/book/list/sort")
    f_2<Page<Book>> sortBooks(@l.y.b_2("sortId") String sortId, @b_2("page") Integer page,
                              @l.y.b_2("perPage") Integer perPage);

    @l.y.d_2
    @l.y.m("/api/book/list/read")
    f_2<Page<Book>> readBooks(@l.y.b_2("page") Integer page, @l.y.b_2("perPage") Integer perPage);

    @l.y.d_2
    @l.y.m("/api/book/read/remove")
    f_2<Result> removeReads(@l.y.b_2("ids") String ids);

    @l.y.d_2
    @l.y.m("/api/book/list/like")
    f_2<Page<Book>> likedBooks(@l.y.b_2("page") Integer page, @l.y.b_2("perPage") Integer perPage);

    @l.y.d_2
    @l.y.m("/api/book/info")
    f_2<BookInfo> bookInfo(@l.y.b_2("id") String id);

    @l.y.d_2
    @l.y.m("/api/book/chapter/info")
    f_2<ChapterInfo> chapterInfo(@l.y.b_2("id") String id, @l.y.b_2("idx") Integer idx,
                                 @l.y.b_2("source") String source, @l.y.b_2("unlock") Integer unlock);

    @l.y.d_2
    @l.y.m("/api/book/like")
    f_2<Result> likeBook(@l.y.b_2("id") String id);

    @l.y.d_2
    @l.y.m("/api/book/unlike")
    f_2<Result> unlikeBook(@l.y.b_2("id") String id);

    @l.y.d_2
    @l.y.m("/api/book/like/remove")
    f_2<Result> removeLikes(@l.y.b_2("ids") String ids);

    @l.y.d_2
    @l.y.m("/api/book/list/update")
    f_2<Page<Book>> updatedBooks(@b_2("date") String date, @b_2("page") Integer page,
                                 @b_2("perPage") Integer perPage);

    @l.y.d_2
    @l.y.m("/api/book/chapter/cost")
    f_2<ChapterLock> chapterCost(@b_2("id") String id, @b_2("idx") Integer idx);

    @l.y.d_2
    @l.y.m("/api/book/chapter/unlock")
    f_2<Result> unlockChapter(@b_2("id") String id, @b_2("idx") Integer idx);

    @m("/api/app/pay")
    @l.y.i_2("Cache-Mode: 1")
    f_2<PayInfo> pay();

    @l.y.d_2
    @l.y.m("/api/order/create")
    f_2<OrderInfo> createOrder(@l.y.b_2("pid") String pid, @l.y.b_2("cid") String cid,
                               @l.y.b_2("payway") Integer payway);

    @l.y.d_2
    @l.y.m("/api/order/list")
    f_2<Page<Order>> orders(@l.y.b_2("page") Integer page, @l.y.b_2("perPage") Integer perPage);

    @m("/api/user/info")
    f_2<UserInfo> userInfo();

    @l.y.d_2
    @l.y.m("/api/user/exp/list")
    f_2<Page<Bill>> expList(@l.y.b_2("page") Integer page, @l.y.b_2("perPage") Integer perPage);

    @l.y.d_2
    @l.y.m("/api/bill/list")
    f_2<Page<Bill>> bills(@l.y.b_2("type") Integer type, @l.y.b_2("page") Integer page,
                          @l.y.b_2("perPage") Integer perPage);

    @l.y.d_2
    @l.y.m("/api/coupon/list")
    f_2<Page<Coupon>> coupons(@l.y.b_2("page") Integer page, @l.y.b_2("perPage") Integer perPage);

    @l.y.j_2
    @l.y.m("/api/user/avatar/upload")
    f_2<Upload> uploadAvatar(@o("token") g0 token, @o c0.b_2 file);

    @l.y.d_2
    @l.y.m("/api/user/update")
    f_2<UserBase> updateUser(@l.y.b_2("name") String name, @l.y.b_2("avatar") String avatar,
                             @b_2("gender") Integer gender, @b_2("birthday") Integer birthday);

    @l.y.m("/api/task/info")
    f_2<TaskInfo> taskInfo();

    @l.y.d_2
    @l.y.m("/api/task/do")
    f_2<Result> doTask(@l.y.b_2("id") String id);

    @l.y.d_2
    @l.y.m("/api/app/feedback")
    f_2<Result> feedback(@l.y.b_2("content") String content, @b_2("contact") String contact);

    @l.y.d_2
    @l.y.m("/api/app/msg/list")
    f_2<Page<Message>> messages(@l.y.b_2("page") Integer page, @b_2("perPage") Integer perPage);

    @l.y.d_2
    @l.y.m("/api/user/register")
    f_2<AccountInfo> register(@l.y.b_2("username") String username, @b_2("password") String password,
                              @l.y.b_2("authcode") String authcode, @b_2("agent") String agent);

    @l.y.d_2
    @l.y.m("/api/user/login")
    f_2<AccountInfo> login(@b_2("username") String username, @b_2("password") String password);

    @l.y.d_2
    @l.y.m("/api/user/login/mobile")
    f_2<AccountInfo> mobileLogin(@b_2("mobile") String mobile, @b_2("authcode") String authcode,
                                 @b_2("agent") String agent);

    @l.y.d_2
    @l.y.m("/api/user/passwd/reset")
    f_2<AccountInfo> resetPassword(@b_2("username") String username,
                                   @b_2("password") String password, @b_2("authcode") String authcode);

    @l.y.m("/api/user/unregister")
    f_2<Result> unregister();

    @l.y.m("/api/app/upgrade")
    f_2<Result<UpgradeInfo>> upgradeInfo();

    @l.y.m("/api/app/popup")
    f_2<Result<List<PopupInfo>>> popups();

    @l.y.m("/api/app/mine")
    f_2<MineData> mine();

    @l.y.d_2
    @l.y.m("/api/user/email/verify")
    f_2<Result> emailVerify(@l.y.b_2("email") String email, @l.y.b_2("type") String type);

    @l.y.d_2
    @l.y.m("/api/user/mobile/verify")
    f_2<Result> mobileVerify(@l.y.b_2("mobile") String mobile, @l.y.b_2("type") String type);
}
