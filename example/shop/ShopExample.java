package shop;

import com.allavan.rfc.utils.RWEJBFinder;
import com.allavan.rfc.utils.RWServerStartupManager;
import com.persistence.container.ContainerMgr;
import com.persistence.container.Finder;
import com.persistence.container.admin.ServerMgr;

import java.util.Hashtable;

/**
 * A shop server deployed on the PowerTier stand-in: it starts the container
 * with its Shop bean, drives RWServerStartupManager the way the container
 * drives its listener (which runs ShopStartup, named in this example's
 * config/rwserver.properties), then looks the bean up through RWEJBFinder.
 */
public class ShopExample
{
    public static void main(String[] args) throws Exception
    {
        Hashtable deployed = new Hashtable();
        deployed.put("Shop", new ShopHome());
        deployed.put("ServerMgr", new ServerMgr() {
            public void setDefaultTransactionModes(int modes) {
                System.out.println("Transaction modes: " + modes);
            }
        });
        Finder finder = new Finder(deployed);
        ContainerMgr.start(finder);

        RWServerStartupManager listener = new RWServerStartupManager();
        listener.setFinder(finder);
        listener.tryNewState(-1, 0);
        listener.onNewState(-1, 0);

        Shop shop = (Shop) RWEJBFinder.findEJBObject("Shop");
        System.out.println("Shop bean: " + shop.price("apple", 3));
    }
}
