package shop;

/**
 * One article of the shop list: its name, price with currency, and picture url.
 */
public class ShopItem {
    public String name;
    public String currency;
    public float price;
    public String image;
}
