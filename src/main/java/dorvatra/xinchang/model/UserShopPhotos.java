package dorvatra.xinchang.model;

public class UserShopPhotos {
}
