package com.brarofen.eyepetizerar;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

public class ARActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.transparentBar();
        statusBarConfig.init();
        // The AR content lives in ArFragment, placed into the container of activity_ar.
        ArFragment fragment = new ArFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(com.brarofen.base.R.id.container, fragment);
        transaction.commit();
    }

    public static void openArPage(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("finish_type", "finish");
        // The bundle holds a finish_type extra set to finish, which travels with the deep link to
        // the opened page.
        DeepLinkHandler.openLinkWithExtras(context, "eyepetizer" + "://ar", bundle);
    }
}
