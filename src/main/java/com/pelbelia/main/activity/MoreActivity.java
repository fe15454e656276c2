/*
 * Menu screen whose moreClick routes each button id to another screen. main reads the shop flag,
 * shows the invite button only when the agent switch is on, and registers on EventBus so a
 * LoginInvalidEvent closes this screen. The account button fetches advertiser info and stores its
 * fields. A background MyThread then loads up to two images into the shared BitmapList and opens
 * AdvertActivity or AdvertManagerActivity. The opened screen reads those bitmaps back from
 * BitmapList.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.BitmapList;
import com.pelbelia.common.utils.FileUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.activity.RoomManageActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.AdvertBean;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.mall.activity.BuyerActivity;
import com.pelbelia.mall.activity.SellerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多页面
 */
public class MoreActivity extends AbsActivity {

    private String name;
    private String mobile;
    private String auth_desc;
    /**
     * Image addresses from the advertiser info; each non-empty one is passed to FileUtil.getBitmap
     * by MyThread.
     */
    private String imgFormat1,imgFormat2;
    private String status;
    /**
     * From the "mallShopName" extra; true routes the shop button to SellerActivity, false to
     * BuyerActivity.
     */
    private boolean mHasShop;
    private String has_auth;

    /**
     * The mallShopName extra says whether the user has a shop. It decides between SellerActivity and
     * BuyerActivity.
     */
    public static void forward(Context context, boolean hasShop) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("mallShopName", hasShop);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.more));
        mHasShop = getIntent().getBooleanExtra("mallShopName", false);
        View viewInvite = findViewById(R.id.btn_invite);
        // The invite button stays as the layout defines it unless the agent switch is on and the
        // view exists in this layout.
        if (CommonAppConfig.getInstance().isAgentSwitch() && viewInvite != null) {
            viewInvite.setVisibility(View.VISIBLE);
        }
        // Pairs with the unregister in onDestroy; both are needed for onLoginInvalidEvent to be
        // delivered and then stop.
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches on the clicked view's id; an id matching no branch does nothing.
     */
    public void moreClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_profit) {//个人中心-收益明细
            RouteUtil.forwardCash(mContext);

        } else if (i == R.id.btn_shop) {
            //我的店铺
            if (mHasShop) {
                SellerActivity.forward(mContext);
            } else {
                BuyerActivity.forward(mContext);
            }

        } else if (i == R.id.btn_invite) {//赚钱
            InviteWebViewActivity.forward(mContext, HtmlConfig.MAKE_MONEY);

        } else if (i == R.id.btn_watch) {//观看记录
            VideoWatchRecordActivity.forward(mContext);

        } else if (i == R.id.btn_shop_record) {//购买记录
            com.pelbelia.mall.activity.GoodsRecordActivity.forward(mContext);

        } else if (i == R.id.btn_setting) {//设置
            SettingActivity.forward(mContext);

        } else if (i == R.id.btn_wallet) {//我的钱包
            RouteUtil.forwardMyCoin(mContext);

        } else if (i == R.id.btn_live_permission) {//开播权限
            WebViewActivity.forward(mContext, HtmlConfig.LIVE_PERMISSION);

        } else if (i == R.id.btn_room_manage) {//房间管理
            forwardRoomManage();
        } else if(i == R.id.btn_daily){//日常任务
            startActivity(new Intent(mContext, DailyTaskActivity.class));
        }else if(i == R.id.btn_goods_collect){//收藏的产品
            startActivity(new Intent(mContext,GoodsCollectActivity.class));
        }else if(i == R.id.btn_hot_up){//热度值收益明细
            startActivity(new Intent(mContext,HotUpDetailActivity.class));
        }
        else if(i == R.id.btn_account){
            getAdvertiserInfo();
        }
    }

    private void forwardRoomManage() {
        mContext.startActivity(new Intent(mContext, RoomManageActivity.class));
    }

    /**
     * Delivered on the main thread, so finish runs where UI calls are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        finish();
    }

    private void getAdvertiserInfo() {
        MainHttpUtil.getAdvertiserInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code shows the server message and stops, so no screen is opened.
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                System.out.print(info[0]);
                // has_auth is read first from the raw JSON; only when it is not "0" is the whole
                // payload mapped to AdvertBean.
                JSONObject jsonObject = JSONObject.parseObject(info[0]);
                has_auth = jsonObject.getString("has_auth");

                if(!"0".equals(has_auth)){
                    AdvertBean advertBean = new Gson().fromJson(info[0], AdvertBean.class);
                    has_auth = advertBean.getHas_auth();
                    name = advertBean.getAuth_info().getUsername();
                    mobile = advertBean.getAuth_info().getMobile();
                    auth_desc = advertBean.getAuth_info().getAuth_desc();
                    imgFormat1 = advertBean.getAuth_info().getImg1_format();
                    imgFormat2 = advertBean.getAuth_info().getImg2_format();
                    status = advertBean.getAuth_info().getStatus();
                }
                else{
                    // Empty strings make MyThread skip both image loads and open
                    // AdvertManagerActivity with a blank form.
                    name = "";
                    mobile = "";
                    auth_desc = "";
                    status = "";
                    imgFormat1 = "";
                    imgFormat2 = "";
                }
                // Bitmap loading runs on the new thread rather than in this callback.
                new MyThread().start();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event arrives while the screen is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 在子线程中加载Bitmap
     */
    class MyThread extends Thread{
        /**
         * Clears BitmapList first so images from an earlier account lookup are not shown again. It
         * then adds the bitmap for imgFormat1 before imgFormat2, and the form lists them in that
         * order.
         */
        @Override
        public void run() {
            BitmapList.list.clear();
            if(!TextUtils.isEmpty(imgFormat1)){
                BitmapList.list.add(FileUtil.getBitmap(imgFormat1));
            }
            if(!TextUtils.isEmpty(imgFormat2)){
                BitmapList.list.add(FileUtil.getBitmap(imgFormat2));
            }
            // Only has_auth "1" together with status "1" opens AdvertActivity. For example,
            // has_auth "1" with status "0" opens AdvertManagerActivity with status "0", which
            // disables its submit button.
            if("1".equals(has_auth) && "1".equals(status)){
                //已广告商认证并且审核通过 跳转AdvertActivity.java
                AdvertActivity.forward(mContext,name,mobile,auth_desc,imgFormat1,imgFormat2);
            }
            else{
                //没有广告商认证或者有认证尚未通过跳转AdvertManagerActivity.java
                AdvertManagerActivity.forward(mContext,name,mobile,auth_desc,status);
            }
        }
    }
}
