/*
 * Shows a banner image loaded from a URL, plus a cancel button. The image is sized from the screen
 * width before it loads, and both views share one BannerClickListener, which reads targetUrl when
 * the image is tapped.
 */
package com.minedor.shark.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.minedor.shark.R;
import com.minedor.shark.utils.ImageLoaderUtil;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.widget.anim.ScaleDialog;

public class BannerDialog extends ScaleDialog {
    private ImageView bannerImage;
    private ImageButton cancelBtn;

    private Activity activity;
    private String imageUrl;
    /**
     * Package-private so BannerClickListener can read it.
     */
    String targetUrl;
    public BannerDialog(Activity activity, String image, String url) {
        super(activity);
        // setContentView must run before initViews, because the findViewById calls there look up
        // views in this layout.
        setContentView(R.layout.dialog_screen_banner);

        this.activity = activity;
        imageUrl = image;
        targetUrl = url;
        initViews();
    }

    private void initViews() {
        this.setCancelable(true);

        bannerImage = (ImageView) findViewById(R.id.bannerImage);
        bannerImage.setOnClickListener(clickListener);
        int[] screenSize = ScreenUtils.getScreenSize(activity);
        // Leaves a 20dp margin out of the full screen width.
        int maxWidth = screenSize[0] - ScreenUtils.dpToPx(getContext(), 20);
        ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
        params.width = maxWidth;
        // Keeps a 600:900 width-to-height ratio. For example, a maxWidth of 1000px gives a height
        // of 1000*900/600 = 1500px; multiplying before dividing keeps integer division from
        // cutting off the ratio.
        params.height = maxWidth * 900 / 600;
        bannerImage.setLayoutParams(params);
        ImageLoaderUtil.displayImage(imageUrl, R.color.gray_l, bannerImage, null);

        cancelBtn = (ImageButton) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run right after the super call, so this is already set when the
     * constructor calls initViews and attaches it to both views.
     */
    View.OnClickListener clickListener = new BannerClickListener(this);
}
