/*
 * Declares an empty type with no fields or methods of its own.
 */
package dorvatra.xinchang.model;

public class AppUserShopGoodsVo {
}
