/*
 * Defines the int codes for app-wide events and a mutable message that pairs one code with an
 * untyped payload. A sender creates an instance, calls setType with one of the constants and calls
 * setObject with the data that goes with it. A receiver branches on getType and casts getObject to
 * the class the sender used. Nothing here ties a code to a payload class, so both sides must agree
 * on that for each code.
 */
package dorvatra.xinchang.model;

/**
 * A fresh instance has type 0 and a null payload. The constants start at 0x01, so 0 matches none
 * of them, and both setters are expected before the message is used.
 */
public class EventMessage {

    /**
     * Each constant below has a distinct value, and together they cover 0x01 through 0x34 with no
     * gaps, though they are not declared in order. A new code must avoid all of them, so the next
     * free value is 0x35.
     */
    public static final int USERCENTER_UPDATE = 0x01; // 设置修改

    public static final int RECRUIT__DETAILS_UPDATE = 0x02; // 兼职收藏

    public static final int RECRUIT_lIST_UPDATE = 0x03; // 兼职主页面更新

    public static final int COUNTRY_CHAT_UPDATE = 0x04; // 物资聊聊刷新

    public static final int BLACKLIST_FOCUS_UPDATE = 0x05; // 黑名单刷新

    public static final int WX_PAY_RESULT = 0X06; // 微信支付结果

    public static final int LOGOUT_NOTIFICATION = 0X07; // 退出登录

    public static final int USERINFO__UPDATA_PHONENUMBER = 0X08; // 修改手机号

    public static final int USERINFO_VERIFY__PHONENUMBER = 0X09; // 验证码

    public static final int GOODSMANAGE_UPDATE = 0X0A; // 更新商品类型

    public static final int HOMEPAGE_INTERACTIVE = 0X0B; // 首页互动

    public static final int CITYCIECLE_CIRCLE = 0X0C; // 同城圈子更新

    public static final int MY_OLDRELEASE_LIST_UPDATE = 0X0D; // 更新中心列表更新

    public static final int CITYCIECLE_MESSAGE = 0X0E; // 同城圈子消息显示

    public static final int MYMESSAGE_NOTIFY = 0X0F; // 我的消息

    public static final int MYCOLLENTION_NOTIFY = 0X10; // 我的收藏

    public static final int MYSKILLS_NOTIFY = 0X11; // 我的技能

    public static final int HOMEPAGER_CIRCLE_TYPE = 0X12; // 首页进入同城圈类型

    public static final int CITY_CIRCLE_CHAT = 0X13; // 同城圈子聊天

    public static final int UPDATE_CHATINFO = 0X14; // 更新聊天信息

    public static final int HOMEPAGE_CITY_CIRCLR_CHAT = 0X15; // 首页刷新聊天

    public static final int CITY_CIRCLE_NOTIFOCATION = 0X16; // 同城圈子通知

    public static final int UPDATE_DOWNLOAD_PROGRESS = 0X17; // 显示进度条

    public static final int UPDATE_ORDERLIST = 0X18; // 更新中心订单

    public static final int CITYCIRCLE_PRAISE = 0X19; // 点赞

    public static final int VIDEO_REWARD = 0X1A; // 视频打赏

    public static final int CITYCIRCLE_TOP = 0X1B; // 圈子置顶

    public static final int BIND_BANK_SUCCESS = 0X1C; // 绑卡成功

    public static final int CITYCIRCLE_COMMENT_BROWSER = 0X1D; // 云推广评论

    /**
     * This is declared out of numeric order: its value belongs after ADDRESS_ADD's 0x32, not
     * beside its neighbours here.
     */
    public static final int VIDEO_BACK_REFRESH = 0X33; // 播放页返回刷新

    public static final int CIRCLE_BACK_REFRESH = 0X1E; // 同城圈子返回刷新

    public static final int HOT_JOB_USERID_NORMAL = 0X34; //更新热招人数--》普通招聘

    public static final int HOT_JOB_USERID_SPECIAL = 0X1F;//更新热招人数--》特聘招聘

    public static final int UPLOAD_VIDEO_TYPE = 0X21;//上传视频风格

    public static final int COUNTRY_SETTING = 0X20; //国际物资设置

    public static final int COUNTRY_ATTENTION = 0X22; //国际物资关注

    public static final int UPDATE_GOODS_LIST = 0X23; //更新商品列表

    public static final int UPDATE_COUPON_LIST = 0X24; //更新优惠券列表


    public static final int UPDATE_MEMBER_LIST = 0X25; //更新会员列表

    public static final int MEMBER_UPDTAE_DATA = 0X29; //更新会员信息

    public static final int COUPON_UPDTAE_DATA = 0X2A; //更新优惠券信息

    public static final int UPDATE_DISTRIBUTION_LIST = 0X26; //更新配送列表

    public static final int UPDATE_SPECIALPRICE_LIST = 0X27; //更新特价列表

    public static final int UPDATE_SHOP_CART_DATA = 0X28; //更新购物车信息

    public static final int SYSTEM_ORDERNUM_TAKING = 0X2B;

    public static final int CIRCLE_LOCAL_MESSAGE = 0X2C;

    public static final int CIRCLE_LOCAL_ADD_MESSAGE = 0X2D;

    public static final int DISTRIBUTION_ADRESS = 0X2E;

    public static final int ADDRESS_ADD = 0X32;

    public static final int CIRCLE_SEND_MESSAGE_FAIL = 0X2F;

    public static final int SHOP_INFO_COMMENT_UP_DATE = 0X30;

    public static final int SYSTEM_ORDERNUM_REFUSE = 0X31;


    /**
     * The capitalised name differs from the setter's parameter only in case, so setType can assign
     * it without this.
     */
    private int Type;

    /**
     * The payload is untyped. A cast to the wrong class fails at the receiver with
     * ClassCastException, and a null here reaches the receiver unchanged.
     */
    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

}
