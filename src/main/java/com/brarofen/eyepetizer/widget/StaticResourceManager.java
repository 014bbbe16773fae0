/*
 * Downloads per-domain zip bundles of web assets described by the remote init config, unpacks them
 * under the app's files directory and lets a WebView load those files locally. Each domain keeps
 * three settings under prefixed keys: a downloaded flag, the config JSON of the last good
 * download, and an unzip status. preloadResources compares the configured version with the stored
 * JSON to choose between downloading again, unzipping again or doing nothing. matchDomain must run
 * for the page link before shouldIntercept, interceptRequest, getLocalUrl and requestApi use its
 * per-page fields.
 */
package com.brarofen.eyepetizer.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.download.station.DownListener;
import com.brarofen.eyepetizer.download.station.DownloadManager2;
import com.brarofen.eyepetizer.manager.CommonInitSettings;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class StaticResourceManager {

    /**
     * Ends with a separator, so appending a domain gives that domain's folder, e.g.
     * ".../eyepetizer/WebResource/a.com".
     */
    private static final String resourceRootDir = EyepetizerApplication.getInstance().getFilesDir() + File.separator + "eyepetizer" + File.separator + "WebResource" + File.separator;
    private CommonInitBean.CommonInit commonInit;
    /**
     * Filled once by getWebViewBean and then reused for the object's lifetime, so later config
     * changes are not seen through it.
     */
    private CommonInitBean.PreloadControl.WebViewBean webViewBean;
    /**
     * Overwritten from the config by getLocalPath, preloadResources and matchDomain, so isEnabled
     * reports whichever of them ran last.
     */
    private boolean enabled;
    /**
     * domain, linkReplacePath, localPath and apiRequests describe the page last matched by
     * matchDomain, and they are cleared at the start of each http or https match.
     */
    private String domain;
    private String linkReplacePath;
    private String localPath;
    private List<CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean.ApiRequestBean> apiRequests;

    /**
     * 递归删除文件夹下文件与文件夹
     */
    private boolean deleteRecursively(File dir) {
        // Returns true even when individual deletes fail, because their results are ignored; a
        // missing directory also returns true, and only a thrown exception gives false.
        try {
            if (dir.exists()) {
                // 文件夹存在
                if (dir.isDirectory()) {
                    // 文件是个文件夹
                    File[] children = dir.listFiles(); // 返回目录中所有文件
                    // listFiles can return null, and the loop then throws NullPointerException,
                    // which the catch turns into false.
                    for (File child : children) {
                        if (child.isFile()) {
                            // 直接删除文件
                            child.delete();
                        } else if (child.isDirectory()) {
                            // 递归删除文件夹
                            deleteRecursively(child);
                        }
                    }
                    //删除该空文件夹
                    dir.delete();
                }
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 获取一个文件的后缀名
     */
    private String getFileExtension(String str) {
        // Splits on literal dots and keeps the last piece, e.g. "staticResource.zip" gives "zip";
        // a name without a dot comes back whole, and "" gives "".
        String[] strings = str.split("\\.");
        return strings.length > 0 ? strings[strings.length - 1] : "";
    }

    /**
     * Returns the domain folder only when the URL host's bundle unzipped successfully, the config
     * is enabled and the host is listed; any exception, such as a malformed URI or a listed bean
     * with a null domain, gives null.
     */
    private String getLocalPath(String url) {
        try {
            String host = new URI(url).getHost();
            String value = getUnzipStatus(host);
            if (!"static_resource_unzip_status_success".equals(value)) {
                return null;
            }
            CommonInitBean.PreloadControl.WebViewBean webViewBean = getWebViewBean();
            if (webViewBean == null) {
                return null;
            }
            enabled = webViewBean.enabled;
            if (!enabled) {
                return null;
            }
            if (webViewBean.conditions == null || webViewBean.conditions.staticResourceList == null) {
                return null;
            }
            CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean staticResourceListBean = null;
            for (CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean listBean : webViewBean.conditions.staticResourceList) {
                if (listBean.domain.equals(host)) {
                    staticResourceListBean = listBean;
                    break;
                }
            }
            if (staticResourceListBean == null) {
                return null;
            }
            return resourceRootDir + staticResourceListBean.domain;
        } catch (Exception e) {
            // 解析失败时视为无本地资源
        }
        return null;
    }

    /**
     * Returns null until the config contains preloadControl.webview, and re-reads the settings on
     * each call until then.
     */
    private CommonInitBean.PreloadControl.WebViewBean getWebViewBean() {
        if (webViewBean != null) {
            return webViewBean;
        }
        if (commonInit == null) {
            commonInit = CommonInitSettings.getInstance().getControlList();
        }
        if (commonInit == null) {
            return null;
        }
        if (commonInit.preloadControl == null) {
            return null;
        }
        if (commonInit.preloadControl.webview == null) {
            return null;
        }
        webViewBean = commonInit.preloadControl.webview;
        return webViewBean;
    }

    /**
     * Puts a domain back to "nothing downloaded" so that an interrupted fresh download is never
     * mistaken for a finished one.
     */
    private void resetResourceState(String domain) {
        setCacheFlag(domain, false);
        setUnzipStatus(domain, "static_resource_unzip_status_none");
        setJsonCache(domain, "");
    }

    /**
     * For each listed domain, ensures its folder exists and then acts on the stored state: if the
     * configured version is newer than the stored JSON, or nothing is stored, it wipes the folder
     * and downloads again. If the version is not newer and the unzip did not succeed, it unzips
     * the existing download when the downloaded flag is set, or else wipes and downloads again.
     * Otherwise nothing happens.
     */
    public void preloadResources() {
        CommonInitBean.PreloadControl.WebViewBean webViewBean = getWebViewBean();
        if (webViewBean == null) {
            return;
        }
        enabled = webViewBean.enabled;
        if (!enabled) {
            return;
        }
        if (webViewBean.conditions == null) {
            return;
        }
        if (webViewBean.conditions.staticResourceList == null) {
            return;
        }
        for (CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean staticResourceListBean : webViewBean.conditions.staticResourceList) {
            if (staticResourceListBean == null) {
                continue;
            }
            Gson gson = new Gson();
            // This JSON is saved only after a successful download, and on the next run it is what
            // the configured version is compared with.
            String staticResourceJson = gson.toJson(staticResourceListBean);
            String staticResourceUrl = staticResourceListBean.staticResourceUrl;
            long version = staticResourceListBean.version;
            // 当前取域名作为key
            final String domain = staticResourceListBean.domain;
            // 例如: xxxx/files/eyepetizer/WebResource/<domain>/
            final String rootPath = resourceRootDir + domain + File.separator;
            final File rootFile = new File(rootPath);
            if (!rootFile.exists()) {
                if (!rootFile.mkdirs()) {
                    continue;
                }
            }
            if (TextUtils.isEmpty(staticResourceUrl)) {
                continue;
            }
            String cacheJson = ManagerUtils.getStringSetting("preference_static_resource_json_prefix_" + domain, "");
            // Gson returns null for the empty default string, so a domain with no stored JSON
            // counts as never downloaded.
            CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean cacheBean = gson.fromJson(cacheJson, CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean.class);
            // For a URL ending in ".zip" this is ".../WebResource/<domain>/staticResource.zip",
            // the same path the later unzip reads.
            final String localFilePath = rootPath + "staticResource" + "." + getFileExtension(staticResourceUrl);
            DownListener.PartialListener listener = new DownListener.PartialListener() {
                @Override
                public void onError(String s) {
                    // Clearing the flag and the JSON makes the next preload download again.
                    setCacheFlag(domain, false);
                    setJsonCache(domain, "");
                }

                @Override
                public void onSuccess(File file) {
                    setCacheFlag(domain, true);
                    setJsonCache(domain, staticResourceJson);
                    final String assetsPath = file.getAbsolutePath();
                    // Unzipping runs on a background thread; getLocalPath serves nothing for the
                    // domain until unzipResource records success.
                    ThreadHelper.execute(() -> {
                        unzipResource(localFilePath, rootPath, domain);
                    });
                }
            };
            // Example: stored version 3 and configured version 4 gives a fresh download; stored 4
            // and configured 4 falls through to the unzip check.
            if (cacheBean == null || version > cacheBean.version) {
                // 最新无缓存静态资源
                if (deleteRecursively(rootFile)) {
                    // 文件清空成功
                    // 设置本地json为空字符串
                    resetResourceState(domain);
                    // 下载文件
                    if (rootFile.mkdirs()) {
                        // Any running download of the same URL is cancelled first, so two writers
                        // never share localFilePath.
                        DownloadManager2.getInstance().cancel(staticResourceUrl);
                        DownloadManager2.getInstance().download(staticResourceUrl, localFilePath, listener);
                    }
                }
            } else if (!"static_resource_unzip_status_success".equals(getUnzipStatus(domain))) {
                // 已有缓存，但未解压
                if (ManagerUtils.getBooleanSetting("preference_cache_static_resource_prefix_" + domain, false)) {
                    // 已有缓存
                    // 解压文件
                    ThreadHelper.execute(() -> {
                        unzipResource(localFilePath, rootPath, domain);
                    });
                } else {
                    // 先删除文件
                    if (deleteRecursively(rootFile)) {
                        resetResourceState(domain);
                        // 文件清空成功
                        // 下载文件
                        if (rootFile.mkdirs()) {
                            DownloadManager2.getInstance().cancel(staticResourceUrl);
                            DownloadManager2.getInstance().download(staticResourceUrl, localFilePath, listener);
                        }
                    }
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLocalUrl(String url) {
        try {
            String localPath = getLocalPath(url);
            if (TextUtils.isEmpty(localPath)) {
                return null;
            }
            URI uri = new URI(url);
            String path = uri.getPath();
            String query = uri.getQuery();
            // Refers to the field set by matchDomain, not the local variable above; a null
            // template or null path throws and ends in null.
            url = this.localPath.replace("__LOCAL_FILE_PATH__", localPath);
            url = url.replace("__URL_PATH__", path);
            url = url.replace("__URL_QUERY__", query == null ? "" : query);
            Uri uriUrl = Uri.parse(url);
            File file = null;
            if (uriUrl != null && uriUrl.getPath() != null) {
                file = new File(uriUrl.getPath());
            }
            if (file == null || !file.exists()) {
                return null;
            }
            return "file:///" + url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public WebResourceResponse interceptRequest(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();
            String resourcePath = url.replace("herald-hybrid://" + linkReplacePath, resourceRootDir + domain);
            FileInputStream fileInputStream = null;
            try {
                File resourceFile = new File(resourcePath);
                // Compares canonical paths, so a path that climbs out of the domain folder with
                // ".." is refused before the file is opened.
                if (!isInsideDirectory(new File(resourceRootDir + domain), resourceFile)) {
                    return null;
                }
                fileInputStream = new FileInputStream(resourceFile);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            String mimeType = null;
            // Looks the extension up in the platform table first and falls back to the app's own
            // MimeTypeMap.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(url));
            if (mimeType == null) {
                mimeType = com.brarofen.base.utils.MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(url));
            }
            if (TextUtils.isEmpty(mimeType)) {
                return null;
            }
            // The response takes the open stream, so the stream is not closed here.
            WebResourceResponse rs = new WebResourceResponse(mimeType, "UTF-8", fileInputStream);
            return rs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The appended separator stops a sibling such as ".../a.com2" from matching the base
     * ".../a.com"; the base folder itself is also not counted as inside.
     */
    private boolean isInsideDirectory(File baseDir, File file) throws java.io.IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath + File.separator);
    }

    /**
     * Domains never unzipped read as "static_resource_unzip_status_none".
     */
    public String getUnzipStatus(String domain) {
        return ManagerUtils.getStringSetting("preference_unzip_static_resource_prefix_" + domain, "static_resource_unzip_status_none");
    }

    /**
     * Returns true only after matchDomain has set both domain and linkReplacePath and the URL
     * scheme is herald-hybrid; the host of the link is not checked.
     */
    public boolean shouldIntercept(String url) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (TextUtils.isEmpty(linkReplacePath)) {
            return false;
        }
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if ("herald-hybrid".equals(uri.getScheme())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resets the stored state of any listed domain whose folder no longer exists, so the next
     * preload downloads it again; it reads commonInit directly rather than through getWebViewBean.
     */
    public void verifyCacheDirs() {
        try {
            if (commonInit == null) {
                commonInit = CommonInitSettings.getInstance().getControlList();
            }
            if (commonInit == null) {
                return;
            }
            if (commonInit.preloadControl == null) {
                return;
            }
            if (commonInit.preloadControl.webview == null) {
                return;
            }
            if (commonInit.preloadControl.webview.conditions == null) {
                return;
            }
            if (commonInit.preloadControl.webview.conditions.staticResourceList == null) {
                return;
            }
            for (CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean resourceBean : commonInit.preloadControl.webview.conditions.staticResourceList) {
                String domain = resourceBean.domain;
                final String rootPath = resourceRootDir + domain + File.separator;
                File resourceDir = new File(rootPath);
                if (!resourceDir.exists()) {
                    resetResourceState(domain);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records success or error, and getLocalPath only serves a domain whose status is success.
     */
    public void unzipResource(String filepath, String rootPath, String domain) {
        try {
            if (ZipUtil.unzip(filepath, rootPath)) {
                setUnzipStatus(domain, "static_resource_unzip_status_success");
            } else {
                setUnzipStatus(domain, "static_resource_unzip_status_error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            setUnzipStatus(domain, "static_resource_unzip_status_error");
        }
    }

    public boolean matchDomain(String pageLink) {
        try {
            URI uri = new URI(pageLink);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // A non-http link returns false before the clearing below, so the previous page's
            // domain state stays in place.
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                return false;
            }
            // 清空数据
            domain = "";
            linkReplacePath = "";
            localPath = "";
            apiRequests = new ArrayList<>();
            CommonInitBean.PreloadControl.WebViewBean webViewBean = getWebViewBean();
            if (webViewBean == null) {
                return false;
            }
            enabled = webViewBean.enabled;
            if (!enabled) {
                return false;
            }
            if (webViewBean.conditions == null || webViewBean.conditions.staticResourceList == null) {
                return false;
            }
            for (CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean bean : webViewBean.conditions.staticResourceList) {
                // The first listed entry with this host wins; a URI without a host throws here and
                // ends in false.
                if (host.equals(bean.domain)) {
                    domain = host;
                    linkReplacePath = bean.staticResourceLinkReplacePath;
                    localPath = bean.localPath;
                    apiRequests = bean.apiRequest;
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches the page first, then looks for an apiRequest whose path plus a leading slash equals
     * the URI path, e.g. bean path "detail" matches "/detail". It posts that request's URL with
     * the query filled in, together with the request's params. Every miss or error reports
     * onFailure.
     */
    public void requestApi(String pageLink, NetHelper.ResponseCallback callback) {
        if (!matchDomain(pageLink)) {
            callback.onFailure();
            return;
        }
        try {
            URI uri = new URI(pageLink);
            String path = uri.getPath();
            String query = uri.getQuery();
            for (CommonInitBean.PreloadControl.WebViewBean.Conditions.StaticResourceListBean.ApiRequestBean bean : apiRequests) {
                if (!TextUtils.isEmpty(path) && path.equals("/" + bean.path)) {
                    String url = bean.apiRequest.url;
                    // A link without a query makes replace throw, which the catch reports as
                    // onFailure.
                    url = url.replace("__URL_QUERY__", query);
                    if (TextUtils.isEmpty(url)) {
                        callback.onFailure();
                        return;
                    }
                    NetHelper netHelper = new NetHelper();
                    netHelper.setMethod("post");
                    netHelper.setUrl(url);
                    netHelper.setParams(bean.params);
                    netHelper.request(callback);
                    return;
                }
            }
            callback.onFailure();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    public void setCacheFlag(String domain, boolean cacheFlag) {
        ManagerUtils.putBooleanSetting("preference_cache_static_resource_prefix_" + domain, cacheFlag);
    }

    public void setJsonCache(String domain, String json) {
        // 缓存当前json
        ManagerUtils.putStringSetting("preference_static_resource_json_prefix_" + domain, json);
    }

    public void setUnzipStatus(String domain, String status) {
        ManagerUtils.putStringSetting("preference_unzip_static_resource_prefix_" + domain, status);
    }
}
