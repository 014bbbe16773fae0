/*
 * Static help screen that sets its layout, the immersion bar, view binding and the shared close
 * button. It then shows a string resource in the content TextView.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;

public class TeensGetBackPasswordActivity extends BaseActivity {

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,TeensGetBackPasswordActivity.class));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624060);
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        TeensModeUtils.bindCloseButton(this);
        // R here is com.brarofen.base.R, so this id comes from the base module's resources.
        TextView content = findViewById(R.id.content);
        // The string goes through Html.fromHtml so markup inside the resource renders as formatted
        // text.
        content.setText(Html.fromHtml(getResources().getString(2131952896)));
    }
}
