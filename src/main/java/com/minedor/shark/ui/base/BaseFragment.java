package com.minedor.shark.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.minedor.shark.utils.ShareHelper;
import com.minedor.shark.utils.ToastUtils;

/**
 * Subclasses that override onActivityResult should call super, or results stop reaching
 * ShareHelper.
 */
public class BaseFragment extends Fragment {
    /**
     * Starts true and is set true again in onCreate(Bundle); nothing in this class ever sets it false.
     */
    protected Boolean ready = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = true;
    }

    public void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    public void launchActivity(Class<?> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        startActivity(intent);
    }

    public void launchActivityForResult(Class<?> activityClass, int requestCode) {
        Intent intent = new Intent(getActivity(), activityClass);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also handed to the share helper.
        ShareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
