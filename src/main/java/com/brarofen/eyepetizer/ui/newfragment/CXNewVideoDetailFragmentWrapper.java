/*
 * Hosts a video detail page made of a horizontal strip of tab titles above a swipeable pager, with
 * one CXNewVideoDetailFragment2 page for each title, and can slide a cast browsing sheet over it.
 * onCreateView reads the VideoModel from the arguments and builds the titles and pages in matching
 * order. A tap on a title moves the pager, and pager changes come back to the titles through
 * TitlePageListener. The VideoPlayerController must be given with setPlayer before the view is
 * created, because each page receives it then. While the page is resumed, its CastStateListener
 * sits in the player's dispatcher and reopens the cast sheet when casting stops.
 */
package com.brarofen.eyepetizer.ui.newfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.UgcModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.cast.ui.CastBrowseFragment;
import com.brarofen.eyepetizer.player.cast.listener.CastStateListener;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.fragment.BasePageFragment;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CXNewVideoDetailFragmentWrapper extends BasePageFragment {

    @BindView(R.id.custom_viewpaeger)
    public CustomViewPager mViewPager;

    @BindView(R.id.rv_title)
    public RecyclerView rv_title;

    /**
     * Shows the titles; TitlePageListener calls notifyDataSetChanged on it after changing the
     * selection flags.
     */
    TitleAdapter titleAdapter;
    CastStateListener playerCallback;
    /**
     * TitlePageListener indexes this list by pager position, so it must keep the same length and
     * order as the page list built in onCreateView.
     */
    List<TitleModel> titles = new ArrayList<>();

    /**
     * Assigned by TitlePageListener to the page that was just selected.
     */
    public Fragment currentFragment;

    private VideoModel videoModel;

    public VideoModel getVideoModel() {
        return videoModel;
    }

    private VideoPlayerController player;

    /**
     * Only true logs a page start; false does nothing.
     */
    public void setUserVisible(boolean isUserVisible) {
        if (isUserVisible) {
            super.logPageStart();
        }
    }

    public void setPlayer(VideoPlayerController player) {
        this.player = player;
    }

    /**
     * Expects videoModel and player to be set already, because the sheet is built from the play
     * URL and drives the same player.
     */
    public void showBrowseFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        String url = videoModel.getPlayUrl();
        browseFragment = new CastBrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        browseFragment.setArguments(bundle);
        browseFragment.setPlayer(player);
        // The four animations cover enter, exit, pop-enter and pop-exit. Adding to the back stack
        // lets Back remove the sheet and show the pager again.
        ft.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out,
                R.anim.push_up_in,
                R.anim.push_up_out)
                .replace(R.id.container, browseFragment, "fragment_browse")
                .addToBackStack(null)
                .commit();
        // Registers the new sheet with the player as its cast target; this happens after the
        // commit is only scheduled, not yet run.
        player.setCastPlayer(browseFragment);
    }

    private CastBrowseFragment browseFragment;

    @Override
    public void logPageStart() {
        super.logPageStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_newvideo_detail_wrapper, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, videoModel stays null; pageUrl then writes id=null, and the pages
            // get a null model.
            videoModel = (VideoModel) bundle.getSerializable("argu_video_model");
        }
        titles = new ArrayList<>();
        // The first tab starts selected. Its selected label is the same text with a space between
        // the two characters.
        titles.add(new TitleModel("简介", "简 介", true));
        // The second title is added under the same check as the second page below, so titles and
        // pages stay the same length.
        if (!TeensModeUtils.teensModeEnabled) {
            titles.add(new TitleModel("评论", "评 论", false));
        }

        titleAdapter = new TitleAdapter(titles);
        // A tap only changes the pager page; the highlight then moves through
        // TitlePageListener.onPageSelected.
        titleAdapter.setOnItemClickListener(position -> {
            mViewPager.setCurrentItem(position);
        });
        rv_title.setAdapter(titleAdapter);
        rv_title.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));


        List<Fragment> fragments = new ArrayList<>();
        // Pages get 1 and 2 to pair with the first and second titles; both receive the player set
        // earlier through setPlayer.
        CXNewVideoDetailFragment2 f1 = CXNewVideoDetailFragment2.newInstance(videoModel, 1);
        f1.setController(player);
        fragments.add(f1);
        if (!TeensModeUtils.teensModeEnabled) {
            CXNewVideoDetailFragment2 f2 = CXNewVideoDetailFragment2.newInstance(videoModel, 2);
            f2.setController(player);
            fragments.add(f2);
        }

        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With a limit equal to the page count, every page stays alive while the user swipes
        // between tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new TitlePageListener(this, fragments));

        // Reopens the cast sheet whenever the player reports that casting stopped; onResume hands
        // this listener to the dispatcher.
        playerCallback = new CastStateListener() {

            @Override
            public void onCastStopped() {
                showBrowseFragment();
            }

        };

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Takes this page's cast listener off the player, so a cast that stops while the page is away
     * opens no cast sheet; onResume hands it over again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Clears the slot only if it still holds this page's listener, so a listener put there by
        // someone else is left alone.
        if (player != null && player.getDispatcher().getPlayer() == playerCallback) {
            player.getDispatcher().setPlayer(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.getDispatcher().setPlayer(playerCallback);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void trackPageView() {
    }

    @Override
    public String pageUrl() {
        // Example: with no model this yields detail?id=null&title=&tag_id=, and a model with id 5,
        // title A and tags 3 and 7 yields detail?id=5&title=A&tag_id=3,7.
        return "detail" +
                "?" + "id" +
                "=" + (videoModel == null ? "null" : videoModel.getModelId()) +
                "&" + "title" +
                "=" + (videoModel == null ? "" : videoModel.getTitle()) +
                "&" + "tag_id" +
                "=" + getTagListString(videoModel);
    }

    /**
     * Joins the tag ids with commas; a null model, a null tag list or an empty list all give an
     * empty string.
     */
    private String getTagListString(final UgcModel model) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (model != null) {
            List<TagModel> list = model.getTags();
            if (list != null) {
                for (TagModel tagModel : list) {
                    stringBuilder.append(tagModel.getId()).append(",");
                }
                // Removes only the last trailing comma, so ids 3 and 7 become "3,7,", then "3,7".
                if (stringBuilder.toString().endsWith(",")) {
                    stringBuilder.delete(stringBuilder.lastIndexOf(","), stringBuilder.length());
                }
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Serves pages straight from the list it was given, so its position indexes match the titles
     * list.
     */
    private static class FragmentListAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * One tab label with a plain text, a text to show when selected, and a selected flag that
     * TitlePageListener changes.
     */
    static class TitleModel implements Serializable {

        public TitleModel(String title, String titleSelected, boolean isSelect) {
            this.title = title;
            this.titleSelected = titleSelected;
            this.isSelect = isSelect;
        }

        private String title;

        private String titleSelected;
        private boolean isSelect;

        protected boolean canEqual(final Object other) {
            return other instanceof CXNewVideoDetailFragmentWrapper.TitleModel;
        }

        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof CXNewVideoDetailFragmentWrapper.TitleModel)) {
                return false;
            }
            final CXNewVideoDetailFragmentWrapper.TitleModel other = (CXNewVideoDetailFragmentWrapper.TitleModel) o;
            // Also asking the other object's canEqual keeps equals symmetric when a subclass
            // changes what it compares.
            if (!other.canEqual(this)) {
                return false;
            }
            if (this.isSelect() != other.isSelect()) {
                return false;
            }
            final Object this$title = this.getTitle();
            final Object other$title = other.getTitle();
            if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
                return false;
            }
            final Object this$titleSelected = this.getTitleSelected();
            final Object other$titleSelected = other.getTitleSelected();
            if (this$titleSelected == null ? other$titleSelected != null : !this$titleSelected.equals(other$titleSelected)) {
                return false;
            }
            return true;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTitleSelected() {
            return this.titleSelected;
        }

        @Override
        public int hashCode() {
            // Folds the flag and both texts into a running total times 59, using 79 or 97 for the
            // flag and 43 for a null text, so equal models hash equally.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + (this.isSelect() ? 79 : 97);
            final Object $title = this.getTitle();
            result = result * PRIME + ($title == null ? 43 : $title.hashCode());
            final Object $titleSelected = this.getTitleSelected();
            result = result * PRIME + ($titleSelected == null ? 43 : $titleSelected.hashCode());
            return result;
        }

        public boolean isSelect() {
            return this.isSelect;
        }

        public void setSelect(final boolean isSelect) {
            this.isSelect = isSelect;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public void setTitleSelected(final String titleSelected) {
            this.titleSelected = titleSelected;
        }

        public String toString() {
            return "CXNewVideoDetailFragmentWrapper.TitleModel(title=" + this.getTitle() + ", titleSelected=" + this.getTitleSelected() + ", isSelect=" + this.isSelect() + ")";
        }
    }

    /**
     * Draws each title as a text view with an underline that is shown only for the selected title,
     * and reports taps by position.
     */
    public static class TitleAdapter extends RecyclerView.Adapter {
        private final List<TitleModel> titles = new ArrayList<>();

        public TitleAdapter(List<TitleModel> where) {
            // Copies the references into its own list, so setSelect on the wrapper's models shows
            // up here. Titles added to or removed from the wrapper's list later do not.
            titles.addAll(where);

        }

        private ItemClickListener itemClickListener;

        public void setOnItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CXNewVideoDetailFragmentWrapper.TitleAdapter.TitleViewHolder h = (CXNewVideoDetailFragmentWrapper.TitleAdapter.TitleViewHolder) holder;
            // The position captured here is used by the click handler below; notifyDataSetChanged
            // rebinds every row, so it stays current after a selection change.
            int pos = h.getAbsoluteAdapterPosition();
            TitleModel m = titles.get(pos);
            h.titleView.setText(m.getTitle());
            // A selected title gets the medium typeface, the selected text and the visible
            // underline; other titles get the regular typeface, the plain text and no underline.
            if (m.isSelect()) {
                EyepetizerApplication.getInstance().getTypefaceManager().applyTypeface(h.titleView, TypefaceManager.FontType.HS_MEDIUM);
                h.titleView.setText(m.getTitleSelected());
                h.bottomLine.setVisibility(View.VISIBLE);
            } else {
                EyepetizerApplication.getInstance().getTypefaceManager().applyTypeface(h.titleView, TypefaceManager.FontType.HS_REGULAR);
                h.titleView.setText(m.getTitle());
                h.bottomLine.setVisibility(View.GONE);
            }

            h.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos);
                }
            });

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newvideo_detail_title, parent, false);
            return new CXNewVideoDetailFragmentWrapper.TitleAdapter.TitleViewHolder(v);
        }

        private static class TitleViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private View bottomLine;

            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title_view);
                // The underline view is looked up by an id from another library's resources, so
                // the item layout must use that id.
                bottomLine = itemView.findViewById(com.luck.picture.lib.R.id.bottom_line);
            }
        }

        public interface ItemClickListener {
            void onItemClick(int position);
        }
    }

}
