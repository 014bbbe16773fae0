/*
 * Lets the user pick a place from a list of nearby points of interest and hands it back to the
 * caller as an activity result. On create it reads the current place, range, constraint flag and
 * sub-group index from the launching intent. It then either starts a device fix at once or goes
 * through the location permission flow first. The first fix seeds a POI search around that point;
 * if that first fix fails, an IP lookup supplies the city, area code and center point for the same
 * search. Fields such as firstLocation, centerPoint, adCode, defaultQueryText and searchKeyword
 * are shared by these callbacks, and tapping a listed item finishes with that item.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.bean.IPBean;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.LocationManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.adapter.PoiSearchAdapter;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import common.logger.Logger;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LocateActivity extends BaseActivity {

    private static final String TAG = "LocateActivity";
    @BindView(R.id.edit_text)
    EditText editText;

    /**
     * Place selected when the screen opened, or null if the caller passed none; when set it is
     * marked selected in the adapter and its area code is the one the range filter compares
     * against.
     */
    private PoiItem currentPoi;
    /**
     * Range argument handed to every searchPoi call; the launching intent replaces it only when
     * extra_current_range is non-empty.
     */
    String currentRange = "120000|150000";
    @BindView(R.id.tv_no_location)
    com.brarofen.eyepetizer.ui.view.font.CustomFontTextView tvNoSelectLocation;
    /**
     * Makes only the first location callback act, successful or not; later fixes are just logged.
     */
    private boolean firstLocation = true;
    /**
     * Keyword given to the adapter with each result page: empty after a device fix, the city name
     * after an IP lookup.
     */
    String searchKeyword;
    /**
     * Query string for searchPoi: empty after a device fix, the city after an IP lookup, and
     * overwritten by a random suggestion keyword when a search returns suggestions but no POIs.
     */
    public String defaultQueryText;

    /**
     * The current place is attached only when non-null, so onCreate leaves currentPoi unset
     * otherwise; the picked place comes back under the same extra key.
     */
    public static void startForResult(Activity context, PoiItem current, int requestCode) {
        Intent intent = new Intent(context, LocateActivity.class);
        if (current != null) {
            intent.putExtra("extra_current_location", current);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * When true, each result page keeps only POIs whose area code equals currentPoi's.
     */
    private boolean needConstraintRange;
    /**
     * Area code passed to searchPoi, taken from the device fix or from the IP lookup.
     */
    String adCode = "";
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Search center, built from the first device fix or from the first well-formed rectangle
     * corner of the IP lookup.
     */
    LatLonPoint centerPoint;
    /**
     * Reset to false each time a page is appended to an existing adapter.
     */
    boolean loadingMore;
    PoiSearchAdapter poiAdapter;
    int pageIndex = 0;
    /**
     * Page count reported by the last successful search, recorded before any area-code filtering.
     */
    int poiPageCount;
    boolean pendingSearch;
    @BindView(R.id.empty)
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate);
        ButterKnife.bind(this);
        LocateSearchTextWatcher searchTextWatcher = new LocateSearchTextWatcher(this);
        editText.addTextChangedListener(searchTextWatcher);
        editText.setOnFocusChangeListener(new LocateFocusChangeListener(this));
        editText.setOnKeyListener(new LocateKeyListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(new LocateScrollListener(this));
        tvNoSelectLocation.setOnClickListener(new LocateClearClickListener(this));

        // Both callbacks are registered before any location request below, so the first fix or IP
        // result always finds a listener.
        LocationManager.getInstance().setExternalListener(locationListener);// 设置定位回调监听
        LocationManager.getInstance().setIpLocationCallback(ipResultCallback);
        Bundle extras = getIntent().getExtras();
        // Without extras, currentPoi stays null, the range keeps its default and constraint
        // filtering stays off.
        if (extras != null) {
            needConstraintRange = extras.getBoolean("extra_need_constraint_range", false);
            PoiItem parcelableExtra = extras.getParcelable("extra_current_location");
            if (parcelableExtra != null) {
                currentPoi = parcelableExtra;
            }
            String currentRange = extras.getString("extra_current_range");
            if (!TextUtils.isEmpty(currentRange)) {
                this.currentRange = currentRange;
            }

            // Returned unchanged by finishWithPoi with the picked place.
            subGroupIndex = extras.getInt("EXT_SUB_GROUP_INDEX", 0);
        }

        // With both permissions already granted, locating starts immediately; otherwise the
        // request goes to LocatePermissionCallback, and onActivityResult restarts locating for
        // request code 1025.
        if (PermissionXUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocating();
            logPermissionTask("location_permission", "check", true);
        } else {
            logPermissionTask("location_permission", "check", false);
            PermissionXUtil util = new PermissionXUtil();
            util.fromActivity(this);
            util.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            util.requestWithAgreement(new LocatePermissionCallback(this));
        }
        ManagerUtils.logEvent("location_selector");
    }

    /**
     * Hides the empty view, shows the no-location option and asks LocationManager for a fix, which
     * arrives in locationListener; called from onCreate and again from onActivityResult once
     * permissions are granted.
     */
    final void startLocating() {
        emptyView.setVisibility(View.GONE);
        tvNoSelectLocation.setVisibility(View.VISIBLE);
        LocationManager.getInstance().requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the locating begun in startLocating when the screen goes away.
        LocationManager.getInstance().stopLocating();
    }

    /**
     * Read from EXT_SUB_GROUP_INDEX, default 0.
     */
    private int subGroupIndex = 0;

    /**
     * Handles each POI search result; codes other than 1000 are ignored. With POIs it optionally
     * filters them, then builds the adapter on the first page or appends to it on later ones. With
     * no POIs but suggestion keywords it only stores one suggestion in defaultQueryText and starts
     * no new search.
     */
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            if (rCode == 1000) {
                if (result != null && result.getPois() != null && result.getPois().size() > 0) {
                    ArrayList<PoiItem> poiItems = result.getPois();
                    for (int i = 0; i < poiItems.size(); i++) {
                        Logger.debug("Jordan", "poiItems.title:" + poiItems.get(i).getTitle());
                    }
                    String queryText = result.getQuery().getQueryString();
                    poiPageCount = result.getPageCount();
                    Logger.debug("Jordan", "onPoiSearched: count::" + poiPageCount + " queryText:" + queryText + " defaultQueryText+" + defaultQueryText);
                    // The filter runs synchronously through blockingGet; e.g. 20 results with 5 in
                    // currentPoi's area leave 5 items, and even an empty list still creates or
                    // extends the adapter.
                    if (needConstraintRange) {
                        poiItems = new ArrayList<>(
                                Observable.fromIterable(poiItems)
                                        .filter(o -> o.getAdCode().equals(currentPoi.getAdCode()))
                                        .toList()
                                        .blockingGet()
                        );
                    }
                    // The first page builds the adapter, routes item clicks to finishWithPoi and
                    // marks currentPoi selected; later pages reuse it.
                    if (poiAdapter == null) {
                        poiAdapter = new PoiSearchAdapter(poiItems, LocateActivity.this);
                        poiAdapter.setClickListener(poiItem -> finishWithPoi(LocateActivity.this, poiItem));
                        poiAdapter.setKeyword(searchKeyword);
                        if (currentPoi != null) {
                            poiAdapter.setSelectedPoi(currentPoi);
                        }
                        recyclerView.setAdapter(poiAdapter);
                    } else {
                        poiAdapter.setKeyword(searchKeyword);
                        loadingMore = false;
                        poiAdapter.addItems(poiItems);
                    }
                } else if (result != null
                        && result.getSearchSuggestionKeywords() != null
                        && result.getSearchSuggestionKeywords().size() > 0) {
                    int size = result.getSearchSuggestionKeywords().size();
                    // nextInt(size) returns 0 to size-1, so with 3 suggestions index 0, 1 or 2 is
                    // picked.
                    int randPosition = new Random().nextInt(size);
                    defaultQueryText = result.getSearchSuggestionKeywords().get(randPosition);
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
            poiItem.getAdName();
        }
    };
    /**
     * Every fix is formatted into one debug message. Only the first callback triggers work: on
     * error code 0 it searches around the fix, and on any other code it falls back to IP location,
     * whose answer arrives in ipResultCallback.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                StringBuilder sb = new StringBuilder();
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                    sb.append("定位时间: " + location.getTime() + "\n");

                    if (firstLocation) {
                        firstLocation = false;
                        centerPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                        // A fix-based search uses empty query and keyword, unlike the IP path,
                        // which uses the city.
                        defaultQueryText = "";
                        searchKeyword = "";
                        adCode = location.getAdCode();
                        LocationManager.getInstance().searchPoi(LocateActivity.this, defaultQueryText, currentRange, adCode, centerPoint, 20, 0, poiSearchListener);
                    }
                } else {
                    // 定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    if (firstLocation) {
                        firstLocation = false;
                        LocationManager.getInstance().requestIpLocation();
                    }
                }
                Logger.debug(TAG, "initLocation: " + sb.toString());
            }
        }
    };
    /**
     * Takes area code and city, then splits the rectangle on ';' into corners and each corner on
     * ',' into two numbers. The first corner with exactly two parts becomes the center, longitude
     * first: "lngA,latA;lngB,latB" centers on latA/lngA. If no corner has two parts, no search
     * starts.
     */
    private LocationManager.IpLocationCallback ipResultCallback = new LocationManager.IpLocationCallback() {

        @Override
        public void onIpLocated(IPBean ipBean) {
            adCode = ipBean.getAdcode();
            defaultQueryText = ipBean.getCity();
            searchKeyword = defaultQueryText;
            String rectangle = ipBean.getRectangle();
            String[] split = rectangle.split(";");
            for (int i = 0; i < split.length; i++) {
                String[] split1 = split[i].split(",");
                if (split1.length != 2) {
                    continue;
                }
                centerPoint = new LatLonPoint(Double.parseDouble(split1[1]), Double.parseDouble(split1[0]));
                LocationManager.getInstance().searchPoi(LocateActivity.this, defaultQueryText, currentRange, adCode, centerPoint, 20, 0, poiSearchListener);
                break;
            }
        }
    };

    /**
     * Returns RESULT_OK with only the no-select flag, so a caller must check that flag before
     * reading extra_current_location.
     */
    static void finishWithNoSelection(LocateActivity that) {
        Intent intent = new Intent();
        intent.putExtra("result_no_select_location", true);
        that.setResult(RESULT_OK, intent);
        that.finish();
    }

    /**
     * Logs a redirect click titled with the place, then returns RESULT_OK with the picked place
     * and the sub-group index received at launch.
     */
    static void finishWithPoi(LocateActivity that, PoiItem poiItem) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TEXT, SensorsLogConst.ClickAction.REDIRECT, poiItem.getTitle(), "");
        Intent intent = new Intent();
        intent.putExtra("EXT_SUB_GROUP_INDEX", that.subGroupIndex);
        intent.putExtra("extra_current_location", poiItem);
        that.setResult(RESULT_OK, intent);
        that.finish();
    }

    /**
     * Packs name, action and result into JSON and logs it under the NOTIFICATION_PERMISSION task,
     * including for location checks; a JSONException is only printed, so a partly filled object is
     * still logged.
     */
    public void logPermissionTask(String name, String action, boolean result) {
        JSONObject json = new JSONObject();
        try {
            json.put("task_name", name);
            json.put("task_action", action);
            json.put("task_result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsLogManager.getInstance().logTask(SensorsLogConst.Tasks.NOTIFICATION_PERMISSION, json);
    }

    /**
     * Only request code 1025 is handled, and resultCode and data are ignored. If permissions are
     * now held locating restarts; otherwise the no-location option is hidden and the empty view
     * shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1025) {
            if (PermissionXUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLocating();
            } else {
                tvNoSelectLocation.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
