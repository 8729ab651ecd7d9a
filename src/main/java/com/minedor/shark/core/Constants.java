/*
 * Holds app-wide string keys, the preferences file name, every server endpoint and one product
 * check. Each endpoint string is joined to BASE_URL when the class loads. Those with %d or %s
 * placeholders are templates that callers fill with String.format; the rest are used as they
 * stand.
 */
package com.minedor.shark.core;

import com.minedor.shark.entity.ProductType;

/**
 * App-wide constants.
 */
public class Constants {
    /**
     * AppPrefs and UserStore both open the preferences file by this name, so changing it leaves
     * every stored flag and the saved user behind in the old file.
     */
    public static final String PREFS_NAME = "CaiGuiRen";

    /**
     * These key strings are matched by exact value. A sender and a reader must use the same
     * constant, and changing a value breaks any reader that still expects the old one.
     */
    public static final String ASSET_ID_KEY = "AssetId";
    public static final String COLOR_KEY = "Color";
    public static final String INDEX_KEY = "Index";
    public static final String STATUS_KEY = "Status";
    public static final String PRODUCT_KEY = "Product";
    public static final String MONEY_ROLL_KEY = "MoneyRoll";
    public static final String TITLE_KEY = "KEY_Title";
    public static final String URL_KEY = "KEY_Url";
    public static final String TAB_INDEX_KEY = "TabIndex";
    public static final String MIN_AMOUNT_KEY = "MinAmount";
    public static final String FROM_KEY = "From";
    public static final String BANK_CARD_KEY = "BankCard";
    public static final String ORDER_KEY = "Order";
    public static final String ORDER_NUMBER_KEY = "OrderNumber";
    public static final String ID_KEY = "Id";
    public static final String SERIAL_KEY = "Serial";
    public static final String PAY_NUMBER_KEY = "PayNumber";
    public static final String PHONE_NUM_KEY = "PhoneNum";
    public static final String AWARD_KEY = "Award";
    public static final String IS_AUTHEN_KEY = "IsAuthen";
    public static final String IS_FORGET_KEY = "IsForget";
    public static final String IS_SEND_NOW_KEY = "IsSendNow";

    public static final String FLAG_KEY = "Flag";
    /**
     * Declared as a boxed Boolean, so it is not a compile-time constant and code guarded by it is
     * not stripped at build time; an if test on it unboxes the value.
     */
    public static final Boolean DEBUG = false;

    public static final String REAL_NAME_KEY = "RealName";
    /**
     * These values are spelled differently from the constant names; a receiver matches the value
     * string, not the name.
     */
    public static final String ID_CARD_NUM_KEY = "IdcardNum";
    public static final String BANK_CARD_NUMBER_KEY = "Bandcard";

    /**
     * Every endpoint below is concatenated onto this base, so changing it moves all of them at
     * once.
     */
    public static final String BASE_URL = "https://www.app.example";

    /**
     * The version segment differs from endpoint to endpoint, so each path is kept as written
     * rather than built from one shared version.
     */
    public static final String CHECK_VERSION_URL = BASE_URL + "/system/v3/checkVersion.json";
    public static final String CONFIG_URL = BASE_URL + "/.json";
    public static final String PRODUCTS_URL = BASE_URL + "/api/v2/products.json";
    public static final String CHECK_LOGIN_URL = BASE_URL + "/checklogin.json";
    public static final String USER_INFO_URL = BASE_URL + "/center/user/information.json";
    public static final String ASSETS_URL = BASE_URL + "/center/assets.json";
    public static final String SPLASH_SCREEN_URL = BASE_URL + "/system/splashscreen.json";
    public static final String ANNOUNCEMENT_URL = BASE_URL + "/system/announcement.json";
    public static final String ASSETS_V2_URL = BASE_URL + "/center/v2/assets.json";

    public static final String TOTAL_INVESTMENT_URL = BASE_URL + "/center/totalInvestment.json";
    public static final String RED_TOTAL_URL = BASE_URL + "/center/redTotalDx.json";
    public static final String ACCUMULATIVE_TOTAL_URL = BASE_URL + "/center/accumulativeTotalJl.json";

    public static final String TRADES_URL = BASE_URL + "/center/trades.json";
    public static final String INVESTMENTS_URL = BASE_URL + "/center/v2/investments.json";

    public static final String MONEY_INVESTMENTS_URL = BASE_URL + "/center/v2/moneyInvestments.json";
    public static final String USER_PAID_URL = BASE_URL + "/center/userPaid.json";
    public static final String USER_RED_URL = BASE_URL + "/center/user/userRed.json";
    public static final String REWARDS_URL = BASE_URL + "/center/v3/rewards.json";
    public static final String MESSAGE_URL = BASE_URL + "/center/v2/message.json";
    public static final String MESSAGE_GET_URL = BASE_URL + "/center/v2/message/get.json";
    public static final String ACTIVITIES_URL = BASE_URL + "/system/activities.json";
    public static final String ABOUT_URL = BASE_URL + "/page/h5about";
    public static final String FEEDBACK_URL = BASE_URL + "/system/feedback.json";
    public static final String IDENTIFYING_CODE_URL = BASE_URL + "/register/identifyingcode.json";
    public static final String USER_URL = BASE_URL + "/user.json";
    public static final String REG_AGREEMENT_URL = BASE_URL + "/h5page/regAgreement";
    public static final String REG_COMPLETION_URL = BASE_URL + "/register/completion.json";
    public static final String ACCOUNT_URL = BASE_URL + "/center/v2/account.json";

    public static final String REDEEM_URL = BASE_URL + "/api/redemption/redeem.json";
    public static final String UNREDEEM_URL = BASE_URL + "/api/redemption/unredeem.json";

    // 抽奖
    public static final String PRIZE_LIST_URL = BASE_URL + "/prize/list.json";
    public static final String PRIZE_DETAIL_URL = BASE_URL + "/prize/detail.json";
    public static final String SAVE_PRIZE_RECORD_URL = BASE_URL + "/luckyDraw/saveKindnessPrizeRecord.json";

    public static final String REBATE_URL = BASE_URL + "/center/rebateDx.json";
    public static final String SHARE_URL = BASE_URL + "/center/shareCommon.json";
    public static final String PARAM_URL = BASE_URL + "/api/param.json";

    /**
     * Fill with String.format and an integral argument, because %d rejects a double with
     * IllegalFormatConversionException. For id 42 the path ends in /center/v2/investments/42.json.
     */
    public static final String INVESTMENT_DETAIL_URL = BASE_URL + "/center/v2/investments/%d.json";
    /**
     * Takes two integral values and then the user key, in that order; String.format inserts the
     * key as given, with no URL encoding.
     */
    public static final String FINANCING_URL = BASE_URL + "/center/financing/%d/%d?userKey=%s";
    /**
     * Takes the user key only, since os=Android is fixed in the template.
     */
    public static final String DUIBA_LOGIN_URL = BASE_URL + "/center/duiba/autologin?userKey=%s&os=Android";

    public static final String CREDITS_URL = BASE_URL + "/center/credits.json";
    /**
     * The four product templates each take one %s, so the argument's toString is inserted. An
     * argument of 7 yields /products/7.json and /products/7/summary.
     */
    public static final String PRODUCT_DETAIL_URL = BASE_URL + "/products/%s.json";
    public static final String PRODUCT_SUMMARY_URL = BASE_URL + "/products/%s/summary";
    public static final String PRODUCT_INSURANCE_URL = BASE_URL + "/products/%s/insurance";
    public static final String PRODUCT_DESCRIPTION_URL = BASE_URL + "/products/%s/description";
    public static final String YGBX_URL = BASE_URL + "/page/ygbx";

    public static final String BANK_CARDS_URL = BASE_URL + "/center/bankcards.json";
    public static final String PAY_RED_REBATE_URL = BASE_URL + "/center/user/v3/payRedRebate.json";
    public static final String MOBILE_PAYMENT_URL = BASE_URL + "/payment/v3/mobile/creation.json";
    /**
     * The first %s fills the path segment after /order/agreement/, and the second fills the
     * userKey query value.
     */
    public static final String ORDER_AGREEMENT_URL = BASE_URL + "/order/agreement/%s?userKey=%s";
    public static final String BINDABLE_BANKS_URL = BASE_URL + "/bank/bindableList.json";
    public static final String BANK_SIGN_URL = BASE_URL + "/center/banksign.json";
    /**
     * One %s fills the path segment before .json.
     */
    public static final String LLPAY_AUTH_SIGN_URL = BASE_URL + "/llpay/h5AuthSignReturn/%s.json";
    public static final String YEEPAY_AGREEMENT_URL = BASE_URL + "/yeePay/appagreement";
    public static final String YEEPAY_BIND_CARD_URL = BASE_URL + "/yeePay/bindCard.json";
    public static final String YEEPAY_CONFIRM_BIND_CARD_URL = BASE_URL + "/yeePay/confirmBindCard.json";
    public static final String YEEPAY_CONFIRM_BIND_PAY_URL = BASE_URL + "/yeePay/confirmBindPay.json";
    public static final String YEEPAY_CONFIRM_SMS_URL = BASE_URL + "/yeePay/confirmSms.json";
    public static final String YEEPAY_SEND_SMS_URL = BASE_URL + "/yeePay/sendSms.json";
    public static final String ORDER_CANCEL_URL = BASE_URL + "/order/cancel.json";
    public static final String RED_RESULT_URL = BASE_URL + "/llpay/redResult.json";
    /**
     * One %d fills the path segment, so an argument of 2 gives /api/v2/products/more/2.json.
     */
    public static final String MORE_PRODUCTS_URL = BASE_URL + "/api/v2/products/more/%d.json";
    public static final String VALIDATE_PHONE_URL = BASE_URL + "/register/validatephone.json";

    // 产品处理
    public static Boolean isSpecialProduct(long id) {
        // Only id 15 returns true; every other id, including 0 and negatives, returns false.
        Boolean result = false;
        if (id == 15) {
            result = true;
        }
        return result;
    }

    public static Boolean isSpecialProduct(ProductType productType) {
        // Delegates on the type's id, so a null productType throws NullPointerException here.
        return isSpecialProduct(productType.getId());
    }
}
