package dorvatra.xinchang.model;

/**
 * Public fields with no accessors. code and progress start at 0, erroMsg at null.
 */
public class UploadInfo {

    public int code;

    public int progress;

    public String erroMsg;

}
