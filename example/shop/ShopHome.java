package shop;

/** The shop bean's home. */
public class ShopHome extends Bean
{
    public Shop create()
    {
        return new Shop();
    }
}
