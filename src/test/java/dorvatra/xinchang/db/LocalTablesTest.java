/*
 * Exercises SearchHistoryDao on the app's local database. Rows are kept per user ID and module
 * type. Repeating a keyword refreshes it instead of adding a row, each list holds at most the ten
 * newest, and deleteHistory clears one module for every user.
 */
package dorvatra.xinchang.db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorvatra.xinchang.model.SearchHistoryModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's own tables: search history per user and module.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    @Before
    public void freshDatabase() {
        // Runs before every test, so each test starts from a closed database instead of a
        // connection left open by an earlier test.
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
        // Only user 7's module 1 rows come back, newest first: the repeat of 面馆 at time 3 outranks
        // 民宿 at time 2.
        assertEquals(Arrays.asList("面馆", "民宿"), keywords(dao.getHistoryList("7", "1")));

        // Twelve more keywords, 词10 to 词21, push the list past its cap of ten, and the latest,
        // time 21, comes first.
        for (int i = 10; i < 22; i++) {
            dao.insertRecord(history("7", 1, "词" + i, i));
        }
        List<String> latest = keywords(dao.getHistoryList("7", "1"));
        assertEquals(10, latest.size());
        assertEquals("词21", latest.get(0));

        // Module 1 is emptied for users 7 and 8 alike, while module 2 keeps its row.
        dao.deleteHistory(1);
        assertTrue(dao.getHistoryList("7", "1").isEmpty());
        assertTrue(dao.getHistoryList("8", "1").isEmpty());
        assertEquals(Arrays.asList("招聘"), keywords(dao.getHistoryList("7", "2")));
    }

    private static SearchHistoryModel history(String user, int module, String keyword, long time) {
        SearchHistoryModel model = new SearchHistoryModel();
        model.userID = user;
        model.moduleType = module;
        model.keyword = keyword;
        // The time argument is added to a fixed millisecond base and stored as a string, so 3
        // gives 1500000000003 and larger arguments sort later.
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
}
