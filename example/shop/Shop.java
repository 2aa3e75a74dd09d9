package shop;

/** The shop's stateless bean. */
public class Shop extends Bean
{
    public String price(String item, int count)
    {
        return count + " x " + item + " = " + (count * 25) + " cents";
    }
}
