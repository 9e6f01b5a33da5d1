package dorvatra.xinchang.model;

public class CityCircleNoReadMsg {
}
