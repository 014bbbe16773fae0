/*
 * Shows one search-result card as a titled vertical list of metro items. Each item gets a cropped,
 * rounded cover image and opens its own deep link on tap. The card and a position travel from
 * newInstance to onCreate through the fragment arguments, and onCreateView builds the list and the
 * header from them. Show and click tracking sit inside try/catch, so a tracking failure does not
 * stop rendering or navigation. The header's more link works only when the card's header carries
 * non-empty text.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.ArrayList;
import java.util.List;

import helper.view.layout.util.StringUtil;

public class CardMetroFragment extends BaseTrackingFragment {

  private RecyclerView recyclerView;
  private Card card;
  private int fragmentPos;

  /**
   * Card must be Serializable to fit in the Bundle. onCreate reads back the same keys, so both
   * places must change together.
   */
  public static CardMetroFragment newInstance(Card cardInfo, int pos) {
    Bundle args = new Bundle();
    args.putSerializable("cardInfo", cardInfo);
    args.putInt("currentFragmentPos", pos);
    CardMetroFragment fragment = new CardMetroFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Without arguments, card stays null and fragmentPos stays 0, so onCreateView shows an empty
    // list and no title.
    if (args != null) {
      this.card = (Card) args.getSerializable("cardInfo");
      this.fragmentPos = args.getInt("currentFragmentPos");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_metro_view, container, false);
    recyclerView = view.findViewById(R.id.rv_result);
    final View more = view.findViewById(R.id.layout_more);
    MetroAdapter metroAdapter = new MetroAdapter(getActivity(), fragmentPos);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(metroAdapter);
    // When the card has no body, the adapter keeps its initial empty list and getItemCount returns
    // 0.
    if (card != null && card.cardData != null && card.cardData.body != null) {
      metroAdapter.setMetros(card.cardData.body.metroList);
    }
    // The title and the more listener are set only when the whole chain exists down to the first
    // left header item's non-empty text. Otherwise the title view keeps its layout default and
    // tapping more does nothing.
    if (card != null && card.cardData != null && card.cardData.header != null
        && card.cardData.header.left != null && !card.cardData.header.left.isEmpty()
        && card.cardData.header.left.get(0) != null
        && card.cardData.header.left.get(0).metroData != null && !TextUtil
        .isEmpty(card.cardData.header.left.get(0).metroData.text)) {
      ((TextView) view.findViewById(R.id.title)).setText(card.cardData.header.left.get(0).metroData.text);
      more.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The click can arrive after the fragment is detached, when getActivity is null and no
          // link can be opened.
          if(getActivity() == null || isDetached()) {
            return;
          }
          // Tracking runs before navigation. Any exception from it, such as one from missing
          // trackingData, is printed and swallowed so the link still opens.
          try {
            TrackingManager.getInstance().trackClick(getActivity(), card.cardData.header.left.get(0).trackingData.click);
          } catch (Exception e) {
            e.printStackTrace();
          }
          DeepLinkHandler.openLink(getActivity(),
              card.cardData.header.left.get(0).metroData.link);
        }
      });
    }
    return view;
  }

  @Override
  public String pageUrl() {
    // Page identifier this screen reports to the tracking base class.
    return "search";
  }

  /**
   * Adapter with a single view type; setMetros replaces its whole list.
   */
  static class MetroAdapter extends RecyclerView.Adapter {

    private List<Metro> metros;

    Context context;

    /**
     * Both transforms are built once per adapter and reused for every bind. Glide applies them in
     * the given order: crop to the view first, then round the corners.
     */
    private com.bumptech.glide.load.resource.bitmap.CenterCrop centerCrop;
    private GlideRoundTransform roundTransform;

    private static class MetroViewHolder extends RecyclerView.ViewHolder {

      private ImageView cover;
      private TextView title;

      public MetroViewHolder(@NonNull View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.img_cover);
        title = itemView.findViewById(R.id.title);
      }
    }

    public MetroAdapter(Context context, int fragmentPos) {
      metros = new ArrayList<>();
      this.context = context;
      centerCrop = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
      roundTransform = new GlideRoundTransform(4);
    }

    /**
     * Keeps the caller's list as given and redraws every row. A null list is accepted and counts
     * as zero items.
     */
    public void setMetros(List<Metro> metros) {
      this.metros = metros;
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return metros == null ? 0 : metros.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      MetroViewHolder metroViewHolder = (MetroViewHolder) holder;
      // Assumes each item has metroData with a non-null cover; a missing one throws here.
      Metro metro = metros.get(position);
      Metro.MetroData metroData = metro.metroData;
      String imageUrl = metroData.cover.url;
      String title = metroData.title;
      Glide.with(context).load(imageUrl)
          .transform(centerCrop, roundTransform)
          .into(metroViewHolder.cover);
      metroViewHolder.title.setText(title);
      // Each bind creates a new listener that captures the item now at this position, so recycled
      // rows open the right link.
      metroViewHolder.itemView.setOnClickListener(new MetroClickListener(this, metro));
      try {
        // Show tracking fires on every bind, so a row scrolled away and back is reported again.
        TrackingManager.getInstance().trackShow(context, metro.trackingData.show);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = StringUtil.inflate(parent, R.layout.search_metro_item_view, parent, false);
      return new MetroViewHolder(view);
    }
  }
}
