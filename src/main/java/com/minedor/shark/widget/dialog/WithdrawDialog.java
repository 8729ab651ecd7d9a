/*
 * Withdrawal dialog where the user picks an amount in steps of 5 under a given total, using plus
 * and minus buttons that repeat while held. Holding a button sets pressState and starts a 200 ms
 * message chain in WithdrawHandler that keeps stepping until release resets the state. Pressing
 * withdraw with a positive amount requests share info with the amount attached. shareThenWithdraw
 * submits the claim only after a share to WEIXIN_CIRCLE succeeds.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.CommonApi;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.entity.ShareObj;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.ShareHelper;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.utils.ToastUtils;
import com.minedor.shark.widget.anim.ScaleDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.math.BigDecimal;

public class WithdrawDialog extends ScaleDialog implements View.OnClickListener, View.OnTouchListener {

    public static final int WITHDRAW_STEP = 5; // 提现金额的步长
    private static final int STATE_IDLE = 0; // 当前没有长按
    static final int STATE_ADD = 1; // 加号被一直长按
    static final int STATE_REDUCE = 2; // 减号被一直长按
    WithdrawCallback callback;
    Context context;
    private LinearLayout container;
    private LinearLayout dialogLayout;
    private ImageButton cancelBtn;
    private Button withdrawBtn;
    private TextView totalMoneyText;
    private TextView moneyText;
    private TextView withdrawTipText;
    private TextView reduceText;
    private TextView addText;
    /**
     * Kept as a double, so the upper bound used in increaseAmount can be fractional, for example
     * 23.5.
     */
    private double totalAmount = 0;
    // 当前的长按状态
    int pressState = STATE_IDLE;
    /**
     * Messages on this handler repeat a step only while pressState, set in onTouch, still matches
     * the message code.
     */
    private Handler repeatHandler = new WithdrawHandler(this);
    private ShareHelper shareHelper;

    public WithdrawDialog(Context context, BigDecimal totalAmount) {
        super(context);
        setContentView(R.layout.dialog_withdraw);
        this.context = context;
        this.totalAmount = totalAmount.doubleValue();
        shareHelper = new ShareHelper(context);
        initViews();
    }

    private void initViews() {
        container = (LinearLayout) findViewById(R.id.containerLayout);
        container.setOnClickListener(this);
        dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
        dialogLayout.setOnClickListener(null);
        totalMoneyText = (TextView) findViewById(R.id.totalMoneyText);
        totalMoneyText.setText(String.format("本次提成总金额%s元",
                NumberFormatUtil.format(totalAmount, "###,##0.00", null)));
        moneyText = (TextView) findViewById(R.id.moneyText);
        withdrawTipText = (TextView) findViewById(R.id.withdrawTipText);
        withdrawTipText.setText(String.format("仅支持%d元的倍数提现", WITHDRAW_STEP));
        reduceText = (TextView) findViewById(R.id.reduceText);
        reduceText.setOnClickListener(this);
        reduceText.setOnTouchListener(this);
        addText = (TextView) findViewById(R.id.addText);
        addText.setOnClickListener(this);
        addText.setOnTouchListener(this);
        withdrawBtn = (Button) findViewById(R.id.withdrawBtn);
        withdrawBtn.setOnClickListener(this);
        cancelBtn = (ImageButton) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        playScaleAnimation(dialogLayout);
    }

    private long getAmount() {
        long amount = 0;
        String amountStr = moneyText.getText().toString().trim();
        // Blank text reads as 0. Any other text must be a plain integer, because parseLong throws
        // NumberFormatException on anything else, such as a decimal.
        amount = StringUtil.isBlank(amountStr) ? 0 : Long.parseLong(amountStr);
        if (amount < 0) {
            amount = 0;
        }

        return amount;
    }

    final void increaseAmount() {
        long money = getAmount();
        // Steps up only while a full step still fits under the total: with a total of 23.5, 15
        // becomes 20 because 8.5 is left, but 20 stays 20 because only 3.5 is left.
        if (totalAmount - money >= WITHDRAW_STEP) {
            money += WITHDRAW_STEP;
        }
        moneyText.setText(String.valueOf(money));
    }

    final void decreaseAmount() {
        // Clamps at zero: 5 goes to 0, and 0 minus 5 is reset to 0.
        long money = getAmount() - WITHDRAW_STEP;
        if (money < 0) {
            money = 0;
        }
        moneyText.setText(String.valueOf(money));
    }

    final void shareThenWithdraw(final long amount, ShareObj shareObj) {
        // 分享到朋友圈 接着提交提现
        shareHelper.share(shareObj);
        // shareObj is passed to share() before shareTo targets WEIXIN_CIRCLE. The withdrawal is
        // submitted only when success is reported for that platform, and a failure just shows a
        // toast.
        shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, new ShareHelper.ShareListener() {
            @Override
            public void onSuccess(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    submitWithdraw(amount);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                ToastUtils.show(context, "分享失败");
            }
        });
    }

    final void startAddRepeat() {
        // The first repeat comes 200 ms after the press, and WithdrawHandler reschedules with the
        // same delay while the button stays held.
        repeatHandler.sendEmptyMessageDelayed(STATE_ADD, 200);
    }

    final void startReduceRepeat() {
        repeatHandler.sendEmptyMessageDelayed(STATE_REDUCE, 200);
    }

    public void setCallback(WithdrawCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.containerLayout:
                dismiss();
                break;
            case R.id.cancelBtn: // 取消
                dismiss();
                break;
            case R.id.reduceText: // 减
                decreaseAmount();
                break;
            case R.id.addText: // 加
                increaseAmount();
                break;
            case R.id.withdrawBtn: // 提现
                long money = getAmount();
                // A zero amount, including blank text, only shows a toast and sends no request.
                if (money > 0) {
                    sendWithdrawRequest(money);
                } else {
                    ToastUtils.show(context, "提现金额需要大于零才能提成");
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.reduceText: // 减
                // An ACTION_DOWN while another button is already held starts no second chain, so
                // at most one repeat chain runs at a time.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (pressState == STATE_IDLE) {
                        pressState = STATE_REDUCE;
                        startReduceRepeat();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    // Releasing or cancelling resets pressState, so the next pending handler
                    // message finds no match and the chain stops.
                    pressState = STATE_IDLE;
                }
                break;
            case R.id.addText: // 加
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (pressState == STATE_IDLE) {
                        pressState = STATE_ADD;
                        startAddRepeat();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    pressState = STATE_IDLE;
                }
                break;
        }
        // Returning false leaves the event to the view's normal handling, so the click listener
        // still runs for a tap.
        return false;
    }

    private void submitWithdraw(long amount) {
        // 提交提现请求
        ProductApi.claimRebate(context, amount,
                new WithdrawRequestCallback(this, context, "请稍候...",
                        true, false));
    }

    /**
     * The amount is passed on inside ShareInfoCallback, together with the "withdraw" key given to
     * getShareCommon.
     */
    private void sendWithdrawRequest(long amount) {
        // 查询分享信息
        CommonApi.getShareCommon(context, "withdraw", new ShareInfoCallback(
                this, context, "请稍候...", true, true, amount));
    }

    public interface WithdrawCallback {

        public void onWithdraw();
    }
}
