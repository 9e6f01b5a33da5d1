package dorvatra.xinchang.model;

public class PopWindowItemModel {

    private String name;
    private String orderCode;

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

}
