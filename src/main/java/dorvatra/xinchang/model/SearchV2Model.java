/*
 * Read-only holder that pairs a String count with a list of nested entries, each carrying
 * totleCount, an int type and its typeName.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class SearchV2Model {

    private String count;
    private List<SearchV2ModelVo> list;

    public String getCount() {
        return count;
    }

    public List<SearchV2ModelVo> getList() {
        return list;
    }

    /**
     * Static nested entry type with no link to the outer object; type reads 0 when absent.
     */
    public static class SearchV2ModelVo {

        private String totleCount;
        private int type;
        private String typeName;

        public String getTotleCount() {
            return totleCount;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
