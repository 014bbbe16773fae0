/*
 * Colours every case-insensitive occurrence of the search query in a result title. The query is
 * the "query" parameter of the page's data list key, parsed as a URI. With no title view, an empty
 * title or no query, the title is left as it is.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;

/**
 * Marks the searched words in a result's title. The words are the "query" parameter of the list
 * url; every occurrence is coloured, ignoring case.
 */
public class SearchResultPresenter extends BasePresenter {
  private static final int HIGHLIGHT_COLOR = Color.parseColor("#4A90DF");

  @Override
  protected void bind(Model model) {
    TextView title = (TextView) view().findViewById(R.id.title);
    CharSequence text = model.getTitle();
    if (title == null || TextUtils.isEmpty(text)) {
      return;
    }
    String query = query();
    if (TextUtils.isEmpty(query)) {
      return;
    }
    SpannableString marked = new SpannableString(text);
    // Matching runs on lowered copies, while the spans are placed on the original text at the same
    // indexes.
    String lowerText = text.toString().toLowerCase();
    String lowerQuery = query.toLowerCase();
    int start = lowerText.indexOf(lowerQuery);
    while (start >= 0) {
      marked.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + lowerQuery.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The next search starts after the whole match, so matches never overlap: the query "aa" in
      // "aaaa" marks 0 to 2 and 2 to 4.
      start = lowerText.indexOf(lowerQuery, start + lowerQuery.length());
    }
    title.setText(marked);
  }

  private String query() {
    // Without a page context of this type, a data list helper, or a key on that helper, there is
    // no query and bind stops.
    if (!(pageContext() instanceof EyepetizerPageContext) || page().getDataListHelper() == null
        || page().getDataListHelper().getKey() == null) {
      return null;
    }
    return Uri.parse(page().getDataListHelper().getKey()).getQueryParameter("query");
  }
}
