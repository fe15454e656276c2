/*
 * Public entry points of a beauty-effects library, plus the int ids callers use for filters,
 * watermark positions, distortion modes, makeup parts, video effects and sticker categories. init
 * writes a log line and hands the Context and app key to SDKManager. The two list calls read the
 * secret key from SDKManager and return without calling the listener while it is empty. Otherwise
 * they post to a remote endpoint and cache each returned item through MHBeautyManager.cacheTieZhi.
 * The listener then gets the response text, or null on failure. Download, verification, logging
 * and version-type queries delegate to the manager singletons.
 */
package com.tormeria.beautylibrary;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.tormeria.beautylibrary.manager.LogManager;
import com.tormeria.beautylibrary.manager.MHBeautyManager;
import com.tormeria.beautylibrary.manager.ParamsBuilder;
import com.tormeria.beautylibrary.manager.SDKManager;
import com.tormeria.beautylibrary.manager.SharedPreferencesManager;
import com.tormeria.beautylibrary.manager.VerifyManager;
import com.tormeria.beautylibrary.utils.SignUtils;
import com.tormeria.kalle.Kalle;
import com.tormeria.kalle.simple.SimpleCallback;
import com.tormeria.kalle.simple.SimpleResponse;
import com.tormeria.kalle.simple.cache.CacheMode;

import org.json.JSONArray;
import org.json.JSONObject;

public class MHSDK {

    /**
     * getStickerGiftList uses the gift endpoint, and the switch in getTieZhiList picks among the
     * others.
     */
    private static final String TIEZHI_GIFT_URL = "https://api.beautyservice.example/appapi/gift/index";
    private static final String TIEZHI_STICKER_URL = "https://api.beautyservice.example/appapi/Sticker/index";
    private static final String TIEZHI_HIGH_STICKER_URL = "https://api.beautyservice.example/appapi/Sticker/high";
    private static final String TIEZHI_MASK_URL = "https://api.beautyservice.example/appapi/mask/index";
    private static final String TIEZHI_HIGH_MASK_URL = "https://api.beautyservice.example/appapi/mask/high";
    private static final String TIEZHI_ACTION_URL = "https://api.beautyservice.example/appapi/motion/index";

    /**
     * 无美颜效果
     */
    @Keep
    public static final int FILTER_NONE = 1000;
    /**
     * 浪漫
     */
    @Keep
    public static final int FILTER_LANG_MAN = 1001;
    /**
     * 清新
     */
    @Keep
    public static final int FILTER_QING_XIN = 1002;
    /**
     * 唯美
     */
    @Keep
    public static final int FILTER_WEI_MEI = 1003;
    /**
     * 粉嫩
     */
    @Keep
    public static final int FILTER_FEN_NEN = 1004;
    /**
     * 怀旧
     */
    @Keep
    public static final int FILTER_HUAI_JIU = 1005;
    /**
     * 清凉
     */
    @Keep
    public static final int FILTER_QING_LIANG = 1006;
    /**
     * 蓝调
     */
    @Keep
    public static final int FILTER_LAN_DIAO = 1007;
    @Keep
    public static final int FILTER_RI_XI = 1008;
    @Keep
    public static final int FILTER_CHENG_SHI = 1009;
    /**
     * 初恋
     */
    @Keep
    public static final int FILTER_CHU_LIAN = 1010;
    @Keep
    public static final int FILTER_CHU_XIN = 1011;
    @Keep
    public static final int FILTER_DAN_SE = 1012;
    /**
     * 法茶色
     */
    @Keep
    public static final int FILTER_FA_CHA_SE = 1013;
    /**
     * 琥珀
     */
    @Keep
    public static final int FILTER_HU_PO = 1014;
    @Keep
    public static final int FILTER_MEI_WEI = 1015;
    /**
     * 蜜涛粉
     */
    @Keep
    public static final int FILTER_MI_TAO_FEN = 1016;
    /**
     * 奶茶绿
     */
    @Keep
    public static final int FILTER_NAI_CHA = 1017;
    /**
     * 派力得
     */
    @Keep
    public static final int FILTER_PAI_LI_DE = 1018;
    /**
     * 午托邦
     */
    @Keep
    public static final int FILTER_WU_TUO_BANG = 1019;
    /**
     * 西柚绿
     */
    @Keep
    public static final int FILTER_XI_YOU = 1020;
    /**
     * 日杂色彩
     */
    @Keep
    public static final int FILTER_RI_ZA = 1021;

    /**
     * Filter ids fall into two ranges, 1000 to 1021 and 1100 to 1108.
     */
    @Keep
    public static final int FILTER_PRO = 1100;
    /**
     * 黑猫
     */
    @Keep
    public static final int FILTER_HEI_MAO = 1101;
    /**
     * 黑白
     */
    @Keep
    public static final int FILTER_HEI_BAI = 1102;
    /**
     * 布鲁克林
     */
    @Keep
    public static final int FILTER_BU_LU_KE_LIN = 1103;
    /**
     * 平静
     */
    @Keep
    public static final int FILTER_PING_JING = 1104;
    /**
     * 冷酷
     */
    @Keep
    public static final int FILTER_LENG_KU = 1105;
    /**
     * 开文
     */
    @Keep
    public static final int FILTER_KAI_WEN = 1106;
    /**
     * 恋爱
     */
    @Keep
    public static final int FILTER_LIAN_AI = 1107;
    @Keep
    public static final int FILTER_JIAN_BAO = 1108;


    /**
     * 水印位置
     */
    @Keep
    public static final int WATER_NONE = 2000;
    @Keep
    public static final int WATER_TOP_LEFT = 2001;
    @Keep
    public static final int WATER_TOP_RIGHT = 2002;
    @Keep
    public static final int WATER_BOTTOM_LEFT = 2003;
    @Keep
    public static final int WATER_BOTTOM_RIGHT = 2004;

    /**
     * 哈哈镜
     */
    @Keep
    public static final int HAHA_NONE = 0;
    @Keep
    public static final int HAHA_WAIXING = 1;
    @Keep
    public static final int HAHA_LI = 2;
    @Keep
    public static final int HAHA_SHOU = 3;
    @Keep
    public static final int HAHA_JING_XIANG = 4;
    @Keep
    public static final int HAHA_PIAN_DUAN = 5;
    @Keep
    public static final int HAHA_DAO_YING = 6;
    @Keep
    public static final int HAHA_LUO_XUAN = 7;
    @Keep
    public static final int HAHA_YU_YAN = 8;
    @Keep
    public static final int HAHA_ZUO_YOU = 9;

    /**
     * 妆容
     */
    @Keep
    public static final int MAKEUP_NONE = 0;

    @Keep
    //口红
    public static final int MAKEUP_LIPSTICK = 1;
    @Keep
    //睫毛
    public static final int MAKEUP_EYELASH = 2;
    @Keep
    //眼线
    public static final int MAKEUP_EYELINER = 3;
    @Keep
    //眉毛
    public static final int MAKEUP_EYEBROW = 4;
    @Keep
    //腮红
    public static final int MAKEUP_BLUSH = 5;

    /**
     * 视频特效
     */
    @Keep
    public static final int SPECIAL_NONE = 0;
    @Keep
    public static final int SPECIAL_LING_HUN = 1;
    @Keep
    public static final int SPECIAL_DOU_DONG = 2;
    @Keep
    public static final int SPECIAL_SHAN_BAI = 3;
    @Keep
    public static final int SPECIAL_MAI_CI = 4;
    @Keep
    public static final int SPECIAL_HUAN_JUE = 5;

    @Keep
    public static final int SPECIAL_MSK = 6;
    @Keep
    public static final int SPECIAL_MSK_0 = 7;
    @Keep
    public static final int SPECIAL_MSK_3 = 8;
    @Keep
    public static final int SPECIAL_MSK_6 = 9;


    /**
     * 贴纸ID
     */
    @Keep
    public static final int TIEZHI_BASIC_STICKER = 0;
    @Keep
    public static final int TIEZHI_BASIC_MASK = 2;
    @Keep
    public static final int TIEZHI_PRO_STICKER = 1;
    @Keep
    public static final int TIEZHI_PRO_MASK = 3;

    @Keep
    public static final int TIEZHI_GIFT = 4;
    @Keep
    public static final int TIEZHI_ACTION = 5;


    @Keep
    public interface TieZhiListCallback {
        /**
         * Receives JSON text on success or null on failure. Which text depends on the caller.
         */
        void getTieZhiList(String list);
    }

    @Keep
    public interface TieZhiDownloadCallback {
        void tieZhiDownload(String name, boolean isDownload);
    }

    public static void getTieZhiList(int tieZhiId, TieZhiListCallback listener) {
        if (TextUtils.isEmpty(SDKManager.getInstance().getSecretKey())) {
            return;
        }
        // Pro categories are refused silently, with no listener call, when the version type is not
        // pro.
        if ((tieZhiId == TIEZHI_PRO_STICKER || tieZhiId == TIEZHI_PRO_MASK
        ) && !isPro()) {
            return;
        }

        String url = "";
        // Gift ids have no case here, because getStickerGiftList serves them.
        switch (tieZhiId) {
            case TIEZHI_BASIC_STICKER:
                url = TIEZHI_STICKER_URL;
                break;
            case TIEZHI_BASIC_MASK:
                url = TIEZHI_MASK_URL;
                break;
            case TIEZHI_PRO_STICKER:
                url = TIEZHI_HIGH_STICKER_URL;
                break;
            case TIEZHI_PRO_MASK:
                url = TIEZHI_HIGH_MASK_URL;
                break;
            case TIEZHI_ACTION:
                url = TIEZHI_ACTION_URL;
                break;
        }
        Kalle.post(url)
                .tag("")
                .cacheMode(CacheMode.NETWORK)
                .setParams(new ParamsBuilder().build(SDKManager.getInstance().getContext(),
                        SDKManager.getInstance().getSecretKey()))
                .perform(new SimpleCallback<String>() {

                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.succeed());
                            if (jsonObject.getInt("code") != 0) {
                                listener.getTieZhiList(null);
                                return;
                            }
                            JSONArray array = jsonObject.getJSONArray("list");
                            // Each entry of "list" is cached by name, resource and uptime under
                            // the requested category id, before the listener is told.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                MHBeautyManager.cacheTieZhi(object.getString("name"),
                                        object.getString("resource"), object.getString("uptime"), tieZhiId);
                            }
                            if (listener != null) {
                                // The listener gets the whole response body, not just the list
                                // array.
                                listener.getTieZhiList(response.succeed());
                            }

                        } catch (Exception ex) {
                            if (listener != null) {
                                listener.getTieZhiList(null);
                            }
                        }
                    }
                });
    }

    public static boolean isTieZhiDownloaded(String name) {
        return MHBeautyManager.isTieZhiDownloaded(name);
    }

    public static void downloadSticker(String path, TieZhiDownloadCallback listener) {
        MHBeautyManager.downloadSticker(path, listener);
    }

    public static void getStickerGiftList(TieZhiListCallback listener) {
        if (TextUtils.isEmpty(SDKManager.getInstance().getSecretKey())) {
            return;
        }
        String packageName = SDKManager.getInstance().getPackageName();
        String source = "android";
        // The signed text is package_name=<pkg>&source=android&<secret key>. For example,
        // com.example.app gives "package_name=com.example.app&source=android&" followed by the
        // key. Only the resulting sign is sent, and the key itself is not a parameter.
        String data = "package_name=" + packageName + "&" + "source=" + source + "&" +
                SDKManager.getInstance().getSecretKey();
        String sign = SignUtils.sign(data);

        Kalle.post(TIEZHI_GIFT_URL)
                .tag("getGiftList")
                .cacheMode(CacheMode.NETWORK)
                .param("package_name", packageName)
                .param("source", source)
                .param("sign", sign)
                .perform(new SimpleCallback<String>() {

                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.succeed());
                            if (jsonObject.getInt("code") != 0) {
                                listener.getTieZhiList(null);
                                return;
                            }
                            // Gift items are read from "info" instead of "list", and each is
                            // cached under TIEZHI_GIFT.
                            JSONArray array = jsonObject.getJSONArray("info");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                MHBeautyManager.cacheTieZhi(object.getString("name"),
                                        object.getString("resource"), object.getString("uptime"),
                                        TIEZHI_GIFT);
                            }
                            if (listener != null) {
                                // Unlike getTieZhiList, only the item array is handed back, as
                                // text.
                                listener.getTieZhiList(array.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.getTieZhiList(null);
                            }
                        }

                    }
                });
    }

    public static int[] getTieZhiIds() {
        // Pro gives four ids and any other version type gives the two basic ones. Gift and action
        // ids are never included.
        return isPro() ? new int[]{TIEZHI_BASIC_STICKER, TIEZHI_PRO_STICKER, TIEZHI_BASIC_MASK,
                TIEZHI_PRO_MASK} : new int[]{TIEZHI_BASIC_STICKER, TIEZHI_BASIC_MASK};
    }

    /**
     * 获取美颜库版本号
     */
    @Keep
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static void init(Context context, String appKey) {
        // The log file is created and the init call recorded before SDKManager receives the
        // context and key.
        LogManager.getInstance().createFile();
        LogManager.getInstance().writeData("MHSDK_init()_packageName= " + context.getPackageName() + "_appKey=" + appKey);
        SDKManager.getInstance().init(context, appKey);
    }

    /**
     * 返回验证结果
     */
    public boolean isVerifyAccess() {
        return VerifyManager.getInstance().isVerifyAccess();
    }

    /**
     * @param verKey 需要验证的信息
     */
    public void verify(String verKey) {
        // The key is stored against the SDK context first, so verification starts with it in
        // place.
        VerifyManager.getInstance().setVerifyKey(SDKManager.getInstance().getContext(), verKey);
        VerifyManager.getInstance().startVerify();
    }

    /**
     * 返回验证是否结束
     */
    public boolean isVerEnd() {
        return VerifyManager.getInstance().isVerEnd();
    }

    /**
     * 是否打印log日志
     */
    public MHSDK setPrintLog(boolean isPrintLog) {
        // The flag is set through a static call, so it applies across instances. Returning this
        // allows chained setup.
        LogManager.setIsPrint(isPrintLog);
        return this;
    }

    public static void clearVerNote() {
        SDKManager.getInstance().clearVerNote();
    }

    //专业版
    public static boolean isPro() {
        // A version type of "1" means pro and "2" means simple. Calling equals on the literal also
        // handles a null type, so any other value makes both checks false.
        return "1".equals(SDKManager.getInstance().getVersionType());
    }

    //简约版
    public static boolean isSimple() {
        return "2".equals(SDKManager.getInstance().getVersionType());
    }

    /**
     * @return SDK内部默认使用的本地缓存管理器
     */
    public SharedPreferencesManager getSharedPreferencesManager() {
        return SDKManager.getInstance().getSharedPreferencesManager();
    }

}
