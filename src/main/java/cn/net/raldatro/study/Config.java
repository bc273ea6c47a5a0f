/*
 * Holds app-wide constants: string keys that name screens and jump targets, integer request and
 * result codes for activity round trips, storage path pieces and messaging SDK values. All fields
 * are static final, and VIDEO_URL is the only one computed at run time, once, when the class is
 * first loaded. STARTUP and STARTUP_FIRST match the subpackages startup and startup_first under
 * the units package that LaunchActivity passes to Pdu.init. LaunchActivity also passes STARTUP
 * through CommonUtil.genClickEventJson into Pdu's openUnit command.
 */
package cn.net.raldatro.study;

import android.os.Environment;

public class Config {

    /**
     * As with STARTUP in LaunchActivity, the string value is what gets handed on rather than the
     * field name, so changing a value changes what every receiver has to match.
     */
    public static final String PORTAL = "portal";
    public static final String HOME = "home";

    public static final String STARTUP_FIRST = "startup_first";
    public static final String STARTUP = "startup";

    /**
     * Most keys in this class use the lowercase form of the field name as their value; serverTime,
     * REBOOTTIME and ACTION are the exceptions.
     */
    public static final String USER_LOGIN = "user_login";
    public static final String USER_REG = "user_reg";
    public static final String USER_IDENTITY="user_identity";
    public static final String USER_FINDPASSWORD="user_findpassword";
    /**
     * 视频存放路径
     */
    public static final String VIDEO_URL = Environment.getExternalStorageDirectory() + "/zjt/video/";
    /**
     * 视频文件名
     */
    public static final String M3U8NAME = "/v.f220.m3u8";
    /**
     * 点击下载被录课程
     */
    public static final String DOWNLOAD_PREPARE_COURSEVIDEO = "download_prepare_coursevideo";
    /**
     * 试听或者游客绑定手机跳转单元
     */
    public static final String TOURIST_BINDING = "tourist_binding";
    /**
     * Key for the personal center; the commented keys that follow are the jump targets reached
     * from it.
     */
    public static final String USER_CENTER = "user_center";
    /**
     * 个人中心-系统消息跳转
     */
    public static final String USER_NEWS = "user_news";
    /**
     * 个人中心-我的课程跳转
     */
    public static final String USER_COURSE = "user_course";
    /**
     * 我的课程-课程中心
     */
    public static final String USER_COURSE_CENTER = "user_course_center";
    /**
     * 我的课程-直播
     */
    public static final String USER_COURSE_LIVE = "user_course_live";
    /**
     * 我的课程-点播
     */
    public static final String USER_COURSE_VOD = "user_course_vod";
    /**
     * 个人中心-我的地区跳转
     */
    public static final String USER_AREA = "user_area";
    /**
     * 个人中心-我的收藏跳转
     */
    public static final String USER_FAVORITE = "user_favorite";
    /**
     * 个人中心-我的学科跳转
     */
    public static final String USER_SUBJECT = "user_subject";
    /**
     * 个人中心-我的笔记跳转
     */
    public static final String USER_NOTE = "user_note";
    /**
     * 个人中心-我的错题跳转
     */
    public static final String USER_WRONGS = "user_wrongs";
    /**
     * 个人中心-我的试卷跳转
     */
    public static final String USER_PORTFOLIO = "user_portfolio";
    /**
     * 个人中心-我的钱包跳转
     */
    public static final String USER_WALLET = "user_wallet";
    /**
     * 个人中心-我的优惠券跳转
     */
    public static final String COUPON_MY = "coupon_my";
    /**
     * 个人中心-我的优惠券详情跳转
     */
    public static final String COUPON_DETAILS = "coupon_details";
    /**
     * 文件反馈
     */
    public static final String USER_FEEDBACK = "user_feedback";
    /**
     * 商品详情
     */
    public static final String SHOP_PRODUCT = "shop_product";
    /**
     * 商品列表
     */
    public static final String SHOP_PRODUCTLIST = "shop_productlist";
    /**
     * 错题集
     */
    public static final String USER_QUESTION_SET = "user_question_set";
    /**
     * 错题集列表
     */
    public static final String USER_QUESTION_SET_LIST = "user_question_set_list";
    /**
     * 考点考卷 开始考试
     */
    public static final String EXAM_DOEXAM = "exam_doexam";
    /**
     * 考点考卷 答题卡
     */
    public static final String EXAM_ITEM = "exam_item";
    /**
     * 选择章节
     */
    public static final String EXER_CHAPTER = "exer_chapter";
    /**
     * 开始刷题
     */
    public static final String EXER_DOEXERCISE = "exer_doexercise";
    /**
     * @description intent-key
     */
    public static final String serverTime = "serverTime";

    /**
     * @description 普通跳转页面code
     */
    public static final int UNIT_REQUEST_CODE = 1;
    /**
     * The int request and result codes in this class take every value from 1 to 16 with no
     * repeats, and each result code is its request code plus one, so a new pair should take 17 and
     * 18 to keep onActivityResult branches from matching another screen.
     */
    public static final int UNIT_RESULT_CODE = 2;

    /**
     * 回退到上一页面code
     */
    public static final int BACK_CODE = 3;
    /**
     * 关闭页面code
     */
    public static final int CLOSE_UNIT_CODE = 4;

    /**
     * 腾讯云im申请的
     */
    public static final int TX_IM_SDK_APPID = 1400175700;

    /**
     * Declared next to TX_IM_SDK_APPID as the second value of the same messaging SDK setup.
     */
    public static final int TX_IM_ACCOUNT_TYPE = 36862;
    /**
     * 上网时间code
     */
    public static final String REBOOTTIME = "reboot";
    /**
     * 在详情（纯文章，有图文）界面写笔记界面请求码及返回码(跳转、返回)
     */
    public static final int EXER_WRITE_NOTE_REQUEST_CODE = 7;
    public static final int EXER_WRITE_NOTE_RESULT_CODE = 8;
    /**
     * 题解-查看更多笔记界面请求码及返回码(跳转、返回)
     */
    public static final int EXER_MORE_NOTE_REQUEST_CODE = 9;
    public static final int EXER_MORE_NOTE_RESULT_CODE = 10;
    /**
     * 题型下详情-刷题题解界面请求码及返回码(跳转、返回)
     */
    public static final int EXER_PARSE_REQUEST_CODE = 5;
    /**
     * The parse pair takes 5 and 6 although it is declared after the note codes 7 to 10, so
     * declaration order does not follow numeric order; check values, not position, before adding a
     * code.
     */
    public static final int EXER_PARSE_RESULT_CODE = 6;
    /**
     * 笔记列表请求码及返回码(跳转到笔记详情界面、跳转回笔记列表界面)
     */
    public static final int USER_NOTE_LIST_REQUEST_CODE = 11;
    public static final int USER_NOTE_LIST_RESULT_CODE = 12;
    /**
     * 个人中心刷新
     */
    public static final int USER_CENTER_REQUEST_CODE = 13;
    public static final int USER_CENTER_RESULT_CODE = 14;
    /**
     * 个人中心地址刷新
     */
    public static final int USER_ADDRESS_REQUEST_CODE = 15;
    /**
     * This pair and the USER_ADDRESS key below refer to the same address screen, one as a
     * round-trip code and one as a jump key.
     */
    public static final int USER_ADDRESS_RESULT_CODE = 16;
    /**
     * 订单跳转页面
     */
    public static final String USER_ORDER = "user_order";
    /**
     * Detail screen for USER_ORDER, the same list-then-detail pairing as COUPON_MY and
     * COUPON_DETAILS.
     */
    public static final String USER_ORDER_DETAILS = "user_order_details";
    /**
     * 交易记录,提现和充值
     */
    public static final String USER_TRANSACTION = "user_transaction";
    /**
     * 广播相关
     */
    public static final String ACTION = "WXPayCallBack";
    /**
     * 购物车
     */
    public static final String SHOP_CART = "shop_cart";

    public static final String USER_ADDRESS = "user_address";

    /**
     * Web view screen key, following the same lowercase value pattern.
     */
    public static final String USER_WEBVIEW = "user_webview";
}
