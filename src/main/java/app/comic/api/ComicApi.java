/*
 * Declares the Retrofit HTTP interface for the comic backend. Every method issues a POST to a
 * fixed path and returns an RxJava Observable of the decoded response. ApiFactory turns the
 * interface into a live implementation, and each request loader calls one of its methods. Most
 * calls send their arguments as form-urlencoded fields, the avatar upload is multipart, and
 * several calls send no parameters at all. Configuration-style reads also add a Cache-Mode: 1
 * request header.
 */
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

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ComicApi {
    @POST("/api/cfg/image_sources")
    @Headers("Cache-Mode: 1")
    Observable<List<ImageSource>> imageSources();

    @POST("/api/app/home")
    @Headers("Cache-Mode: 1")
    Observable<HomeData> home();

    /**
     * A null name is left out of the form by Retrofit rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/api/cfg/option")
    @Headers("Cache-Mode: 1")
    Observable<Option> option(@Field("name") String name);

    /**
     * Every filter is a boxed type, so a caller can pass null to leave that field out of the form.
     * The parameter start is sent under the key page, and pageSize under perPage.
     */
    @FormUrlEncoded
    @POST("/api/book/search")
    Observable<Page<Book>> searchBooks(@Field("key") String key, @Field("tag") String tag,
                                @Field("end") Integer end, @Field("sort") Integer sort,
                                @Field("page") Integer start, @Field("perPage") Integer pageSize);

    @POST("/api/app/filter")
    @Headers("Cache-Mode: 1")
    Observable<FilterData> filterOptions();

    @FormUrlEncoded
    @POST("/api/book/sorts")
    @Headers("Cache-Mode: 1")
    Observable<List<BookSort>> bookSorts(@Field("type") Integer type);

    /**
     * Each map entry becomes one form field from its toString(). Retrofit rejects a null key or
     * value in the map with an IllegalArgumentException, so an absent filter has to be left out of
     * the map rather than mapped to null.
     */
    @FormUrlEncoded
    @POST("/api/book/filter")
    Observable<Page<Book>> filterBooks(@FieldMap Map<String, Object> params);

    /**
     * Like most listings below, this call pages with a page plus perPage field pair and decodes
     * into a Page wrapper.
     */
    @FormUrlEncoded
    @POST("/api/book/list/sort")
    Observable<Page<Book>> sortBooks(@Field("sortId") String sortId, @Field("page") Integer page,
                              @Field("perPage") Integer perPage);

    @FormUrlEncoded
    @POST("/api/book/list/read")
    Observable<Page<Book>> readBooks(@Field("page") Integer page, @Field("perPage") Integer perPage);

    /**
     * The ids are sent as one form string; this interface neither joins nor splits them.
     */
    @FormUrlEncoded
    @POST("/api/book/read/remove")
    Observable<Result> removeReads(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("/api/book/list/like")
    Observable<Page<Book>> likedBooks(@Field("page") Integer page, @Field("perPage") Integer perPage);

    @FormUrlEncoded
    @POST("/api/book/info")
    Observable<BookInfo> bookInfo(@Field("id") String id);

    /**
     * A chapter is addressed by book id plus idx. The source and unlock fields are boxed and are
     * dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("/api/book/chapter/info")
    Observable<ChapterInfo> chapterInfo(@Field("id") String id, @Field("idx") Integer idx,
                                 @Field("source") String source, @Field("unlock") Integer unlock);

    @FormUrlEncoded
    @POST("/api/book/like")
    Observable<Result> likeBook(@Field("id") String id);

    @FormUrlEncoded
    @POST("/api/book/unlike")
    Observable<Result> unlikeBook(@Field("id") String id);

    @FormUrlEncoded
    @POST("/api/book/like/remove")
    Observable<Result> removeLikes(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("/api/book/list/update")
    Observable<Page<Book>> updatedBooks(@Field("date") String date, @Field("page") Integer page,
                                 @Field("perPage") Integer perPage);

    /**
     * Takes the same id and idx pair as unlockChapter and returns a ChapterLock for that chapter.
     */
    @FormUrlEncoded
    @POST("/api/book/chapter/cost")
    Observable<ChapterLock> chapterCost(@Field("id") String id, @Field("idx") Integer idx);

    @FormUrlEncoded
    @POST("/api/book/chapter/unlock")
    Observable<Result> unlockChapter(@Field("id") String id, @Field("idx") Integer idx);

    @POST("/api/app/pay")
    @Headers("Cache-Mode: 1")
    Observable<PayInfo> pay();

    @FormUrlEncoded
    @POST("/api/order/create")
    Observable<OrderInfo> createOrder(@Field("pid") String pid, @Field("cid") String cid,
                               @Field("payway") Integer payway);

    @FormUrlEncoded
    @POST("/api/order/list")
    Observable<Page<Order>> orders(@Field("page") Integer page, @Field("perPage") Integer perPage);

    @POST("/api/user/info")
    Observable<UserInfo> userInfo();

    @FormUrlEncoded
    @POST("/api/user/exp/list")
    Observable<Page<Bill>> expList(@Field("page") Integer page, @Field("perPage") Integer perPage);

    @FormUrlEncoded
    @POST("/api/bill/list")
    Observable<Page<Bill>> bills(@Field("type") Integer type, @Field("page") Integer page,
                          @Field("perPage") Integer perPage);

    @FormUrlEncoded
    @POST("/api/coupon/list")
    Observable<Page<Coupon>> coupons(@Field("page") Integer page, @Field("perPage") Integer perPage);

    @Multipart
    @POST("/api/user/avatar/upload")
    Observable<Upload> uploadAvatar(@Part("token") RequestBody token, @Part MultipartBody.Part file);

    /**
     * Any null argument is omitted from the form, so a caller can send only the profile fields it
     * has.
     */
    @FormUrlEncoded
    @POST("/api/user/update")
    Observable<UserBase> updateUser(@Field("name") String name, @Field("avatar") String avatar,
                             @Field("gender") Integer gender, @Field("birthday") Integer birthday);

    @POST("/api/task/info")
    Observable<TaskInfo> taskInfo();

    @FormUrlEncoded
    @POST("/api/task/do")
    Observable<Result> doTask(@Field("id") String id);

    @FormUrlEncoded
    @POST("/api/app/feedback")
    Observable<Result> feedback(@Field("content") String content, @Field("contact") String contact);

    @FormUrlEncoded
    @POST("/api/app/msg/list")
    Observable<Page<Message>> messages(@Field("page") Integer page, @Field("perPage") Integer perPage);

    /**
     * Like login, mobileLogin and resetPassword, this call decodes into an AccountInfo.
     */
    @FormUrlEncoded
    @POST("/api/user/register")
    Observable<AccountInfo> register(@Field("username") String username, @Field("password") String password,
                              @Field("authcode") String authcode, @Field("agent") String agent);

    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<AccountInfo> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("/api/user/login/mobile")
    Observable<AccountInfo> mobileLogin(@Field("mobile") String mobile, @Field("authcode") String authcode,
                                 @Field("agent") String agent);

    @FormUrlEncoded
    @POST("/api/user/passwd/reset")
    Observable<AccountInfo> resetPassword(@Field("username") String username,
                                   @Field("password") String password, @Field("authcode") String authcode);

    @POST("/api/user/unregister")
    Observable<Result> unregister();

    /**
     * upgradeInfo and popups wrap their payload in a parameterised Result, while the other
     * Result-returning calls use the raw type.
     */
    @POST("/api/app/upgrade")
    Observable<Result<UpgradeInfo>> upgradeInfo();

    @POST("/api/app/popup")
    Observable<Result<List<PopupInfo>>> popups();

    @POST("/api/app/mine")
    Observable<MineData> mine();

    @FormUrlEncoded
    @POST("/api/user/email/verify")
    Observable<Result> emailVerify(@Field("email") String email, @Field("type") String type);

    @FormUrlEncoded
    @POST("/api/user/mobile/verify")
    Observable<Result> mobileVerify(@Field("mobile") String mobile, @Field("type") String type);
}
