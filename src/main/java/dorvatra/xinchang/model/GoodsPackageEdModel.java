/*
 * An empty class: it declares no fields, methods or constructors of its own.
 */
package dorvatra.xinchang.model;

public class GoodsPackageEdModel {
}
