/*
 * Converts a search category code into a module type code through a lazily created singleton that
 * holds no state.
 */
package dorvatra.xinchang.utils;

public class JumpUtils {

    /**
     * The nested holder class is loaded only on the first getInstance call, so INSTANCE is created
     * once and lazily, and class initialization keeps that safe across threads.
     */
    private static class LazyHolder {
        private static final JumpUtils INSTANCE = new JumpUtils();
    }

    public static final JumpUtils getInstance() {
        return LazyHolder.INSTANCE;
    }

    // 搜索分类类型转换为模块类型，未知类型返回 -1
    public int SearchJumpType(int classType) {

        // The value starts at -1, so any code outside 1 to 16 returns -1. The mapping is not
        // monotonic: 1 gives 0x04, 8 gives 0x01 and 11 gives 0x0E, and no code yields 0x0B or
        // 0x0D.
        int moduleTypes = -1;
        switch (classType){
            case  1:
                moduleTypes = 0x04;
                break;
            case 2:
                moduleTypes = 0x06;
                break;
            case 3:
                moduleTypes = 0x05;
                break;
            case 4:
                moduleTypes = 0x03;
                break;
            case 5:
                moduleTypes = 0x02;
                break;
            case 6:
                moduleTypes = 0x07;
                break;
            case 7:
                moduleTypes = 0x08;
                break;
            case 8:
                moduleTypes = 0x01;
                break;
            case 9:
                moduleTypes = 0x09;
                break;
            case 10:
                moduleTypes = 0x0A;
                break;
            case 11:
                moduleTypes = 0x0E;
                break;
            case 12:
                moduleTypes = 0x0C;
                break;
            case 13:
                moduleTypes = 0x0F;
                break;
            case 14:
                moduleTypes = 0x10;
                break;
            case 15:
                moduleTypes = 0x11;
                break;
            case 16:
                moduleTypes = 0x12;
                break;
        }

        return moduleTypes;
    }



}
