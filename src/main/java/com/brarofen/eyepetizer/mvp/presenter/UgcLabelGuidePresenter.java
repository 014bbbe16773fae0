/*
 * Shows a guide for the first tag of a followed UGC card and lets the user join that tag. Binding
 * goes ahead only when the page fragment is a ScrollableListFragment or FollowLoginFragment and
 * the model is a FollowCardBaseModel whose content holds a UgcModel with at least one tag. Tapping
 * the card runs the tag's action and logs the click. Tapping join adds a BriefCardModel for the
 * tag to models, then calls PublishHelper.checkLoginAndPublish. When PublishHelper invokes the
 * callback, it writes models to draft_tag.json on a background thread and sets a per-user
 * preference flag.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardBaseModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.UgcModel;
import com.brarofen.eyepetizer.ui.fragment.FollowLoginFragment;
import com.brarofen.eyepetizer.ui.fragment.ScrollableListFragment;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.PublishHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.google.gson.Gson;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import shared.text.string.util.StringUtil;

class UgcLabelGuidePresenter extends ViewPresenter {

  /**
   * Holds the model from the last bind that passed the type check.
   */
  private FollowCardBaseModel followCardBaseModel;
  /**
   * One entry is added per join tap, and nothing in this class clears the list, so every tap made
   * on this presenter ends up in the saved draft.
   */
  private ArrayList<BriefCardModel> models = new ArrayList<>();

  /**
   * Writes every collected tag to draft_tag.json as JSON, each entry followed by ";". It then sets
   * a preference flag tied to the uid.
   */
  private void saveTag() {
    // The work is handed to ThreadHelper.execute, so saveTag returns before the draft is written.
    ThreadHelper.execute(()->{
      if (models != null && models.size() > 0) {
        StringBuilder contentBuilder = new StringBuilder();
        Gson gson =  EyepetizerApplication.getInstance().getGson();
        for (int i = 0; i < models.size(); i++) {
          contentBuilder.append(gson.toJson(models.get(i)));
          contentBuilder.append(";");
        }
        contentBuilder.substring(0, contentBuilder.length() - 1);

        try {
          // The file goes in the parent of getFilesDir(), the app's private data directory.
          // requireNonNull throws into the catch below if context() is null.
          File file = new File(Objects.requireNonNull(context())
                  .getFilesDir().getParent() + "/draft_tag.json");
          boolean isCreate;
          // If createNewFile returns false, nothing is written and the flag stays unset; an
          // existing file is opened for writing and overwritten.
          if (!file.exists()) {
            isCreate = file.createNewFile();
          } else {
            isCreate = true;
          }
          if (isCreate) {
            FileOutputStream out = new FileOutputStream(Objects.requireNonNull(context())
                    .getFilesDir().getParent() + "/draft_tag.json");
            // getBytes() uses the platform default charset, UTF-8 on Android.
            out.write(contentBuilder.toString().getBytes());
            out.close();
            // The key includes the uid, so the flag is kept separately for each account.
            AppPrefs.putString(
                "saved_tag_draft" + AccountManager2.getInstance().getUserId(), "true");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  protected void bind(Object model) {
    // If there is no host fragment, or the fragment is of any other type, the guide is hidden
    // before the model is examined.
    if (((EyepetizerPageContext) pageContext()).getFragment() == null ||
        !(((EyepetizerPageContext) pageContext()).getFragment() instanceof ScrollableListFragment ||
            ((EyepetizerPageContext) pageContext()).getFragment() instanceof FollowLoginFragment)
        ) {
      view().setVisibility(View.GONE);
      return;
    }
    // Non-FollowCardBaseModel input returns and leaves the current visibility unchanged.
    if (model instanceof FollowCardBaseModel) {
      followCardBaseModel = (FollowCardBaseModel) model;
    } else {
      return;
    }
    FeedModel.Item item = followCardBaseModel.getContent();
    UgcModel ugcModel;
    // Missing content, or content that is not a UgcModel, also returns without changing
    // visibility.
    if (item != null && item.getData() instanceof UgcModel) {
      ugcModel = (UgcModel) item.getData();
      List<TagModel> tags = ugcModel.getTags();
      if (ManagerUtils.isEmptyCollection(tags)) {
        view().setVisibility(View.GONE);
        return;
      }
      view().setVisibility(View.VISIBLE);

      TextView name = view().findViewById(R.id.tv_tag_name);
      TextView desc = view().findViewById(R.id.tv_tag_desc);
      TextView join = view().findViewById(R.id.tv_guide_join);

      // Only the first tag is used; a tag named "travel" shows as "# travel".
      name.setText(StringUtil.newBuilder("# ").append(tags.get(0).getName()).toString());
      // With no description, the name is centred vertically; with one, it is pinned to the top.
      // Each branch removes the other rule first because the same params object is reused across
      // binds.
      if (TextUtils.isEmpty(tags.get(0).getDesc())) {
        desc.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) name.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
      } else {
        desc.setVisibility(View.VISIBLE);
        desc.setText("" + tags.get(0).getDesc());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) name.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      }

      view().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The handlers capture tags from this bind, so they act on the tag that was shown when
          // the listener was set.
          if (tags.get(0).getAction() != null) {
            tags.get(0).getAction().run(view);
          }
          ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD,
              SensorsLogConst.ClickAction.REDIRECT, tags.get(0).getName(), null, tags.get(0));
        }
      });

      join.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Only the tag's name and id are copied into the draft entry.
          BriefCardModel briefCardModel = new BriefCardModel();
          briefCardModel.setTitle(tags.get(0).getName());
          briefCardModel.setId(tags.get(0).getId());
          models.add(briefCardModel);
          // The entry is added before the login check, so it stays in models even if the callback
          // never runs.
          ugcPublish();
          ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON,
              SensorsLogConst.ClickAction.REDIRECT, "立即参与", null, briefCardModel);
        }
      });
      view().setVisibility(View.VISIBLE);
    }
  }

  public void ugcPublish() {
    // saveTag runs only if PublishHelper invokes this callback.
    PublishHelper.checkLoginAndPublish(EyepetizerApplication.getCurrentActivity(), ()->{
      saveTag();
    });
  }

}
