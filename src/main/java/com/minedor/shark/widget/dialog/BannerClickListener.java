/*
 * Handles taps inside a BannerDialog. The cancel button only closes the dialog, while the banner
 * image closes it and opens WebActivity, passing the dialog's targetUrl as the "KEY_Url" extra.
 */
package com.minedor.shark.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.minedor.shark.R;
import com.minedor.shark.ui.WebActivity;

class BannerClickListener implements View.OnClickListener {
    final BannerDialog banner;

    BannerClickListener(BannerDialog banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                banner.dismiss();
                break;
            case R.id.bannerImage: {
                banner.dismiss();
                Intent intent = new Intent(banner.getContext(), WebActivity.class);
                // The URL is read from the dialog's package-private field at click time, so it is
                // whatever the constructor stored.
                intent.putExtra("KEY_Url", banner.targetUrl);
                banner.getContext().startActivity(intent);
                break;
            }
        }
    }
}
