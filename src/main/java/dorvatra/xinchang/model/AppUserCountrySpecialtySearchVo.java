/*
 * Declares an empty type that holds no fields and no behaviour.
 */
package dorvatra.xinchang.model;

public class AppUserCountrySpecialtySearchVo {
}
