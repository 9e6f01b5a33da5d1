/*
 * Holds the server addresses as static strings that all derive from one base server string. The
 * static block fills them when the class first loads, and useServer rewrites them all at once at
 * runtime.
 */
package dorvatra.xinchang.constant;

/**
 * 服务器地址。所有地址都来自同一个设置：系统属性 xinchang.server（默认 http://127.0.0.1:8790），
 * useServer 可在运行中换到另一个地址。
 */
public class Config {

    public static final String DEFAULT_SERVER = "http://127.0.0.1:8790";

    /** 接口地址，不以 "/" 结尾；Retrofit 的 baseUrl 是 API_URL + path */
    public static String API_URL;

    /** 接口路径前缀，以 "/" 结尾 */
    public static String path = "/";

    /** 图片地址前缀（OSS 上的文件），后面直接接图片的相对路径 */
    public static String IMAGE_API_URL;

    /** 视频地址前缀，与图片同一个存储桶 */
    public static String VIDEO_API_URL;

    /** 天气接口地址 */
    public static String WEATHER_API_URL;

    /** 银行卡信息接口地址 */
    public static String BANK_API_URL;

    /** OSS 上传地址（endpoint）。是 IP 地址时，OSS 客户端要求 ClientConfiguration.setIpWithHeader 给出 Host 头 */
    public static String OSS_ENDPOINT;

    /** OSS 上本应用的目录，首次用到时按包名取得 */
    public static String OSSPATH;

    /** 是否允许多处登录 */
    public static boolean isMultiLogin = false;

    static {
        // The system property overrides DEFAULT_SERVER, and the default is used when the property
        // is unset.
        useServer(System.getProperty("xinchang.server", DEFAULT_SERVER));
    }

    /**
     * 把所有地址指向 server（如 http://127.0.0.1:8790）
     */
    public static void useServer(String server) {
        // Every field is reassigned, so code that copied an earlier value keeps the old one.
        API_URL = server;
        WEATHER_API_URL = server;
        BANK_API_URL = server;
        OSS_ENDPOINT = server;
        // Only the image and video prefixes get a trailing slash, so a relative image path
        // appended directly forms a full path. VIDEO_API_URL shares this same string.
        IMAGE_API_URL = server + "/";
        VIDEO_API_URL = IMAGE_API_URL;
    }
}
