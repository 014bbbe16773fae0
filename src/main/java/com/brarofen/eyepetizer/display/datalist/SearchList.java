/*
 * Search result list that overrides fetching. It loads the url that checkIfRec returns, trims
 * leading items from direct search responses, clears cached pages when clearCache is set, and adds
 * the response as a page. Null responses and request errors go to notifyLoadingError. Both
 * addSectionDividerInItems overrides return the result unchanged, so no section dividers are
 * added.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.TextCardModel;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class SearchList extends CommonVideoDataList {

  private static final String searchUrl = ApiConfig.SEARCH_BASE_URL + "/search?query=";

  public SearchList(String url) {
    super(url);
  }

  @Override
  protected void doFetch(String url) {
    // checkIfRec may change the url; the prefix check below uses the returned one.
    final String requestUrl = checkIfRec(url);
    dataRequest.load(requestUrl, new Response.Listener() {
      @Override
      public void onResponse(Object response) {
        CommonVideoListModel resultList = (CommonVideoListModel) response;
        if (resultList == null) {
          notifyLoadingError(new IllegalArgumentException("response is null"));
        } else {
          // Responses for other urls keep every item.
          if (requestUrl.startsWith(searchUrl)) {
            // drop every item up to and including the "视频" tag; only for direct search urls
            List<FeedModel.Item> tempRemoveTags = new ArrayList<>();
            // Every item before the tag is removed, whether it is a text card or not, and if no
            // such tag exists the whole list goes. Example: [text "x", video v1, text "视频", video
            // v2] becomes [v2].
            for (FeedModel.Item item : resultList.getItemList()) {
              if (!(item.getData() instanceof TextCardModel)) {
                tempRemoveTags.add(item);
              } else {
                TextCardModel textCardModel = (TextCardModel) item.getData();
                if ("视频".equals(textCardModel.getText())){
                  // remove the tag itself
                  tempRemoveTags.add(item);
                  break;
                } else {
                  tempRemoveTags.add(item);
                }
              }
            }
            resultList.getItemList().removeAll(tempRemoveTags);
            // count is reset to match the trimmed list.
            resultList.setCount(resultList.getItemList().size());
          }

          // Clearing happens before addToPages, so the new response becomes the first cached page;
          // resetting clearCache limits the clearing to one fetch.
          if (clearCache) {
            clearPages();
            notifyLoadingSuccess(DataLoadListener.Op.CLEAR, new DataLoadListener.LoadResult<>(0, -1));
            clearCache = false;
          }
          addToPages(resultList);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        notifyLoadingError(error);

        error.getMessage();
      }
    });
  }

  @Override protected VideoListType getVideoListType() {
    return VideoListType.NEW_SEARCH_RESULT;
  }

  /**
   * Returning the input unchanged leaves search results without dividers.
   */
  @Override protected List<Model>addSectionDividerInItems(List<Model> result, Model currentStartModel) {
    return result;
  }

  @Override protected List<Model> addSectionDividerInItems(List<Model> result, List<Model> group) {
    return result;
  }
}
