package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdUrlResolver;
import com.brarofen.eyepetizer.communityshare.WeChatClient;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.CommonActivity;
import com.brarofen.eyepetizer.ui.activity.ContributeActivity;
import com.brarofen.eyepetizer.ui.activity.PgcDetailActivity;
import com.brarofen.eyepetizer.ui.activity.VerticalAdDetailActivity;
import com.brarofen.eyepetizer.ui.activity.VideoPlayerActivity;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizercard.MainActivity;
import com.brarofen.eyepetizercard.mine.MineFragmentCallback;
import com.brarofen.eyepetizercard.personalinfo.BasePersonalInfoFragment;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * use for deeplink
 */
public class DeepLinkHandler {

    /**
     * Passes null extras; only the generic eyepetizer: branch and the login retry use extras.
     */
    public static boolean openLink(final Context context, final String url) {
        return openLinkWithExtras(context, url, null);
    }

    public static boolean openLinkWithExtras(final Context context, String url, final Bundle extras) {
        // Returns false before any parsing when ClickableUtil.checkClickable(500) refuses the
        // call, and also when the url is empty.
        if (!ClickableUtil.checkClickable(500)) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A link with login=1 anywhere in its text is held back while no one is logged in. The
        // method registers a listener, shows the login dialog on the current Activity rather than
        // the given context, and returns false for now.
        if (url.contains("login=1") && !AccountManager2.getInstance().isLoggedIn()) {
            final String loginUrl = url;
            // The listener removes itself on login failure, account change, response or success,
            // so it retries at most once; onLogin leaves it registered. On success it calls
            // openLinkWithExtras again with the same url, context and extras, so the link is
            // dispatched anew.
            AccountListener accountListener = new AccountListener() {
                @Override
                public void onLogin() {
                }

                @Override
                public void onLoginFail() {
                    AccountManager2.getInstance().removeAccountListener(this);
                }

                @Override
                public void onLoginSuccess(AccountBean accountBean) {
                    AccountManager2.getInstance().removeAccountListener(this);
                    DeepLinkHandler.openLinkWithExtras(context, loginUrl, extras);
                }

                @Override
                public void onAccountChanged(boolean isLogin) {
                    AccountManager2.getInstance().removeAccountListener(this);
                }

                @Override
                public void onResponse(WandouResponse response) {
                    AccountManager2.getInstance().removeAccountListener(this);
                }
            };
            AccountManager2.getInstance().addAccountListener(accountListener);
            AccountHelper.showLoginDialog(EyepetizerApplication.getCurrentActivity(), -1);
            return false;
        }
        // Builds a one-topic list from resource_id and title and starts publishing from it.
        // resource_id must parse as a long and the context must be an Activity. A failure of
        // either is caught and printed, and true is returned either way.
        if (url.startsWith("eyepetizer://ugc/new?")) {
            try {
                Uri uri = Uri.parse(url);
                String resourceId = uri.getQueryParameter("resource_id");
                uri.getQueryParameter("resource_type");
                String topicName = uri.getQueryParameter("title");
                BriefCardModel bcm = new BriefCardModel();
                bcm.setId(Long.parseLong(resourceId));
                bcm.setTitle(topicName);
                ArrayList<BriefCardModel> topicList = new ArrayList<>();
                topicList.add(bcm);
                PublishHelper.publishFromCards((Activity) context, topicList, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("eyepetizer://dialog/subtitles")) {
            // Opens the subtitle page at ApiConfig.baseUrl plus /video/subtitle, using the
            // auto-translate title and the "auto_translate" argument.
            CommonActivity.startWithTitle(context, ApiConfig.baseUrl + "/video/subtitle",
                    context.getString(R.string.subtitle_auto_translate), "auto_translate");
            return true;
        } else if (url.startsWith("eyepetizer://ugcResourceDetail")) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String resourceType = uri.getQueryParameter("resourceType");
                String id = uri.getQueryParameter("id");
                if ("ugc_picture".equals(resourceType)) {
                    url = "eyepetizer://ugcResourceDetail/picture?id=" + id;

                } else if ("ugc_video".equals(resourceType)) {
                    url = "eyepetizer://ugcResourceDetail/video?id=" + id;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    intent.setPackage("com.brarofen.eyepetizer");
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException ex) {
                    //将ActivityNotFonudException捕获
                }
            }
        } else if (url.startsWith("eyepetizer://miniProgram")) {
            // The title, url and type query values go unchanged to WeChatClient.openMiniApp; any
            // that are absent are passed as null.
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String miniAppTitle = uri.getQueryParameter("title");
                String miniAppPath = uri.getQueryParameter("url");
                String miniAppType = uri.getQueryParameter("type");
                WeChatClient.openMiniApp(miniAppTitle, miniAppPath, miniAppType);
                return true;
            }
        } else if (url.startsWith("eyepetizer://slidedetail")) {
            // Every query pair becomes a String extra for the vertical ad screen; for example,
            // ?id=9 gives the String extra id with the text "9".
            Set<HashMap.Entry<String, String>> entries = parseQueryParams(url).entrySet();
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : entries) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            Intent intent = new Intent(context, VerticalAdDetailActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("eyepetizer://webView")) {
            // A non-Activity context, as passed by openLinkFromApp, falls back to the current
            // Activity.
            WebViewActivity.start(context instanceof Activity ? (Activity) context
                    : EyepetizerApplication.getCurrentActivity(), "", url);
            return true;
        } else if (url.startsWith("eyepetizer://page/login")) {
            // Starts the account screen only while the user is logged out, preferring the current
            // Activity and falling back to the given context. When the user is already logged in,
            // it returns false.
            if (!AccountManager2.getInstance().isLoggedIn()) {
                Activity currentActivity = EyepetizerApplication.getCurrentActivity();
                if (currentActivity != null) {
                    AccountHelper.startAccountActivity(currentActivity, false, null, null, null);
                } else {
                    AccountHelper.startAccountActivity(context, false, null, null, null);
                }
                return true;
            }
            return false;
        } else if (url.startsWith("eyepetizer://contribute")) {
            // The contribute page always opens on the current Activity, whatever context was
            // passed.
            ContributeActivity.start(EyepetizerApplication.getCurrentActivity());
            return true;
        }

        // Reads room_id, which is null when the link lacks it, and starts the replay on the
        // current Activity; the flag then ends dispatch with true.
        boolean openPlayRoomReplay = false;
        if (url.startsWith("eyepetizer://page/live_replay")) {
            Map<String, String> extraArgs = parseQueryParams(url);
            String roomId = extraArgs.get("room_id");
            PlayRoomUtils.startReplayByRoomId(EyepetizerApplication.getCurrentActivity(), roomId, false, true);
            openPlayRoomReplay = true;
        }
        if (openPlayRoomReplay) {
            return true;
        }

        // A pgc link to the profile already shown is sent as an event instead of opening a new page
        boolean openMineFollowCards = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String uId = uri.getLastPathSegment();
                if (!TextUtils.isEmpty(uId) &&
                        (EyepetizerApplication.getCurrentActivity() instanceof PgcDetailActivity || (EyepetizerApplication
                        .getCurrentActivity() instanceof MainActivity && ((MainActivity) EyepetizerApplication
                        .getCurrentActivity()).getCurrentFragment() instanceof MineFragmentCallback))) {
                    if (BasePersonalInfoFragment.currentUid.equals(uId) &&
                            url.startsWith("eyepetizer://pgc/detail")) {
                        openMineFollowCards = true;
                        // The event carries code 10 and the full url for subscribers on the
                        // default EventBus.
                        MessageEvent event = new MessageEvent(10, url);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }
        if (openMineFollowCards) {
            return true;
        }

        if (url.startsWith("eyepetizer:") && !url.startsWith("eyepetizer://HTTP")) {
            Map<String, String> extraArgs;
            Bundle args;
            try {
                extraArgs = parseQueryParams(url);
                args = new Bundle();
                for (Map.Entry<String, String> entry : extraArgs.entrySet()) {
                    args.putString(entry.getKey(), entry.getValue());
                }
                if (extras != null) {
                    args.putAll(extras);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is always added here because the context may be the
                // application rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                intent.putExtras(args);
                intent.setPackage("com.brarofen.eyepetizer");
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.toString();
            }
            return true;
        } else if (url.startsWith("eyepetizer://HTTP")) {
            Map<String, String> params = new HashMap<>();
            url = UrlUtils.getQuery(url);
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("&")) {
                    String[] pramStrList = url.split("&");
                    for (int i = 0; i < pramStrList.length; i++) {
                        String[] kvPair = UrlUtils.splitKeyValue(pramStrList[i]);
                        if (kvPair != null && kvPair.length == 2) {
                            params.put(kvPair[0], kvPair[1]);
                        }
                    }

                } else {
                    String pair = url;
                    String[] kvPair = UrlUtils.splitKeyValue(pair);
                    if (kvPair != null && kvPair.length == 2) {
                        params.put(kvPair[0], kvPair[1]);
                    }
                }
            }
            String targetUrl = params.get("url");
            // These pairs are not URL-decoded, so only the url value goes through
            // UrlUtils.decodeIfEncoded.
            targetUrl = UrlUtils.decodeIfEncoded(targetUrl);
            // When the stored AGREEMENT_VERSION is above 0, the target goes through AdUrlResolver
            // and its resolved url replaces it. With the default 0, the decoded url is opened as
            // is.
            long agreement = AppPrefs.getLong("AGREEMENT_VERSION", 0L);
            if (agreement > 0) {
                AdUrlResolver resolver = AdUrlResolver.resolve(targetUrl);
                targetUrl = resolver.getUrl();
            }
            // Starts the target within this app's package; any exception from the start is ignored
            // and the branch still returns true.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.brarofen.eyepetizer");
                intent.setData(Uri.parse(targetUrl));
                context.startActivity(intent);
            } catch (Exception ex) {
                // ignored
            }
            return true;
        } else if (url.startsWith("http")) {
            // Plain http and https links go to whatever app handles them, with no package set. If
            // starting throws, the error is printed and the link falls through to the intent-URI
            // attempt below.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            // Last resort: the string is parsed as an intent URI and opened in a new task. A parse
            // or start failure makes the method return false.
            Intent intent = parseBrowsableIntentUri(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.toString();
        }

        return false;
    }

    /**
     * Uses the application context. Branches that cast the context to Activity then fail inside
     * their try blocks, while others switch to the current Activity or add FLAG_ACTIVITY_NEW_TASK.
     */
    public static boolean openLinkFromApp(final String url) {
        return openLink(EyepetizerApplication.getInstance(), url);
    }

    /**
     * openLink under the name the cards and dialogs use.
     */
    public static boolean open(final Context context, final String url) {
        return openLink(context, url);
    }

    /**
     * openLinkFromApp under the names the cards and dialogs use.
     */
    public static boolean open(final String url) {
        return openLinkFromApp(url);
    }

    /**
     * Another name for openLinkFromApp.
     */
    public static boolean openDeepLink(final String url) {
        return openLinkFromApp(url);
    }

    public static boolean openLinkFromAppWithExtras(final String url, final Bundle extras) {
        return openLinkWithExtras(EyepetizerApplication.getInstance(), url, extras);
    }

    /**
     * Parses intentUri as a browsable intent. From a non-Activity context it starts it in a new
     * task, where no result comes back, and returns true. From a live Activity it starts it for
     * result with requestCode. A finishing Activity or any exception gives false.
     */
    public static boolean openIntentUriForResult(Context context, String intentUri, int requestCode) {
        if (TextUtils.isEmpty(intentUri)) {
            return false;
        }
        try {
            Intent intent = parseBrowsableIntentUri(intentUri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else if (ActivityNavigator.isActivityAlive((Activity) context)) {
                ((Activity) context).startActivityForResult(intent, requestCode);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * A null context falls back to the application. The bundle holds two booleans: the caller's
     * enterDetailPage flag and force_not_launch set to true. Task flags are added only for a
     * non-Activity context. With clearTask, FLAG_ACTIVITY_CLEAR_TASK is added, and it only takes
     * effect together with FLAG_ACTIVITY_NEW_TASK, so both are set. The given animations apply
     * only when starting from an Activity.
     */
    public static void openMainActivity(final Context context, final boolean enterDetailPage,
                                        final int enterAnim, final int exitAnim,
                                        final boolean clearTask) {
        Context ctx = context;
        if (ctx == null) {
            ctx = EyepetizerApplication.getInstance();
        }
        final Intent intent = new Intent(ctx, MainActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("extra_key_enter_detail_page", enterDetailPage);
        bundle.putBoolean("force_not_launch", true);
        intent.putExtras(bundle);
        if (!(ctx instanceof Activity)) {
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        ctx.startActivity(intent);
        if (ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    private static Intent parseBrowsableIntentUri(String uri) throws URISyntaxException {
        // Intent.parseUri with no flags builds the intent from the string and throws
        // URISyntaxException when it cannot be parsed. Adding CATEGORY_BROWSABLE and clearing both
        // the explicit component and the selector means the intent can resolve only through intent
        // filters that declare the browsable category.
        Intent intent = Intent.parseUri(uri, 0);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    public static void openMainDetailPage(final Context context, boolean follow) {
        // Opens the main page with slide-in and slide-out animations and without clearing the
        // task; follow becomes the enter-detail-page flag.
        openMainActivity(context, follow,
                R.anim.slide_right_in, R.anim.slide_left_out, false);
    }

    /**
     * A start-page ad opens the main page first, so the ad's own link opens on top of it and back
     * returns to the main page.
     */
    public static void prepareLaunch(final Context context, boolean follow) {
        openMainDetailPage(context, follow);
    }

    public static Map<String, String> parseQueryParams(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtil.isEmpty(url) || !url.contains("?")) {
            return map;
        }
        // Only the text between the first and second '?' is read. A url ending in '?' yields an
        // empty map, since "a?".split gives just "a".
        String[] parts = url.split("\\?");
        String params = parts.length > 1 ? parts[1] : "";
        if (TextUtil.isEmpty(params)) {
            return map;
        }
        if (params.contains("&")) {
            String[] args = params.split("&");
            for (String arg : args) {
                // A pair without a value, such as flag or k=, splits into one part and is skipped,
                // and for k=a=b only a is kept. Values are URL-decoded, so + and %20 both become
                // spaces, and a repeated key keeps its last value.
                String[] attr = arg.split("=");
                if (attr.length > 1) {
                    String decodeArg = URLDecoder.decode(attr[1]);
                    map.put(attr[0], decodeArg);
                }
            }
            return map;
        } else if (params.contains("=")) {
            String[] attr = params.split("=");
            if (attr.length > 1) {
                String argu = URLDecoder.decode(attr[1]);
                map.put(attr[0], argu);
                return map;
            }
        }
        return map;
    }

    public static void openVideoPlayer(VideoModel videoModel, Context context) {
        // A null context falls back to the application context, which then needs
        // FLAG_ACTIVITY_NEW_TASK. The player receives the list helper together with the model's
        // page and item indexes.
        if (context == null) {
            context = EyepetizerApplication.getInstance();
        }
        final Intent intent = new Intent(context, VideoPlayerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("argu_data_list_helper", videoModel.getHelper());
        bundle.putInt("argu_video_page_index", videoModel.getPageIndex());
        bundle.putInt("argu_video_item_index", videoModel.getItemIndex());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
