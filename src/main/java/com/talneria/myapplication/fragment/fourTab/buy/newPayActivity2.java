/*
 * Shows the purchase screen: current account type and validity text, two selectable plan panels,
 * two selectable payment rows and a buy button. onCreate configures the Google billing helper with
 * one in-app SKU, binds the views and wires the click handlers; onStart then writes account
 * details into views found in onCreate. The buy button starts an in-app purchase through the
 * helper, and the inner listener, when a purchase callback holds a purchased item, marks the user
 * as a full account in userCenter and refreshes the labels. onDestroy hands this activity back to
 * the helper.
 */
package com.talneria.myapplication.fragment.fourTab.buy;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.googlepay.GoogleBillingUtil;
import com.googlepay.OnGoogleBillingListener;
import com.talneria.myapplication.R;
import com.talneria.myapplication.userCenter.userCenter;

import java.util.List;

public class newPayActivity2 extends Activity {
    private static final  String TAG= "newPayActivity";

    /**
     * Built in onCreate and handed this activity again in onDestroy; its callbacks arrive in
     * OnMyGoogleBillingListener.
     */
    private GoogleBillingUtil googleBillingUtil;
    ConstraintLayout plan1;
    ConstraintLayout plan2;
    ImageView alipayImage;
    ImageView wechatImage;
    ConstraintLayout alipayGroup;
    ConstraintLayout wechatGroup;
    @Override
    protected void onStart() {
        super.onStart();
        // onStart follows onCreate, so the text views used here are already bound; it also reruns
        // each time the screen comes back to the front.
        getAccountType();
    }

    /**
     * Same rule as the tab's getData: a paid account shows Full Functions, any other Trial, plus
     * the validity text from userCenter.
     */
    public void getAccountType(){
        validTimeView.setText(userCenter.instance.getValidateTime(this));
        if (userCenter.instance.isPayAccount(this)){
            accountType.setText("Full Functions");
        }
        else{
            accountType.setText("Trial");
        }

    }
    TextView accountType;
    TextView accountTime;
    Button buyButton;
    TextView validTimeView;
    TextView accountTypeView;
    /**
     * Plan index set by the plan panels: 0 for the first, 1 for the second.
     */
    private int goodType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpayactivity2);
        //返回键
        Toolbar toolbar = (Toolbar)findViewById(R.id.four_buy_toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Google pay 相关
        GoogleBillingUtil.isDebug(true);
        // setSkus receives only the in-app list; its second argument is null.
        String[] inAppSkus = {"forever2"};
        String[] subsSkus = {"test2"};
        GoogleBillingUtil.setSkus(inAppSkus, null);
        // Registers the listener for this activity and builds the helper with it as context.
        googleBillingUtil = GoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, new OnMyGoogleBillingListener()).build(this);
        plan1 = (ConstraintLayout) findViewById(R.id.play_first);
        plan2 = (ConstraintLayout) findViewById(R.id.play_second);
        plan1.setSelected(true);
        accountType = (TextView) findViewById(R.id.accounttype);
        accountTime = (TextView) findViewById(R.id.accounttime) ;
        alipayImage = (ImageView)findViewById(R.id.alipay_image);
        wechatImage = (ImageView)findViewById(R.id.wechat_image);
        alipayGroup = (ConstraintLayout)findViewById(R.id.alipay_group);
        wechatGroup = (ConstraintLayout)findViewById(R.id.wechat_group);
        buyButton = (Button) findViewById(R.id.buy_but);
        plan2.setSelected(true);



        // A plan tap selects that panel, clears the other and stores its index in goodType.
        plan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan1.setSelected(true);
                plan2.setSelected(false);
                goodType = 0;
            }
        });

        plan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan1.setSelected(false);
                plan2.setSelected(true);
                goodType = 1;
            }
        });
        // The payment rows only swap their selected and unselected circle images.
        alipayGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayImage.setImageResource(R.mipmap.selectcircle);
                wechatImage.setImageResource(R.mipmap.unselectcircle);
            }
        });
        wechatGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayImage.setImageResource(R.mipmap.unselectcircle);
                wechatImage.setImageResource(R.mipmap.selectcircle);
            }
        });

        // These look up the same ids as accountType and accountTime above; getAccountType writes
        // through validTimeView and accountType.
        accountTypeView = (TextView) findViewById(R.id.accounttype);
        validTimeView = (TextView) findViewById(R.id.accounttime);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onClick(View v) {
                // Buys the SKU at index 0 of the in-app list, which setSkus filled with its single
                // entry; the result comes back through OnMyGoogleBillingListener.
                googleBillingUtil.purchaseInApp(newPayActivity2.this, googleBillingUtil.getInAppSkuByPosition(0));

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addOnGoogleBillingListener call in onCreate, passing the same activity.
        googleBillingUtil.onDestroy(this);
    }

    /**
     * Receives the helper's callbacks; only onPurchaseSuccess changes app state, the other
     * overrides just call the base class.
     */
    private class OnMyGoogleBillingListener extends OnGoogleBillingListener {
        /**
         * 初始化成功
         */
        @Override
        public void onSetupSuccess(boolean isSuccess) {
            super.onSetupSuccess(isSuccess);
        }

        /**
         * 查询商品成功
         *
         * @param list      商品列表
         */
        @Override
        public void onQuerySuccess(@NonNull String sku, @NonNull List<SkuDetails> list, boolean isSuccess) {
            super.onQuerySuccess(sku, list, isSuccess);
        }

        /**
         * 商品购买成功
         *
         * @param list      已购买的资产列表
         */
        @Override
        public void onPurchaseSuccess(@NonNull List<Purchase> list, boolean isSuccess) {
            super.onPurchaseSuccess(list, isSuccess);
            // Example: a list with one pending and one purchased item counts as bought; an empty
            // or all-pending list leaves the account unchanged.
            if (hasPurchased(list)) {
                getTime();
                getAccountType();
            }
        }
        /**
         * Returns true at the first purchase in PURCHASED state and false for an empty list.
         */
        private boolean hasPurchased(List<Purchase> list) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    return true;
                }
            }
            return false;
        }
        /**
         * Stores enumAccountAll before getAccountType rereads userCenter, so the call order in
         * onPurchaseSuccess matters.
         */
        private void getTime(){
            userCenter.instance.setPayAccount(userCenter.AccountTypeEnum.enumAccountAll,newPayActivity2.this);
        }
        /**
         * 消耗成功
         */
        @Override
        public void onConsumeSuccess(@NonNull String purchaseToken, boolean isSuccess) {
            super.onConsumeSuccess(purchaseToken, isSuccess);
        }

        /**
         * 确认购买成功
         */
        @Override
        public void onAcknowledgePurchaseSuccess(boolean isSuccess) {
            super.onAcknowledgePurchaseSuccess(isSuccess);
        }

        /**
         * 错误回调
         */
        @Override
        public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int errorCode, boolean isSuccess) {
            super.onFail(tag, errorCode, isSuccess);
        }

        /**
         * 错误回调
         */
        @Override
        public void onError(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isSuccess) {
            super.onError(tag, isSuccess);
        }
    }
}
