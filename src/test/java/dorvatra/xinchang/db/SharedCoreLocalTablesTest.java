package dorvatra.xinchang.db;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.model.SearchHistoryModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's own tables: search history per user and module, and the user's order of home cards.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedCoreLocalTablesTest {

    @Before
    public void freshDatabase() {
        DemoDBManager.getInstance().closeDB();
    }

    @Test
    public void searchHistoryKeepsTenNewestKeywordsPerUserAndModule() {
        SearchHistoryDao dao = new SearchHistoryDao();
        dao.insertRecord(history("7", 1, "面馆", 1));
        dao.insertRecord(history("7", 1, "民宿", 2));
        dao.insertRecord(history("7", 1, "面馆", 3));   // searched again: moves to the top, no second row
        dao.insertRecord(history("8", 1, "二手车", 4));
        dao.insertRecord(history("7", 2, "招聘", 5));
        assertEquals(Arrays.asList("面馆", "民宿"), keywords(dao.getHistoryList("7", "1")));

        for (int i = 10; i < 22; i++) {
            dao.insertRecord(history("7", 1, "词" + i, i));
        }
        List<String> latest = keywords(dao.getHistoryList("7", "1"));
        assertEquals(10, latest.size());
        assertEquals("词21", latest.get(0));

        dao.deleteHistory(1);
        assertTrue(dao.getHistoryList("7", "1").isEmpty());
        assertTrue(dao.getHistoryList("8", "1").isEmpty());
        assertEquals(Arrays.asList("招聘"), keywords(dao.getHistoryList("7", "2")));
    }

    @Test
    public void cardOrderKeepsTheUsersChoiceWhenTheServerListChanges() {
        DemoDBManager db = DemoDBManager.getInstance();
        db.saveConvenientList(Arrays.asList(card(1, "新闻", 1), card(2, "视频", 1), card(3, "乡村", 0)), "card", "1");
        assertEquals(Arrays.asList("新闻", "视频"), shown(db.getConvenientInfoList("card")));

        // the user shows 乡村 first and hides 视频, as the card screen saves it
        CircleTypeModel village = card(3, "乡村", 1);
        village.setOrderBy(0);
        CircleTypeModel news = card(1, "新闻", 1);
        news.setOrderBy(1);
        CircleTypeModel video = card(2, "视频", 0);
        video.setOrderBy(-1);
        db.updateConvenientInfoList(Arrays.asList(village, news, video), "card", "1", false);
        assertEquals(Arrays.asList("乡村", "新闻"), shown(db.getConvenientInfoList("card")));

        // the server renames a card, adds 房产 and drops 视频
        db.updateConvenientInfoList(Arrays.asList(card(1, "新闻资讯", 1), card(3, "乡村", 0), card(4, "房产", 1)), "card", "1", true);
        assertEquals(Arrays.asList("乡村", "新闻资讯", "房产"), shown(db.getConvenientInfoList("card")));
        assertEquals(3, db.getConvenientInfoList("card").size());
    }

    private static SearchHistoryModel history(String user, int module, String keyword, long time) {
        SearchHistoryModel model = new SearchHistoryModel();
        model.userID = user;
        model.moduleType = module;
        model.keyword = keyword;
        model.time = String.valueOf(1500000000000L + time);
        return model;
    }

    private static List<String> keywords(List<SearchHistoryModel> list) {
        List<String> words = new ArrayList<>();
        for (SearchHistoryModel model : list) {
            words.add(model.keyword);
        }
        return words;
    }

    private static CircleTypeModel card(int id, String name, int isShow) {
        return new Gson().fromJson("{\"cardId\":" + id + ",\"cardName\":\"" + name + "\",\"isShow\":" + isShow + "}", CircleTypeModel.class);
    }

    private static List<String> shown(List<CircleTypeModel> cards) {
        List<String> names = new ArrayList<>();
        for (CircleTypeModel card : cards) {
            if (card.getIsShow() == 1) {
                names.add(card.getCardName());
            }
        }
        return names;
    }
}
