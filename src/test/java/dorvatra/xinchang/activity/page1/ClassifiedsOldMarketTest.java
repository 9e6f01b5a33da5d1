/*
 * Browses the second-hand market from its home card. The goods and car category grids both load,
 * the first goods category leads to its search and a goods detail, and the recommended car list on
 * the second tab opens a car detail. The market activity is kept and reused after the goods
 * detail, so the car part relies on the list loaded in the first wait. Details arrive
 * asynchronously and are awaited on their text before being checked.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: second-hand goods and cars. The home card opens the market (goods and cars tabs); a
 * category lists its goods, and a goods or a recommended car opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsOldMarketTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void findsGoodsByCategoryAndOpensACar() throws Exception {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), OldListActivity.class);
        card.putExtra("classId", "5");
        // classId "5" is the extra the home card passes; the wait covers the goods grid and the
        // recommended car list, and both grids are then expected to hold three classes.
        OldListActivity market = Robolectric.buildActivity(OldListActivity.class, card).setup().get();
        GridView goodsClasses = (GridView) market.findViewById(R.id.grid_OldGoods);
        GridView carClasses = (GridView) market.findViewById(R.id.grid_OldCar);
        ListView cars = (ListView) market.findViewById(R.id.list_OldCar);
        backend.idleUntil(() -> goodsClasses.getAdapter() != null && cars.getAdapter() != null);
        assertEquals(3, goodsClasses.getCount());
        assertEquals(3, carClasses.getCount());

        goodsClasses.performItemClick(null, 0, 0);   // 数码产品
        Intent digital = shadowOf(market).getNextStartedActivity();
        // The first goods category passes oldClassId "1", which the search then sends unchanged to
        // oldGoods/v1/list.
        assertEquals("1", digital.getStringExtra("oldClassId"));
        OldSearchActivity search = Robolectric.buildActivity(OldSearchActivity.class, digital).setup().get();
        ListView goods = (ListView) search.findViewById(R.id.list_job_result);
        backend.idleUntil(() -> goods.getAdapter() != null);
        // Here the search screen serves goods, so its title reads 搜二手物品, while its list still uses
        // the list_job_result id.
        assertEquals("搜二手物品", ((TextView) search.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("1", backend.lastReceived("oldGoods/v1/list").params.get("oldClassId"));

        goods.performItemClick(null, 0, 0);
        OldGoodsDetailActivity goodsDetail = Robolectric.buildActivity(OldGoodsDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TextView title = (TextView) goodsDetail.findViewById(R.id.tv_old_goods_title);
        backend.idleUntil(() -> title.getText().length() > 0);
        assertEquals("九成新笔记本电脑", title.getText().toString());
        assertEquals("李女士", ((TextView) goodsDetail.findViewById(R.id.text_house_detail_name)).getText().toString());

        ((ViewPager) market.findViewById(R.id.viewPager)).setCurrentItem(1);
        cars.performItemClick(null, 0, 0);
        OldCarDetailActivity carDetail = Robolectric.buildActivity(OldCarDetailActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        TextView gearbox = (TextView) carDetail.findViewById(R.id.tv_old_car_detail_hand);
        // The gearbox text containing 自动 shows the car detail has arrived before its title is
        // compared.
        backend.idleUntil(() -> gearbox.getText().toString().contains("自动"));
        assertEquals("2014款大众朗逸", ((TextView) carDetail.findViewById(R.id.tv_old_car_title)).getText().toString());
    }
}
