/*
 * Binds a card body as a large cover image with an optional author row and a featured marker.
 * initView looks up the views and makes the whole item open the metro link. onBindBody loads the
 * cover at the ratio given by its image info and fills or hides the author row through
 * updateAuthor. It also toggles the marker and asks WebResourceLoader to prefetch the metro link.
 * The protected views and the protected updateAuthor let subclasses reuse this layout logic.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioImageView;
import com.brarofen.eyepetizer.widget.WebResourceLoader;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizercard.widget.AvatarView;

import java.util.List;

public class LargeImageHolder extends CardHolder {
    protected FixRatioImageView v_cover;
    protected ImageView v_jingxuan;

    protected TextView v_title;
    protected TextView v_desc;
    protected View v_author_space;
    /**
     * Rebuilt on each bind that has an author. It holds the most recent author listener.
     */
    protected View.OnClickListener authorClicker;

    protected AvatarView v_author_avatar;

    public LargeImageHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.holder_large_image;
    }

    @Override
    protected void initView() {
        super.initView();
        matchRoot();

        v_author_space = findView(R.id.v_author_space);
        v_cover = (FixRatioImageView) findView(R.id.v_cover);
        v_jingxuan = (ImageView) findView(R.id.v_jingxuan);
        v_author_avatar = (AvatarView) findView(R.id.v_author_avatar);
        v_title = (TextView) findView(R.id.v_title);
        v_desc = (TextView) findView(R.id.v_desc);

        // The link is read when clicked, so it follows the currently bound card. Any null along
        // the chain is caught and only printed.
        itemView.setOnClickListener(view -> {
            try {
                String link = data.cardData.body.metro.link;
                linkClick(link, data.cardData.body.metro.trackingData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onBindBody(Card.CardBody b) {
        super.onBindBody(b);
        final Metro.MetroData d = b.metro.metroData;

        Glide.with(getContext()).load(d.cover.url).into(v_cover);
        // The ratio is set on every bind because recycled views may hold the previous card's
        // ratio.
        v_cover.setViewRatio(d.cover.imgInfo.scale);

        updateAuthor(d.author, d.title, d.tags);

        // recommendLevel=featured (选)
        if ("featured".equals(d.recommendLevel)) {
            visible(v_jingxuan);
        } else {
            gone(v_jingxuan);
        }

        // Prefetching at bind time lets the linked page start loading before the card is tapped.
        WebResourceLoader.getInstance().prefetch(b.metro.link);
    }

    protected void updateAuthor(Metro.Author author, String title, List<Metro.Tag> tags) {
        // Without an author, the title, avatar, description and spacer are all hidden, so the
        // title is shown only when an author exists.
        if (author == null) {
            gone(v_title);
            gone(v_author_avatar);
            gone(v_desc);
            gone(v_author_space);
        } else {
            visible(v_title);
            visible(v_author_avatar);
            visible(v_desc);
            visible(v_author_space);

            String link;
            Tracking tracking;

            v_title.setText(title);

            // Tag titles are appended back to back after two spaces. For example, nick "n1" with
            // tags "t1" and "t2" gives "n1  t1t2". An empty nick with the same tags gives "
            // t1t2", and no tags gives just the nick.
            StringBuilder sb = new StringBuilder(TextUtils.isEmpty(author.nick) ? "" : author.nick);
            if (tags != null && !tags.isEmpty()) {
                sb.append("  ");
                for (int i = 0; i < tags.size(); i++) {
                    sb.append(tags.get(i).title);
                }
            }

            v_desc.setText(sb.toString());

            v_author_avatar.setAvatar(author.avatar.url, author.avatar.shape);
            // The link and tracking are copied into locals so the anonymous listener captures this
            // bind's author values rather than reading fields later.
            link = author.link;
            tracking = author.trackingData;

            authorClicker = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linkClick(link, tracking);
                }
            };
            v_author_avatar.setOnClickListener(authorClicker);
        }

    }
}
