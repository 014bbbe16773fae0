package com.brarofen.eyepetizer.api;

import android.text.TextUtils;
import android.util.Log;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.model.HeaderStorage;
import com.brarofen.eyepetizer.net.HttpClientProvider;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizerlive.api.LiveRoomApi;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Entry to the v1 endpoints. Every service interface is created once on one Retrofit whose base
 * is TFEYE_BASE_URL (ApiConfig.V1_BASE_URL, so it follows the api.base.url setting) and whose
 * calls are rx Observables that run on the scheduler of subscribeOn.
 *
 * Bodies are read by type: a NetResult with fastjson (the card models use fastjson setters and
 * names), everything else with CustomGson (snake_case keys). ResponseBody is handed over as is.
 *
 * Every request of the client to the app's own hosts (v1 and account) carries the X-THEFAIR
 * headers of HeaderStorage and a Cookie header with ky_auth=<account token> when there is a token;
 * every request carries the cookies servers have set for its url; each answer's cookies go to
 * HeaderStorage and its headers are kept for getHeaders().
 */
public class ApiManager {

    private static final String TAG = "ApiManager";

    public static final String TFEYE_BASE_URL = ApiConfig.V1_BASE_URL;

    private static OkHttpClient tfEyeClient;
    private static Retrofit retrofit;
    private static volatile Headers lastHeaders;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized OkHttpClient getTfEyeClient() {
        if (tfEyeClient == null) {
            tfEyeClient = HttpClientProvider.getClient().newBuilder()
                    .addInterceptor(new SessionInterceptor())
                    .build();
        }
        return tfEyeClient;
    }

    /**
     * Headers of the last answer the client received, null before the first.
     */
    public static Headers getHeaders() {
        return lastHeaders;
    }

    /**
     * Whether the url is on the app's own hosts (v1 or account), the ones the session goes to.
     */
    public static boolean isOwnHost(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl != null && SessionInterceptor.isOwnHost(httpUrl);
    }

    /**
     * Blocking GET of an account endpoint, e.g. "v1/api/oauth/check_login?tf_auth=..", resolved
     * against ApiConfig.ACCOUNT_BASE_URL. Returns the JSON object of a 2xx answer, or null when
     * the call fails or the answer is no JSON object. Must not run on the main thread.
     */
    public static JSONObject httpAccountGet(String url) {
        HttpUrl target = HttpUrl.get(ApiConfig.ACCOUNT_BASE_URL).resolve(url);
        if (target == null) {
            return null;
        }
        Request request = new Request.Builder().url(target).get().build();
        try (Response response = getTfEyeClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            Log.w(TAG, "httpAccountGet " + target, e);
            return null;
        }
    }

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(TFEYE_BASE_URL)
                    .client(getTfEyeClient())
                    .addConverterFactory(new JsonConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T create(Class<T> service) {
        Object api = services.get(service);
        if (api == null) {
            api = retrofit().create(service);
            services.put(service, api);
        }
        return (T) api;
    }

    public static AccountApi getAccountApi() {
        return create(AccountApi.class);
    }

    public static AdApi getAdApi() {
        return create(AdApi.class);
    }

    public static AuthApi getAuthApi() {
        return create(AuthApi.class);
    }

    public static CardApi getCardApi() {
        return create(CardApi.class);
    }

    public static ChatApi getChatApi() {
        return create(ChatApi.class);
    }

    public static GlobalCommentApi getGlobalCommentApi() {
        return create(GlobalCommentApi.class);
    }

    public static GlobalShareApi getGlobalShareApi() {
        return create(GlobalShareApi.class);
    }

    public static LiveApi getLiveApi() {
        return create(LiveApi.class);
    }

    public static LiveRoomApi getLiveRoomApi() {
        return create(LiveRoomApi.class);
    }

    public static LoginApi getLoginApi() {
        return create(LoginApi.class);
    }

    public static MedalApi getMedalApi() {
        return create(MedalApi.class);
    }

    public static NewCollectionApi getNewCollectionApi() {
        return create(NewCollectionApi.class);
    }

    public static NewDetailApi getNewDetailApi() {
        return create(NewDetailApi.class);
    }

    public static NewDetailCompactApi getNewDetailCompactApi() {
        return create(NewDetailCompactApi.class);
    }

    public static NewFavoriteApi getNewFavoriteApi() {
        return create(NewFavoriteApi.class);
    }

    public static NewHistoryApi getNewHistoryApi() {
        return create(NewHistoryApi.class);
    }

    public static NewSearchApi getNewSearchApi() {
        return create(NewSearchApi.class);
    }

    public static NewTagApi getNewTagApi() {
        return create(NewTagApi.class);
    }

    public static NormalAccountApi getNormalAccountApi() {
        return create(NormalAccountApi.class);
    }

    public static PersonInfoApi getPersonInfoApi() {
        return create(PersonInfoApi.class);
    }

    public static PgcApi getPgcApi() {
        return create(PgcApi.class);
    }

    public static PushApi getPushApi() {
        return create(PushApi.class);
    }

    public static RegionsApi getRegionsApi() {
        return create(RegionsApi.class);
    }

    public static SearchApi getSearchApi() {
        return create(SearchApi.class);
    }

    public static ShieldApi getShieldApi() {
        return create(ShieldApi.class);
    }

    public static TabApi getTabApi() {
        return create(TabApi.class);
    }

    public static TeensApi getTeensApi() {
        return create(TeensApi.class);
    }

    public static TfPublishApi getTfPublishApi() {
        return create(TfPublishApi.class);
    }

    public static TopicApi getTopicApi() {
        return create(TopicApi.class);
    }

    public static UgcApi getUgcApi() {
        return create(UgcApi.class);
    }

    public static UserBehaviorApi getUserBehaviorApi() {
        return create(UserBehaviorApi.class);
    }

    public static VersionApi getVersionApi() {
        return create(VersionApi.class);
    }

    public static VideoApi getVideoApi() {
        return create(VideoApi.class);
    }

    /**
     * Adds the session to each request and keeps what the answer sets.
     */
    static class SessionInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            boolean ownHost = isOwnHost(request.url());
            if (ownHost) {
                for (Map.Entry<String, String> header : HeaderStorage.getHeaders().entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            StringBuilder cookies = new StringBuilder();
            String token = AccountManager2.getInstance().getToken();
            if (ownHost && !TextUtils.isEmpty(token)) {
                cookies.append("ky_auth=").append(token);
            }
            for (Cookie cookie : HeaderStorage.getResponseCookies()) {
                if (cookie.matches(request.url())) {
                    if (cookies.length() > 0) {
                        cookies.append("; ");
                    }
                    cookies.append(cookie.name()).append('=').append(cookie.value());
                }
            }
            if (cookies.length() > 0) {
                builder.header("Cookie", cookies.toString());
            }
            Response response = chain.proceed(builder.build());
            List<Cookie> received = Cookie.parseAll(request.url(), response.headers());
            if (!received.isEmpty()) {
                HeaderStorage.updateResponseCookies(received);
            }
            lastHeaders = response.headers();
            return response;
        }

        private static boolean isOwnHost(HttpUrl url) {
            HttpUrl v1 = HttpUrl.parse(TFEYE_BASE_URL);
            HttpUrl account = HttpUrl.parse(ApiConfig.ACCOUNT_BASE_URL);
            return (v1 != null && v1.host().equalsIgnoreCase(url.host()))
                    || (account != null && account.host().equalsIgnoreCase(url.host()));
        }
    }
}
