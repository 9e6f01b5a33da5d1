/*
 * Pairs an int count with a list of FriendsInfoListBean entries, each holding an id, an image
 * value, a nickname and a registration time. No logic is applied; accessors only read and write
 * fields.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class ShareCodeModel {

    /**
     * Stored independently of friendsInfoList. Nothing keeps the two consistent, so count may
     * differ from the list size.
     */
    private int count;
    private List<FriendsInfoListBean> friendsInfoList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FriendsInfoListBean> getFriendsInfoList() {
        return friendsInfoList;
    }

    public void setFriendsInfoList(List<FriendsInfoListBean> friendsInfoList) {
        this.friendsInfoList = friendsInfoList;
    }

    public static class FriendsInfoListBean {

        private int id;
        /**
         * Typed as Object, so callers must check the runtime type before casting.
         */
        private Object userImage;
        private String nickName;
        private String regTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getUserImage() {
            return userImage;
        }

        public void setUserImage(Object userImage) {
            this.userImage = userImage;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }
    }
}
