/*
 * Maps application package names to numeric strings and turns a name into a path prefix of the
 * form "x" + number + "/". The table is filled in the constructor. After that it is only read,
 * through getOssPath.
 */
package dorvatra.xinchang.oss;

import java.util.HashMap;

public class OssPath {
    /**
     * Per-instance table: each new OssPath builds its own copy of every entry, and nothing in the
     * class adds or removes entries after construction.
     */
    private HashMap<String, String> ossPath = new HashMap<String, String>();
    public OssPath(){
        // Every key is a distinct package name, and the 50 values cover the numbers 0 to 49, each
        // exactly once, so no two packages share a prefix. Insertion order does not matter,
        // because HashMap keeps no order.
        ossPath.put( "com.zentatro.app", "0");
        ossPath.put( "dorvatra.xinchang", "1");
        ossPath.put( "dorvatra.shangyu", "2");
        ossPath.put( "dorvatra.shengzhou", "3");
        ossPath.put( "dorvatra.huangyan", "10");
        ossPath.put( "dorvatra.fuyang", "9");
        ossPath.put( "dorvatra.hulunbeier", "11");
        ossPath.put( "dorvatra.nanyang", "14");
        ossPath.put( "dorvatra.ninghai", "15");
        ossPath.put( "dorvatra.shangrao", "17");
        ossPath.put( "dorvatra.tiantai", "18");
        ossPath.put( "dorvatra.zhuji", "26");
        ossPath.put( "com.pelsatra.zx.app.anji", "5");
        ossPath.put( "com.pelsatra.zx.app.chengxun", "49");
        ossPath.put( "com.pelsatra.zx.app.cixitong", "29");
        ossPath.put( "com.pelsatra.zx.app.fugu", "28");
        ossPath.put( "com.pelsatra.zx.app.jiangyan", "12");
        ossPath.put( "com.pelsatra.zx.app.yuyao", "25");
        ossPath.put( "com.pelsatra.zx.app.jiashan", "45");
        ossPath.put( "com.pelsatra.zx.app.danyangtong", "6");
        ossPath.put( "com.pelsatra.zx.app.deqing", "7");
        ossPath.put( "com.pelsatra.zx.app.dunhuang", "8");
        ossPath.put( "com.pelsatra.zx.app.linhai", "4");
        ossPath.put( "com.pelsatra.zx.app.mashan", "13");
        ossPath.put( "com.pelsatra.zx.app.shangcheng", "16");
        ossPath.put( "com.pelsatra.zx.app.tonglu", "19");
        ossPath.put( "com.pelsatra.zx.app.wufeng", "20");
        ossPath.put( "com.pelsatra.zx.app.xiasha", "21");
        ossPath.put( "com.pelsatra.zx.app.xincheng", "22");
        ossPath.put( "com.pelsatra.zx.app.xining", "23");
        ossPath.put( "com.pelsatra.zx.app.yingshang", "24");
        ossPath.put( "com.pelsatra.zx.app.luqiao", "27");
        ossPath.put( "com.pelsatra.zx.app.songyang", "30");
        ossPath.put( "com.pelsatra.zx.app.yiwu", "31");
        ossPath.put( "com.pelsatra.zx.app.huinan", "32");
        ossPath.put( "com.pelsatra.zx.app.tonghua", "33");
        ossPath.put( "com.pelsatra.zx.app.kailu", "34");
        ossPath.put( "com.pelsatra.zx.app.fenghua", "35");
        ossPath.put( "com.pelsatra.zx.app.qingtian", "36");
        ossPath.put( "com.pelsatra.zx.app.changxing", "37");
        ossPath.put( "com.pelsatra.zx.app.suichang", "38");
        ossPath.put( "com.pelsatra.zx.app.chibi", "39");
        ossPath.put( "com.pelsatra.zx.app.qidong", "40");
        ossPath.put( "com.pelsatra.zx.app.fuding", "41");
        ossPath.put( "com.pelsatra.zx.app.kaihua", "42");
        ossPath.put( "com.pelsatra.zx.app.yushan", "43");
        ossPath.put( "com.pelsatra.zx.app.lanxi", "44");
        ossPath.put( "com.pelsatra.zx.app.nancheng", "46");
        ossPath.put( "com.pelsatra.zx.app.shaoxing", "47");
        // A new package needs its own put with an unused number; reusing a number gives two
        // packages the same prefix, and putting an existing key again replaces its earlier value.
        ossPath.put( "com.pelsatra.zx.app.keqiao", "48");
    }

    /**
     * Builds "x" + number + "/". For example, "dorvatra.xinchang" gives "x1/" and
     * "com.pelsatra.zx.app.keqiao" gives "x48/". Lookup is exact and case-sensitive. A name
     * missing from the map makes StringBuilder append the text "null", giving "xnull/".
     */
    public String getOssPath(String PageName){
        // HashMap allows a null key, so a null PageName does not throw here; it finds no entry,
        // just like any unknown name.
        String ps = ossPath.get(PageName);

        StringBuilder sb = new StringBuilder();
        sb.append("x");
        sb.append(ps);
        sb.append("/");
        return sb.toString();
    }
}
