/*
 * Public fields erroCode, erroMsg and progress start at 0 or null.
 */
package dorvatra.xinchang.model;

public class DownLoadInfo {

    public int erroCode;
    public String erroMsg;
    public int progress;
}
