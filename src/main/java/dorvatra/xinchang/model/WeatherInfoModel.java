/*
 * Nested read-only tree for a weather response. error_code sits at the top, then result, then
 * data; under data sit a list of per-day WeatherBean entries and one RealtimeBean. Each getter
 * returns its child as held, so any level can be null. Callers walk result, data, then weather or
 * realtime, checking each step.
 */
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

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private List<WeatherBean> weather;
            private RealtimeBean realtime;

            public List<WeatherBean> getWeather() {
                return weather;
            }

            public RealtimeBean getRealtime() {
                return realtime;
            }

            /**
             * The week here is an int, while WeatherBean.week below is a String, so the two cannot
             * be compared without converting one.
             */
            public static class RealtimeBean {

                private WeatherBeanX weather;
                private String date;
                private int week;

                public WeatherBeanX getWeather() {
                    return weather;
                }

                public String getDate() {
                    return date;
                }

                public int getWeek() {
                    return week;
                }

                /**
                 * WeatherBeanX is a different class from WeatherBean. Inside realtime, weather
                 * carries only temperature, as a String.
                 */
                public static class WeatherBeanX {

                    private String temperature;

                    public String getTemperature() {
                        return temperature;
                    }
                }
            }

            public static class WeatherBean {

                private String date;
                private InfoBean info;
                private String week;

                public String getDate() {
                    return date;
                }

                public InfoBean getInfo() {
                    return info;
                }

                public String getWeek() {
                    return week;
                }

                /**
                 * day and night are String lists with no length or order enforced here, so callers
                 * indexing them must check the size first.
                 */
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
