package shop;

import com.allavan.rfc.utils.RWServerStartup;

import java.util.HashMap;

/** The shop server's startup class, named in config/rwserver.properties. */
public class ShopStartup implements RWServerStartup
{
    public void init(HashMap argMapVal)
    {
        System.out.println("ShopStartup.init: shop=" + argMapVal.get("shop") + ", currency=" + argMapVal.get("currency"));
    }
}
