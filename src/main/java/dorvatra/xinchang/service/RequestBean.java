package dorvatra.xinchang.service;

/**
 * 通用接口（zxapp/）以 JSON 请求体发送的数据
 */
public class RequestBean {
}
