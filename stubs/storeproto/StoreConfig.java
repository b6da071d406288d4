// Stand-in for a protobuf-lite message with a repeated stores field.
package storeproto;

import java.util.ArrayList;
import java.util.List;

public class StoreConfig {
    public List stores = new ArrayList();
}
