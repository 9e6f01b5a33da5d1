/*
 * Read-only update notice holding address, editionNum and updateContent. editionNum is text, so
 * comparing versions needs parsing, because "10" sorts before "9" as a String.
 */
package dorvatra.xinchang.model;

public class VersionUpdateInfo {

    private String address;
    private String editionNum;
    private String updateContent;

    public String getAddress() {
        return address;
    }

    public String getEditionNum() {
        return editionNum;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
