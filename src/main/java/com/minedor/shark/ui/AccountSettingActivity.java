/*
 * Shows the account settings screen. onCreate builds a UserStore and inflates the layout, then
 * initViews binds the widgets and fills them from the stored user. Whether the masked real name
 * and masked ID card are both blank decides which of two info panels is shown. The bank card row
 * and the password row open other screens. The exit button clears the stored user and closes this
 * page. onResume and onPause report the page start and end to MobclickAgent analytics.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.entity.User;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.umeng.analytics.MobclickAgent;

/** 账户设置页面 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountSettingActivity";
    /**
     * The same label is passed to onPageStart and onPageEnd so the two analytics calls pair up for
     * this page.
     */
    private static final String PAGE_NAME = "AccountSettingActivity(账户设置页面)";

    private AbView_t_t_t actionBar;                     // 标题栏控件
    private LinearLayout userInfoWithNoAuthenLayout;    // 没认证时显示的信息界面
    private TextView userNameWithNoAuthenText;          // 没认证时显示的用户名
    private LinearLayout userInfoWithAuthenLayout;      // 认证后显示的信息界面
    private TextView userNameText;                      // 用户名
    private TextView realNameText;                      // 真实姓名
    private TextView sexText;                           // 性别
    private TextView idcardText;                        // 证件号码
    private ImageView portraitImage;                    // 头像
    private TableRow myBankCardRow;                     // 我的银行卡
    private TableRow pwdManagerRow;                     // 密码管理
    private Button exitAppBtn;                          // 退出当前账户按钮

    /**
     * Read by initViews to fill the user info and by the exit button to clear the user, so it must
     * exist before either runs.
     */
    private UserStore userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initViews because initViews immediately asks it for the user.
        userManager = new UserStore(this);
        // The layout must be set before initViews, otherwise every findViewById there returns
        // null.
        setContentView(R.layout.activity_account_setting);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        actionBar = (AbView_t_t_t) findViewById(R.id.abView);
        actionBar.bindBack(this);

        userInfoWithNoAuthenLayout = (LinearLayout) findViewById(R.id.userInfoWithNoAuthenLayout);
        userInfoWithAuthenLayout = (LinearLayout) findViewById(R.id.userInfoWithAuthenLayout);

        userNameWithNoAuthenText = (TextView) findViewById(R.id.userNameWithNoAuthenText);
        userNameText = (TextView) findViewById(R.id.userNameText);
        realNameText = (TextView) findViewById(R.id.realNameText);
        sexText = (TextView) findViewById(R.id.sexText);
        idcardText = (TextView) findViewById(R.id.idcardText);
        portraitImage = (ImageView) findViewById(R.id.portraitImage);

        myBankCardRow = (TableRow) findViewById(R.id.myBankCardRow);
        myBankCardRow.setOnClickListener(this);
        pwdManagerRow = (TableRow) findViewById(R.id.pwdManagerRow);
        pwdManagerRow.setOnClickListener(this);

        exitAppBtn = (Button) findViewById(R.id.exitAppBtn);
        exitAppBtn.setOnClickListener(this);

        // 设置用户信息
        User user = userManager.getUser();
        // The mobile number is what this page shows as the user name, in both panels.
        String userName = user.getMobile();
        // The protected forms of name and ID card are both displayed and used in the check below.
        String realName = user.getProtectedRealName();
        String sex = user.getSex();
        String idCard = user.getProtectedIdCard();
        // "姓名和身份证号都为空"则表示没有进行身份认证,否则为已验证
        if (StringUtil.isBlank(realName) && StringUtil.isBlank(idCard)) {
            userInfoWithNoAuthenLayout.setVisibility(View.VISIBLE);
            userInfoWithAuthenLayout.setVisibility(View.GONE);
            userNameWithNoAuthenText.setText(userName);
        } else {
            userInfoWithNoAuthenLayout.setVisibility(View.GONE);
            userInfoWithAuthenLayout.setVisibility(View.VISIBLE);
            userNameText.setText(userName);
            realNameText.setText(realName);
            sexText.setText(sex);
            idcardText.setText(idCard);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from views whose id matches no case are ignored.
        switch (view.getId()) {
            // 我的银行卡
            case R.id.myBankCardRow:
                openActivity(MyBankCardsActivity.class);
                break;

            // 密码管理
            case R.id.pwdManagerRow:
                openActivity(PwdManagerActivity.class);
                break;

            // 退出当前账户
            case R.id.exitAppBtn:
                // 清除保存的用户数据
                userManager.clearUser();
                // 关闭当前页面
                finish();
                // clearUser runs before finish so the stored user is already gone when the
                // previous screen resumes.
                break;
        }
    }


}
