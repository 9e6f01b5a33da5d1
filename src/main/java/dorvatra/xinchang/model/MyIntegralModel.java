/*
 * Read-only points history: a totalIntegral string plus a list of IntegralBean entries, each with
 * a description, a creation time and int points.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class MyIntegralModel {

    private List<IntegralBean> list;
    private String totalIntegral;

    public List<IntegralBean> getList() {
        return list;
    }

    /**
     * Not computed from the list entries, so it can differ from their sum.
     */
    public String getTotalIntegral() {
        return totalIntegral;
    }

    public static class IntegralBean {

        private String busDesc;
        private String createTime;
        private int integral;

        public String getBusDesc() {
            return busDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
