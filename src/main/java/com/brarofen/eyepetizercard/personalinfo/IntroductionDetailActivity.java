/*
 * Shows a read-only profile introduction for one person, passed in through the launching Intent.
 * start puts a PersonInfoBean into the extras under "personInfoBean", and onCreate reads it back
 * and closes the screen if it is missing. onCreate then binds views with ButterKnife and fills in
 * the avatar, role badges, name, optional labelled gender, city and constellation fields, the
 * description and an organization list. The Unbinder is kept so onDestroy can release the views.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;
import com.brarofen.eyepetizercard.widget.AvatarView;

import generated.outline.text.util.StringUtil;

public class IntroductionDetailActivity extends BaseActivity {

    @BindView(R.id.iv_author)
    ImageView iv_author;

    @BindView(R.id.iv_avatar)
    AvatarView iv_avatar;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_super)
    ImageView iv_super;
    /**
     * The profile shown on this screen, taken from the extras in onCreate. If it is null, onCreate
     * finishes before touching any view.
     */
    private PersonInfoBean personInfoBean;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Set by ButterKnife.bind in onCreate. It stays null when onCreate exits early, and onDestroy
     * checks for that.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.tv_constellation)
    TextView tv_constellation;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.tv_introduction_content)
    TextView tv_introduction_content;

    @BindView(R.id.tv_name)
    TextView tv_name;

static class OrganizationViewHolder extends RecyclerView.ViewHolder {
    public OrganizationViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}

private static class OrganizationDiffCallback extends DiffUtil.ItemCallback<PersonInfoBean.OrganizationInfo> {
    private OrganizationDiffCallback() {
    }

    @Override
    public boolean areContentsTheSame(@NonNull PersonInfoBean.OrganizationInfo oldItem, @NonNull PersonInfoBean.OrganizationInfo newItem) {
        return false;
    }

    @Override
    public boolean areItemsTheSame(@NonNull PersonInfoBean.OrganizationInfo oldItem, @NonNull PersonInfoBean.OrganizationInfo newItem) {
        return false;
    }
}

    /**
     * Builds the text with StringUtil.concat and colors the label part and the value part
     * differently. The first span covers [0, label2.length()) and the second covers the rest. For
     * example, a label2 of length 3 and a value of length 2 give spans 0–3 and 3–5.
     */
    private SpannableString buildLabelSpan(String label, String valueText) {
        String label2 = StringUtil.concat(label, "：");
        SpannableString spannableString = new SpannableString(StringUtil.concat(label2, valueText));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#75000000")), 0, label2.length(), 17);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), label2.length(), spannableString.length(), 18);
        return spannableString;
    }

    /**
     * The bean travels as a Serializable extra, so the key here must match the one onCreate reads.
     */
    public static void start(Context context, PersonInfoBean personInfoBean) {
        Intent intent = new Intent(context, IntroductionDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("personInfoBean", personInfoBean);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruduction_detail);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Missing extras or a missing bean close the screen at once. Binding happens only after
        // these checks, so an early exit leaves unbinder null.
        Bundle b = getIntent().getExtras();
        if (b == null) {
            finish();
            return;
        }
        PersonInfoBean personInfoBean = (PersonInfoBean) b.getSerializable("personInfoBean");
        this.personInfoBean = personInfoBean;
        if (personInfoBean == null) {
            finish();
            return;
        }
        this.unbinder = ButterKnife.bind(this);
        Metro.ImgInfo avatar = this.personInfoBean.avatar;
        if (avatar != null) {
            this.iv_avatar.setAvatar(avatar.url, avatar.shape);
            this.iv_avatar.setRingColor(Color.parseColor("#00000000"));
        }
        // Both badges start hidden. Type "pgc" shows the author badge, plus the super badge when
        // expert is true. "ugc" shows only the super badge, and only when expert is true. Any
        // other type, including null, shows neither; for example, "ugc" with expert false shows no
        // badge.
        this.iv_author.setVisibility(View.GONE);
        this.iv_super.setVisibility(View.GONE);
        if ("pgc".equals(this.personInfoBean.type)) {
            this.iv_author.setVisibility(View.VISIBLE);
            if (this.personInfoBean.expert) {
                this.iv_super.setVisibility(View.VISIBLE);
            }
        } else if ("ugc".equals(this.personInfoBean.type) && this.personInfoBean.expert) {
            this.iv_super.setVisibility(View.VISIBLE);
        }
        this.tv_name.setText(this.personInfoBean.nick);
        // Each optional field is hidden when null or empty and otherwise shown with its label.
        // Gender "male" maps to one display word, and any other non-empty value maps to the other.
        if (TextUtils.isEmpty(this.personInfoBean.gender)) {
            this.tv_gender.setVisibility(View.GONE);
        } else {
            this.tv_gender.setVisibility(View.VISIBLE);
            this.tv_gender.setText(buildLabelSpan("性别", "male".equals(this.personInfoBean.gender) ? "男" : "女"));
        }
        if (TextUtils.isEmpty(this.personInfoBean.city)) {
            this.tv_city.setVisibility(View.GONE);
        } else {
            this.tv_city.setVisibility(View.VISIBLE);
            this.tv_city.setText(buildLabelSpan("所在地", this.personInfoBean.city));
        }
        if (TextUtils.isEmpty(this.personInfoBean.constellation)) {
            this.tv_constellation.setVisibility(View.GONE);
        } else {
            this.tv_constellation.setVisibility(View.VISIBLE);
            this.tv_constellation.setText(buildLabelSpan("星座", this.personInfoBean.constellation));
        }
        this.tv_introduction_content.setText(this.personInfoBean.description);
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroductionDetailActivity.this.finish();
            }
        });
        // The adapter is read back and cast to ListAdapter to submit the organization list, so
        // OrganizationListAdapter must be a ListAdapter.
        this.recycler_view.setLayoutManager(new LinearLayoutManager(this));
        this.recycler_view.setAdapter(new OrganizationListAdapter(this, new OrganizationDiffCallback()));
        ((ListAdapter) this.recycler_view.getAdapter()).submitList(this.personInfoBean.organizationInfo);
    }

    /**
     * Unbinds only if onCreate got far enough to bind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
