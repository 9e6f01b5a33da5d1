package dorvatra.xinchang.model;

import java.util.List;

public class WeatherInfoModel {

    private int error_code;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private ResultBean.DataBean data;

        public ResultBean.DataBean getData() {
            return data;
        }

        public static class DataBean {

            private List<ResultBean.DataBean.WeatherBean> weather;

            public List<ResultBean.DataBean.WeatherBean> getWeather() {
                return weather;
            }

            public static class WeatherBean {

                private String date;
                private ResultBean.DataBean.WeatherBean.InfoBean info;
                private String week;

                public String getDate() {
                    return date;
                }

                public ResultBean.DataBean.WeatherBean.InfoBean getInfo() {
                    return info;
                }

                public String getWeek() {
                    return week;
                }

                public static class InfoBean {

                    private List<String> day;
                    private List<String> night;

                    public List<String> getDay() {
                        return day;
                    }

                    public List<String> getNight() {
                        return night;
                    }

                }
            }
        }
    }
}
