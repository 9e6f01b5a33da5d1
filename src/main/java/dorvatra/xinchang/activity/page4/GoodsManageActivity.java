package dorvatra.xinchang.activity.page4;

import dorvatra.xinchang.activity.user.shop.good.MyGoodActivity;

/**
 * 商品管理: 旧版店铺页的入口, 与我的商品同一页面(按 "shopId" 打开).
 */
public class GoodsManageActivity extends MyGoodActivity {
}
