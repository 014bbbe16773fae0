/*
 * Renders search suggestions as a list and colours in black every character of the current keyword
 * where it occurs in a suggestion. updateSuggestions replaces the keyword and the list together
 * and redraws everything. A click on a row sends that row's suggestion text to
 * OnSuggestionClickListener.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThinkSearchAdapter extends RecyclerView.Adapter {

  private OnSuggestionClickListener listener;
  private Context context;
  private List<String> suggestions;
  private String keyword;

  public ThinkSearchAdapter(Context context) {
    this.context = context;
  }

  /**
   * Both values are kept by reference and the whole list is rebound, so the highlighting always
   * uses the keyword that came with these suggestions.
   */
  public void updateSuggestions(String keyword, List<String> suggestions) {
    this.keyword = keyword;
    this.suggestions = suggestions;
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnSuggestionClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    if (!ManagerUtils.isEmptyCollection(suggestions)) {
      return suggestions.size();
    }
    return 0;
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // An empty suggestion is skipped, and its row's text is left as it was.
    if (holder instanceof SuggestionViewHolder && !TextUtils.isEmpty(suggestions.get(position))) {
      TextView textView = ((SuggestionViewHolder) holder).textView;
      String text = suggestions.get(position);
      SpannableString spannableString;
      if (TextUtils.isEmpty(keyword)) {
        spannableString = new SpannableString(text);
      } else {
        // 处理关键词高亮
        String pattern = "[" + Pattern.quote(keyword) + "]";
        // The quoted keyword sits inside a character class, so each single character of the
        // keyword matches on its own. With the keyword "ab", every 'a' and 'b' in "cabbage" is
        // coloured. If compiling fails, the text is shown without colour.
        try {
          Pattern p = Pattern.compile(pattern);
          Matcher matcher = p.matcher(text);
          SpannableString spanPre = new SpannableString(text);
          while (matcher.find()) {
            // Each match turns black against the gray base colour the holder sets.
            spanPre.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), matcher.start(),
                matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          spannableString = spanPre;
        } catch (Exception e) {
          spannableString = new SpannableString(text);
        }
      }
      textView.setText(spannableString);
    }
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(2131624531, parent,
            false);
    return new SuggestionViewHolder(itemView);
  }

  class SuggestionViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public SuggestionViewHolder(View itemView) {
      super(itemView);
      // Gray is the base colour of the text; only matched keyword characters are drawn darker by
      // the spans from onBindViewHolder.
      textView = itemView.findViewById(2131428303);
      textView.setTextColor(Color.parseColor("#838383"));
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            // The position is read at click time, so the suggestion reported belongs to the row's
            // current place in the list.
            listener.onSuggestionClick(suggestions.get(getLayoutPosition()));
          }
        }
      });
    }
  }

  public interface OnSuggestionClickListener {
    void onSuggestionClick(String title);
  }
}
