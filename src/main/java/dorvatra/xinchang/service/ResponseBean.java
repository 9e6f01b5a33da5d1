package dorvatra.xinchang.service;

/**
 * 通用接口（zxapp/）返回的数据
 */
public class ResponseBean {
}
